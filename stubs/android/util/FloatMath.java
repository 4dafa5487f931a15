package android.util;

/**
 * Stand-in for the float maths helper that older Android versions shipped and SDK 23 removed:
 * the sine and cosine that Arrow calls, in float.
 */
public final class FloatMath {

	private FloatMath() {
	}

	public static float cos(float angle) {
		return (float) Math.cos(angle);
	}

	public static float sin(float angle) {
		return (float) Math.sin(angle);
	}
}
