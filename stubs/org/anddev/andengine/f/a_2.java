package org.anddev.andengine.f;

import android.util.Log;

/** Engine stand-in: the debug log. */
public final class a_2 {

	private a_2() {
	}

	public static void a(Throwable throwable) {
		Log.e("AndEngine", String.valueOf(throwable.getMessage()), throwable);
	}
}
