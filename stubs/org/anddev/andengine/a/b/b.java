package org.anddev.andengine.a.b;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Engine stand-in: makes sounds from the assets; SoundPool loads files, so the asset is copied to the cache first. */
public final class b {

	private static String basePath = "";

	private b() {
	}

	public static void a(String path) {
		basePath = path;
	}

	public static a a(c manager, Context context, String name) throws IOException {
		File file = new File(context.getCacheDir(), basePath + name);
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(basePath + name);
				OutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		}
		return new a(manager, manager.getSoundPool().load(file.getPath(), 1));
	}
}
