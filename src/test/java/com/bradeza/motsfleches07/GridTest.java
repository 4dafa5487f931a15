/*
 * Loads a small grid text and checks the values Grid reads back and how findWordStart walks back
 * to a word's start. From the asserts, letters read as 1 to 26, '-' as 27 (cell 19) and clue cells
 * as 0.
 */
package com.bradeza.motsfleches07;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;

public class GridTest {

	private final Grid grid = new Grid();

	@Before
	public void load() {
		StringBuilder text = new StringBuilder("0\n10\n11\nABCDEFG\n\n96\nIJKLMNO\nABC-EFGH\n");
		for (int row = 3; row < 13; row++)
			text.append("QRSTUVWX\n");
		grid.load(new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void cellsCluesAndArrowsAreReadRowByRow() {
		assertEquals(0, grid.letterIndex(0));
		assertEquals(1, grid.letterIndex(1));
		assertEquals(0, grid.letterIndex(8));
		assertEquals(27, grid.letterIndex(19));
		assertEquals(26 - 2, grid.letterIndex(103));
		assertEquals(10, grid.getFirst(0));
		assertEquals(11, grid.getSecond(0));
		// a 90-series code numbers its clue after the last one read
		assertEquals(12, grid.getFirst(8));
		assertEquals(-1, grid.getSecond(8));
		// getArrows gives the flag back when the cell carries it, and 0 when it does not.
		assertEquals(grid.flagRight, grid.getArrows(grid.flagRight, 1));
		assertEquals(grid.flagDownRight, grid.getArrows(grid.flagDownRight, 16));
		assertEquals(0, grid.getArrows(grid.flagDown, 16));
	}

	@Test
	public void wordStartStopsAtClueCellsRowEndsAndTheTop() {
		// Mode 3 goes across: from 12 it stops after clue cell 8, at 9, over 7 letters. In every
		// case here cursor ends at start minus direction, e.g. 9 - 1 = 8.
		assertEquals(9, grid.findWordStart(12, 3));
		assertEquals(7, grid.runLength);
		assertEquals(8, grid.cursor);
		assertEquals(1, grid.direction);

		// an across word never runs on into the next row
		assertEquals(16, grid.findWordStart(20, 3));
		assertEquals(8, grid.runLength);
		assertEquals(15, grid.cursor);

		// Mode 4 goes down: column 3 runs to the top row, 13 cells, so cursor is 3 - 8 = -5.
		assertEquals(3, grid.findWordStart(43, 4));
		assertEquals(13, grid.runLength);
		assertEquals(-5, grid.cursor);
		assertEquals(8, grid.direction);

		// Column 0 stops below clue cell 8, at 16, with 11 cells down to row 12.
		assertEquals(16, grid.findWordStart(40, 4));
		assertEquals(11, grid.runLength);
		assertEquals(8, grid.cursor);

		// Mode 2 yields no word.
		assertEquals(-1, grid.findWordStart(12, 2));
	}
}
