package org.anddev.andengine.e.a;

/** Engine stand-in: a touch in scene coordinates; the action is MotionEvent's (0 down, 1 up, 2 move). */
public class a_2 {

	private final int action;
	private final float x;
	private final float y;

	public a_2(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public int e() {
		return action;
	}

	public float b() {
		return x;
	}

	public float c() {
		return y;
	}
}
