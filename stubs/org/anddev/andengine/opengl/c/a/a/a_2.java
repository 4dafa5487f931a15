package org.anddev.andengine.opengl.c.a.a;

/** Engine stand-in: a texture atlas that bitmaps are placed in. */
public class a_2 extends org.anddev.andengine.opengl.c.c_2 {

	public a_2(int width, int height, org.anddev.andengine.opengl.c.f options) {
		super(width, height, options);
	}
}
