package org.anddev.andengine.a.b;

import android.media.SoundPool;

/** Engine stand-in: the sound manager, holding the SoundPool that sounds play through. */
public class c {

	private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(5).build();

	public SoundPool getSoundPool() {
		return soundPool;
	}
}
