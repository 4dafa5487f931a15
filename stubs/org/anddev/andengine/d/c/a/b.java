package org.anddev.andengine.d.c.a;

/** Engine stand-in: a plain colour background. */
public class b {

	final float red;
	final float green;
	final float blue;

	public b(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
