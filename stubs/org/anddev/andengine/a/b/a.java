package org.anddev.andengine.a.b;

/** Engine stand-in: a sound loaded in the sound manager's SoundPool. */
public class a {

	private final c manager;
	private final int soundId;

	a(c manager, int soundId) {
		this.manager = manager;
		this.soundId = soundId;
	}

	/** Plays it. */
	public void c() {
		manager.getSoundPool().play(soundId, 1, 1, 1, 0, 1);
	}
}
