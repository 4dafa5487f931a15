package org.anddev.andengine.opengl.c;

import java.util.ArrayList;
import java.util.List;

/** Engine stand-in: the texture manager, which keeps the textures to load. */
public class e {

	private final List<c_2> textures = new ArrayList<c_2>();

	public void a(c_2 texture) {
		textures.add(texture);
	}
}
