package org.anddev.andengine.opengl.c;

/** Engine stand-in: texture options (filtering and alpha); nothing is drawn, so they are only named. */
public class f {

	public static final f b = new f("default");
	public static final f f = new f("bilinear, premultiplied alpha");

	private final String name;

	private f(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
