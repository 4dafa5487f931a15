package org.anddev.andengine.f;

/** Engine stand-in: the horizontal alignment of a text. */
public enum c_2 {
	LEFT, CENTER
}
