package org.anddev.andengine.d.g;

import android.util.Log;

/** Engine stand-in: the frames-per-second logger, which logs the frame rate once a second. */
public class c implements org.anddev.andengine.c.b.a {

	private float seconds;
	private int frames;

	@Override
	public void a(float secondsElapsed) {
		seconds += secondsElapsed;
		frames++;
		if (seconds >= 1) {
			Log.d("AndEngine", "FPS: " + frames / seconds);
			seconds = 0;
			frames = 0;
		}
	}
}
