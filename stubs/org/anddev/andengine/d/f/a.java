package org.anddev.andengine.d.f;

/** Engine stand-in: a text in a font; its size follows the font's size and its lines. */
public class a extends org.anddev.andengine.d.a {

	private final String text;

	public a(float x, float y, org.anddev.andengine.opengl.b.a font, String text,
			org.anddev.andengine.f.c_2 align, int maxChars) {
		super(x, y, 0, 0);
		this.text = text;
		String[] lines = text.split("\n", -1);
		int longest = 0;
		for (String line : lines)
			longest = Math.max(longest, line.length());
		// Width is guessed at 0.6 of the font size per character; AndEngine measures the glyphs.
		width = longest * font.getSize() * 0.6f;
		height = lines.length * font.getSize();
	}

	public String getText() {
		return text;
	}
}
