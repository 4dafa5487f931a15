package org.anddev.andengine.opengl.c.a.a;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Engine stand-in: makes texture regions from the images in the assets. */
public final class b {

	private static String basePath = "";

	private b() {
	}

	public static void a(String path) {
		basePath = path;
	}

	/** Opens the asset and gives a region of the image's own size at (0, y) of the atlas; a missing image fails. */
	public static org.anddev.andengine.opengl.c.d.b a(a_2 atlas, Context context, String name, int y) {
		// Only the image bounds are decoded here; AndEngine also places the pixels in the atlas.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(basePath + name)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading texture: " + basePath + name, e);
		}
		return new org.anddev.andengine.opengl.c.d.b(atlas, 0, y, options.outWidth, options.outHeight);
	}
}
