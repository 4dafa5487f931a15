package org.anddev.andengine.c.b.b;

/** Engine stand-in: what a timer calls each time its period has passed. */
public interface a {

	void a();
}
