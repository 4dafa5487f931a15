package org.anddev.andengine.d.c.b;

/** Engine stand-in: what a menu scene tells of a tapped item; true when it handled it. */
public interface b_2 {

	boolean a(org.anddev.andengine.d.c.b.b.a item);
}
