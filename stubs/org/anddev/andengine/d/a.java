package org.anddev.andengine.d;

/** Engine stand-in: an entity of a scene, with position, size, visibility, z-index, colour and scale; it draws nothing. */
public class a {

	protected float x;
	protected float y;
	private final float initialX;
	private final float initialY;
	protected float width;
	protected float height;
	private boolean visible = true;
	private int zIndex;
	private float red = 1, green = 1, blue = 1, alpha = 1;
	protected float scale = 1;

	public a(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.initialX = x;
		this.initialY = y;
		this.width = width;
		this.height = height;
	}

	public float k() {
		return x;
	}

	public float m() {
		return y;
	}

	/** The x it was made at. */
	public float n() {
		return initialX;
	}

	/** The y it was made at. */
	public float o() {
		return initialY;
	}

	public void a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Moves it to the other's position. */
	public void b(a other) {
		a(other.x, other.y);
	}

	public void a(boolean visible) {
		this.visible = visible;
	}

	public boolean c_() {
		return visible;
	}

	public void b(int zIndex) {
		this.zIndex = zIndex;
	}

	public int getZIndex() {
		return zIndex;
	}

	/** Scale about its centre. */
	public void c(float scale) {
		this.scale = scale;
	}

	public void a(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void a(float red, float green, float blue, float alpha) {
		a(red, green, blue);
		this.alpha = alpha;
	}

	/** Alpha. */
	public void b(float alpha) {
		this.alpha = alpha;
	}

	/** Red, green, blue and alpha. */
	public float[] getColor() {
		return new float[] { red, green, blue, alpha };
	}

	public float a_() {
		return width;
	}

	public float b_() {
		return height;
	}

	/** Whether the point lies on it as drawn, scaled about its centre. */
	public boolean contains(float px, float py) {
		float left = x + width * (1 - scale) / 2;
		float top = y + height * (1 - scale) / 2;
		return px >= left && px < left + width * scale && py >= top && py < top + height * scale;
	}
}
