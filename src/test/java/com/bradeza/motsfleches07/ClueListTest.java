/*
 * Checks ClueList.wrap on a list whose clue 1 is the given string. A hyphen breaks after itself, a
 * backslash forces a break, and U+2500 becomes a hyphen with no break. Spaces break lines by
 * length.
 */
package com.bradeza.motsfleches07;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ClueListTest {

	private static String wrap(String clue) {
		ClueList list = new ClueList();
		list.load(new ByteArrayInputStream(("\nautre\n\n" + clue + "\n").getBytes(StandardCharsets.UTF_8)));
		return list.wrap(1);
	}

	@Test
	public void forcedBreaksAndHyphens() {
		assertEquals("Porte-\navions", wrap("Porte-avions"));
		assertEquals("Deux\nlignes", wrap("Deux\\lignes"));
		assertEquals("Peut-être", wrap("Peut\u2500être"));
	}

	@Test
	public void wordsWrapByLength() {
		assertEquals("Fleuve", wrap("Fleuve"));
		assertEquals("Grand\narbre", wrap("Grand arbre"));
		assertEquals("Il a un chat", wrap("Il a un chat"));
		assertEquals("Petite rivière \nqui coule", wrap("Petite rivière qui coule"));
	}
}
