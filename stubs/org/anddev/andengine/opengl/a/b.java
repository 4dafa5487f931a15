package org.anddev.andengine.opengl.a;

/** Engine stand-in: the buffer object manager; nothing is on a GPU here, so unloading a buffer does nothing. */
public final class b {

	private static final b INSTANCE = new b();

	private b() {
	}

	public static b a() {
		return INSTANCE;
	}

	/** Unloads a buffer. */
	public void b(Object buffer) {
	}
}
