package org.anddev.andengine.c.c;

/** Engine stand-in: the engine options (orientation, resolution policy, camera). */
public class a_2 {

	public boolean g;
	final b orientation;
	final org.anddev.andengine.c.c.a.c policy;
	final org.anddev.andengine.c.a.a_2 camera;

	public a_2(b orientation, org.anddev.andengine.c.c.a.c policy, org.anddev.andengine.c.a.a_2 camera) {
		this.orientation = orientation;
		this.policy = policy;
		this.camera = camera;
	}

	public org.anddev.andengine.c.a.a_2 getCamera() {
		return camera;
	}
}
