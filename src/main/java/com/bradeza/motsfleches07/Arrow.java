package com.bradeza.motsfleches07;

import android.util.FloatMath;

import org.anddev.andengine.c.a.a_2;

public final class Arrow extends org.anddev.andengine.d.e.b {

	private final int flagTwo = 2;
	private final int flagEight = 8;
	private final int flagSixtyFour = 64;
	private final int flagOneTwentyEight = 128;
	private final int flagTwoFiftySix = 256;
	private final int flagFiveTwelve = 512;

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

	protected float angularSpeed;

	protected int state;

	private a_2 touchArea = null;
	protected int[] touchPoints = new int[4];

	protected boolean touched = false;
	protected boolean moved = false;

	public Arrow(float pX, float pY, float pWidth, float pHeight,
			org.anddev.andengine.opengl.c.d.b pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		this.state = 0;
	}

	/**
	 * state is a bit set: 2 moving to target, 8 target just reached, 64 ballistic motion, 128 hit
	 * touch area, 256 easing reach, 512 bouncing.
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

	public final void setAcceleration(float angularSpeed) {
		this.angularSpeed = angularSpeed;
	}

	public final void setMotion(int angle, float velocity) {
		addState(flagSixtyFour);
		// Degrees to radians: 90 gives a purely vertical velocity.
		float radians = (float) (Math.PI * (float) angle / 180);
		dx = FloatMath.cos(radians) * velocity;
		dy = FloatMath.sin(radians) * velocity;
	}

	public final void setTouchArea(a_2 myArea) {
		this.touchArea = myArea;
	}

	@Override
	public final boolean a(org.anddev.andengine.e.a.a_2 touchEvent) {

		// action 0 starts a touch, action 1 ends it
		if (touchEvent.e() == 0 && !touched) {
			moved = false;
			touchPoints[0] = (int) touchEvent.b();
			touchPoints[1] = (int) touchEvent.c();
		}

		// touched stays set after action 1; only g() clears it.
		touched = (touchEvent.e() == 0) ? true : touched;

		if (touchEvent.e() == 1) {
			touchPoints[2] = (int) touchEvent.b();
			touchPoints[3] = (int) touchEvent.c();
			moved = true;
		}

		return true;
	}

	public final void b() {
		if (hasState(flagFiveTwelve)) {
			bounceY += bounceStep;
			// On reaching a bound the step reverses and is applied again, so bounceY goes back
			// inside the range.
			if (bounceY >= bounceMax || bounceY <= bounceMin) {
				bounceStep = -bounceStep;
				bounceY += bounceStep;
			}
			this.y = bounceY;
		}
	}

	public final void c() {

		// Flag 8 lasts only for the update in which the target was reached.
		removeState(flagEight);

		if (hasState(flagTwo)) {

			double dX = this.targetX - this.k();

			double dY = this.targetY - this.m();

			double hyp = Math.sqrt((dX * dX) + (dY * dY));

			// Within one step of the target it snaps exactly onto it, so it cannot overshoot.
			if (hyp <= reach) {
				a(targetX, targetY);
				removeState(flagTwo);
				addState(flagEight);
				removeState(flagTwoFiftySix);
			} else {

				double control = (1 / hyp);

				// Moves reach units along the unit vector towards the target.
				double stepX = (dX * control * reach);
				double stepY = (dY * control * reach);

				a((float) (this.k() + stepX), (float) (this.m() + stepY));

				if (hasState(flagTwoFiftySix)) {

					if (hyp > 1)
						reach = (float) (bounceFactor * hyp);
				}

			}

		}

		if (hasState(flagSixtyFour)) {
			this.dy += this.angularSpeed;
			a(this.k() + this.dx, this.m() + this.dy);
			d();
			// Ballistic motion stops once the arrow overlaps the touch area.
			if (hasState(flagOneTwentyEight))
				removeState(flagSixtyFour);
		}

	}

	public final boolean d() {
		boolean wasTouched = false;
		if (a_(touchArea)) {
			addState(flagOneTwentyEight);
			wasTouched = true;
		}
		return wasTouched;
	}

	public final void start() {
		targetX = 384;
		targetY = 704;
		reach = 20;
		addState(flagTwo);
	}

	public final void recycle() {
		org.anddev.andengine.opengl.a.b.a().b(this.t());
	}

	public final void g() {
		touched = false;
	}

}
