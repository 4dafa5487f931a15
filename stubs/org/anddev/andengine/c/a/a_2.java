package org.anddev.andengine.c.a;

/** Engine stand-in: the camera, a fixed view of the scene in scene coordinates. */
public class a_2 {

	public final float x = 0;
	public final float y = 0;
	public final float width = 1024;
	public final float height = 1664;

	public a_2() {
	}
}
