package org.anddev.andengine.opengl.b;

/** Engine stand-in: the font factory, which only keeps the base path of font assets. */
public final class b {

	private static String basePath = "";

	private b() {
	}

	public static void a(String path) {
		basePath = path;
	}
}
