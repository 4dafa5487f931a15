package org.anddev.andengine.d.e;

import org.anddev.andengine.c.a.a_2;

/** Engine stand-in: a sprite showing a texture region; it takes touches once registered on a scene. */
public class b extends org.anddev.andengine.d.a implements org.anddev.andengine.d.c.e {

	private final org.anddev.andengine.opengl.c.d.b region;
	private final Object buffer = new Object();

	public b(float x, float y, float width, float height, org.anddev.andengine.opengl.c.d.b region) {
		super(x, y, width, height);
		this.region = region;
	}

	/** True when it lies wholly outside the camera's view. */
	public boolean a_(a_2 camera) {
		return x + width <= camera.x || x >= camera.x + camera.width
				|| y + height <= camera.y || y >= camera.y + camera.height;
	}

	/** Its vertex buffer. */
	public Object t() {
		return buffer;
	}

	@Override
	public boolean a(org.anddev.andengine.e.a.a_2 touchEvent) {
		return false;
	}
}
