package org.anddev.andengine.c.c.a;

/** Engine stand-in: the resolution policy; the host view is always mapped whole onto the camera. */
public class c {

	public c() {
	}
}
