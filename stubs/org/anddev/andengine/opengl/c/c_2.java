package org.anddev.andengine.opengl.c;

/** Engine stand-in: a texture of a given size. */
public class c_2 {

	private final int width;
	private final int height;
	private final f options;

	public c_2(int width, int height, f options) {
		this.width = width;
		this.height = height;
		this.options = options;
	}
}
