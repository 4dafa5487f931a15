/*
 * Forwards each a() call to Motsfleches.onTick(owner), but only while owner.ready is set.
 */
package com.bradeza.motsfleches07;

final class ActionCallback implements org.anddev.andengine.c.b.b.a {

	final  Motsfleches owner;
	
	ActionCallback(Motsfleches owner) {
		this.owner = owner;
	}
	
	@Override
	public final void a() {
		if (owner.ready) {
			Motsfleches.onTick(owner);
		}
	}

}
