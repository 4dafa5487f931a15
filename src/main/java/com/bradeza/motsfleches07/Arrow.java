/*
 * Keeps its motion in a bit set. Each move() either steps a fixed reach toward a target set by
 * start(), or, after setMotion(), adds acceleration to dy and passes (k() + dx, m() + dy) to a()
 * until checkOffScreen() raises the off-screen flag. bounce() separately swings y between
 * bounceMin and bounceMax. The touch handler records two event positions for getTouchPoint() and
 * getTouchDelta(), and release() lets the next touch record a new start.
 */
package com.bradeza.motsfleches07;

import android.util.FloatMath;

import org.anddev.andengine.c.a.a_2;

public final class Arrow extends org.anddev.andengine.d.e.b {

	/**
	 * Each flag is a single bit, so several can be set in state at once; the arrived bit lasts
	 * only until the next move() call.
	 */
	private final int flagMoving = 2;
	private final int flagArrived = 8;
	private final int flagBallistic = 64;
	private final int flagOffScreen = 128;
	private final int flagEasing = 256;
	private final int flagBouncing = 512;

	protected float dy;
	protected float dx;

	protected float targetX;
	protected float targetY;
	protected float reach;
	protected float bounceFactor;

	protected float bounceY;
	protected float bounceStep;
	protected float bounceMax;
	protected float bounceMin;

	protected float acceleration;

	protected int state;

	private a_2 camera = null;
	/**
	 * Slots 0 and 1 take b() and c() from the first action-0 event of a touch, and slots 2 and 3
	 * take them from the latest action-1 event, so getTouchDelta(2, 0) subtracts the start from
	 * the end.
	 */
	protected int[] touchPoints = new int[4];

	protected boolean touched = false;
	protected boolean moved = false;

	public Arrow(float pX, float pY, float pWidth, float pHeight,
			org.anddev.andengine.opengl.c.d.b pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		this.state = 0;
	}

	/**
	 * state is a bit set: 2 moving to target, 8 target just reached, 64 ballistic motion, 128 wholly
	 * outside the camera, 256 easing reach, 512 bouncing.
	 */
	private boolean hasState(int flag) {
		return (this.state & flag) != 0;
	}

	private void addState(int flag) {
		this.state |= flag;
	}

	private void removeState(int flag) {
		this.state &= ~flag;
	}

	public final int getTouchPoint(int i) {
		return touchPoints[i];
	}

	public final int getTouchDelta(int a, int b) {
		return touchPoints[a] - touchPoints[b];
	}

	public final void reset() {
		this.state = 0;
	}

	public final void setAcceleration(float acceleration) {
		this.acceleration = acceleration;
	}

	public final void setMotion(int angle, float velocity) {
		addState(flagBallistic);
		// Degrees become radians, so angle 90 with velocity 10 gives dx of about 0 and dy of 10.
		float radians = (float) (Math.PI * angle / 180);
		dx = FloatMath.cos(radians) * velocity;
		dy = FloatMath.sin(radians) * velocity;
	}

	public final void setCamera(a_2 camera) {
		this.camera = camera;
	}

	@Override
	public final boolean a(org.anddev.andengine.e.a.a_2 touchEvent) {

		// action 0 starts a touch, action 1 ends it
		if (touchEvent.e() == 0 && !touched) {
			moved = false;
			touchPoints[0] = (int) touchEvent.b();
			touchPoints[1] = (int) touchEvent.c();
		}

		// touched stays set after action 1; only release() clears it.
		touched = (touchEvent.e() == 0) ? true : touched;

		if (touchEvent.e() == 1) {
			touchPoints[2] = (int) touchEvent.b();
			touchPoints[3] = (int) touchEvent.c();
			moved = true;
		}

		return true;
	}

	public final void bounce() {
		if (hasState(flagBouncing)) {
			bounceY += bounceStep;
			// On reaching or passing a limit, the step is reversed and applied again to undo the
			// overshoot: with min 0, max 10 and step 4, bounceY 8 goes to 12 and then back to 8
			// with step -4.
			if (bounceY >= bounceMax || bounceY <= bounceMin) {
				bounceStep = -bounceStep;
				bounceY += bounceStep;
			}
			this.y = bounceY;
		}
	}

	public final void move() {

		// Cleared first so that the arrived bit is set only for the one call in which the target
		// is reached.
		removeState(flagArrived);

		if (hasState(flagMoving)) {

			double dX = this.targetX - this.k();

			double dY = this.targetY - this.m();

			double hyp = Math.sqrt((dX * dX) + (dY * dY));

			if (hyp <= reach) {
				a(targetX, targetY);
				removeState(flagMoving);
				addState(flagArrived);
				removeState(flagEasing);
			} else {

				// The unit direction is scaled by reach: from (384, 600) toward (384, 704) with
				// reach 20, hyp is 104 and the step is (0, 20).
				double control = (1 / hyp);

				double stepX = (dX * control * reach);
				double stepY = (dY * control * reach);

				a((float) (this.k() + stepX), (float) (this.m() + stepY));

				if (hasState(flagEasing)) {

					// With easing on, the next step becomes bounceFactor times this call's
					// starting distance, so the steps shrink near the target.
					if (hyp > 1)
						reach = (float) (bounceFactor * hyp);
				}

			}

		}

		if (hasState(flagBallistic)) {
			this.dy += this.acceleration;
			a(this.k() + this.dx, this.m() + this.dy);
			checkOffScreen();
			// Ballistic motion stops once the arrow lies wholly outside the camera.
			if (hasState(flagOffScreen))
				removeState(flagBallistic);
		}

	}

	/**
	 * The off-screen bit stays set once raised, and only reset() clears it.
	 */
	public final boolean checkOffScreen() {
		boolean offScreen = false;
		if (a_(camera)) {
			addState(flagOffScreen);
			offScreen = true;
		}
		return offScreen;
	}

	public final void start() {
		targetX = 384;
		targetY = 704;
		reach = 20;
		addState(flagMoving);
	}

	public final void recycle() {
		org.anddev.andengine.opengl.a.b.a().b(this.t());
	}

	public final void release() {
		touched = false;
	}

}
