package org.anddev.andengine.c.b.b;

/** Engine stand-in: a timer that calls its callback every {@code seconds} of engine time, again and again. */
public class b implements org.anddev.andengine.c.b.a {

	private final float seconds;
	private final a callback;
	private float elapsed;

	public b(float seconds, a callback) {
		this.seconds = seconds;
		this.callback = callback;
	}

	@Override
	public void a(float secondsElapsed) {
		elapsed += secondsElapsed;
		while (elapsed >= seconds) {
			elapsed -= seconds;
			callback.a();
		}
	}
}
