/*
 * Records where a region lies in its texture and how large it is.
 */
package org.anddev.andengine.opengl.c.d;

/** Engine stand-in: a region of a texture. */
public class b {

	private final org.anddev.andengine.opengl.c.c_2 texture;
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	public b(org.anddev.andengine.opengl.c.c_2 texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Width. */
	public int a() {
		return width;
	}

	/** Height. */
	public int b() {
		return height;
	}
}
