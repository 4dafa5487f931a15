package org.anddev.andengine.d.c;

/** Engine stand-in: an area of a scene that takes touches. */
public interface e {

	boolean contains(float x, float y);

	/** Answers a touch; true when the area took it. */
	boolean a(org.anddev.andengine.e.a.a_2 touchEvent);
}
