package org.anddev.andengine.c.b;

/** Engine stand-in: something the engine updates on every frame, with the seconds elapsed. */
public interface a {

	void a(float secondsElapsed);
}
