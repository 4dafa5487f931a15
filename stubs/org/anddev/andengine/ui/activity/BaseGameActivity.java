package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Engine stand-in: the game activity. On create it loads the engine, the resources, the scene and
 * then completes; its content view hands touches to the scene in camera coordinates, and while it
 * is resumed the engine updates on the main looper.
 */
public abstract class BaseGameActivity extends Activity {

	private static final long FRAME_MILLIS = 10;

	protected org.anddev.andengine.c.a_2 t;
	/**
	 * Updates run on the main looper every 10 ms here; AndEngine runs them on its own update
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long lastFrame;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			t.update((now - lastFrame) / 1000f);
			lastFrame = now;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	/** Loads the engine. */
	public abstract org.anddev.andengine.c.a_2 a();

	/** Loads the resources. */
	public abstract void b();

	/** Loads the scene. */
	public abstract org.anddev.andengine.d.c.b_2 c();

	/** Called once everything is loaded. */
	public abstract boolean d();

	public org.anddev.andengine.c.a_2 getEngine() {
		return t;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		t = a();
		b();
		t.setScene(c());
		d();
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				org.anddev.andengine.c.a.a_2 camera = t.getCamera();
				float x = camera.x + event.getX() * camera.width / getWidth();
				float y = camera.y + event.getY() * camera.height / getHeight();
				t.touch(new org.anddev.andengine.e.a.a_2(event.getActionMasked(), x, y));
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(frame);
		super.onPause();
	}
}
