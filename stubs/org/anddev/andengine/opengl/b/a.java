package org.anddev.andengine.opengl.b;

import android.graphics.Typeface;

/** Engine stand-in: a font of a typeface, size and colour. */
public class a {

	private final org.anddev.andengine.opengl.c.c_2 texture;
	private final Typeface typeface;
	private final float size;
	private final int color;

	public a(org.anddev.andengine.opengl.c.c_2 texture, Typeface typeface, float size, int color) {
		this.texture = texture;
		this.typeface = typeface;
		this.size = size;
		this.color = color;
	}

	public float getSize() {
		return size;
	}
}
