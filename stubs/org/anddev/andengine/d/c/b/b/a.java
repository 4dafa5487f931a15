package org.anddev.andengine.d.c.b.b;

/** Engine stand-in: an item of a menu scene. */
public interface a extends org.anddev.andengine.d.c.e {

	/** Its id. */
	int a();
}
