package org.anddev.andengine.d.c.b.b;

/** Engine stand-in: a menu item showing a texture region. */
public class b extends org.anddev.andengine.d.e.b implements a {

	private final int id;
	private int blendSource;

	public b(int id, org.anddev.andengine.opengl.c.d.b region) {
		super(0, 0, region.a(), region.b(), region);
		this.id = id;
	}

	@Override
	public int a() {
		return id;
	}

	/** The GL source blend factor (770 is SRC_ALPHA). */
	public void c(int blendSource) {
		this.blendSource = blendSource;
	}
}
