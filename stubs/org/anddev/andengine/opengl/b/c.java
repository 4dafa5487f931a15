package org.anddev.andengine.opengl.b;

import java.util.ArrayList;
import java.util.List;

/** Engine stand-in: the font manager, which keeps the fonts to load. */
public class c {

	private final List<a> fonts = new ArrayList<a>();

	public void a(a font) {
		fonts.add(font);
	}
}
