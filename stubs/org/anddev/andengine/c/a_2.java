package org.anddev.andengine.c;

import java.util.ArrayList;
import java.util.List;

/** Engine stand-in: the engine, which updates its handlers and its scene and hands the scene its touches; it draws nothing. */
public class a_2 {

	private final org.anddev.andengine.c.c.a_2 options;
	private final org.anddev.andengine.opengl.c.e textureManager = new org.anddev.andengine.opengl.c.e();
	private final org.anddev.andengine.opengl.b.c fontManager = new org.anddev.andengine.opengl.b.c();
	private final org.anddev.andengine.a.b.c soundManager = new org.anddev.andengine.a.b.c();
	private final List<org.anddev.andengine.c.b.a> updateHandlers = new ArrayList<org.anddev.andengine.c.b.a>();
	private org.anddev.andengine.d.c.b_2 scene;

	public a_2(org.anddev.andengine.c.c.a_2 options) {
		this.options = options;
	}

	public org.anddev.andengine.opengl.c.e f() {
		return textureManager;
	}

	public org.anddev.andengine.opengl.b.c g() {
		return fontManager;
	}

	public org.anddev.andengine.a.b.c d() {
		return soundManager;
	}

	public void a(org.anddev.andengine.c.b.a updateHandler) {
		updateHandlers.add(updateHandler);
	}

	public org.anddev.andengine.c.a.a_2 getCamera() {
		return options.getCamera();
	}

	public void setScene(org.anddev.andengine.d.c.b_2 scene) {
		this.scene = scene;
	}

	public void update(float secondsElapsed) {
		for (org.anddev.andengine.c.b.a handler : updateHandlers)
			handler.a(secondsElapsed);
		if (scene != null)
			scene.update(secondsElapsed);
	}

	public boolean touch(org.anddev.andengine.e.a.a_2 touchEvent) {
		return scene != null && scene.touch(touchEvent);
	}
}
