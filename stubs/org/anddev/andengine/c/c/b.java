package org.anddev.andengine.c.c;

/** Engine stand-in: the screen orientation of the engine options. */
public enum b {
	PORTRAIT
}
