package org.anddev.andengine.d.b;

/** Engine stand-in: a line from (x1, y1) to (x2, y2). */
public class b extends org.anddev.andengine.d.a {

	public b(float x1, float y1, float x2, float y2) {
		super(x1, y1, x2 - x1, y2 - y1);
	}
}
