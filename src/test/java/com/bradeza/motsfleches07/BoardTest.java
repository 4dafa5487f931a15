/*
 * Drives grid 0 through a Player that touches the running activity in board coordinates, and
 * checks how the game answers taps, swipes, long presses and key taps. The checks cover the state
 * number it enters, what userValues holds per cell, which sprites are visible and what the clue
 * and answer strips show. Each test gets a fresh launch, so the board starts empty in state 1. The
 * board is 8 cells wide and 13 high, 104 cells of 128 units, so cell n sits at column n % 8 and
 * row n / 8.
 */
package com.bradeza.motsfleches07;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	private Player player;
	private Motsfleches game;

	@Before
	public void launch() throws Exception {
		player = new Player();
		game = player.game;
	}

	/**
	 * True when the sprite's rectangle intersects the cell's 128-unit square; for cell 10, x is
	 * 256 and y is 128, so the sprite must start before 384 and end after 256 on each axis.
	 */
	private static boolean overlaps(org.anddev.andengine.d.a a, int cell) {
		float x = cell % 8 * 128, y = cell / 8 * 128;
		return a.k() < x + 128 && x < a.k() + a.a_() && a.m() < y + 128 && y < a.m() + a.b_();
	}

	@Test
	public void tapOnLetterCellOpensKeyboardAndTypesLetter() {
		int cell = player.letterCell(0);
		player.tapCell(cell);
		assertEquals(2, game.state);
		assertTrue(game.keys[0].c_());
		assertFalse(overlaps(game.keys[0], cell));
		// With a single cell selected, every key from 1 to 31 shows except 29, the clear key.
		for (int k = 1; k <= 31; k++)
			assertEquals("key " + k, k != 29, game.keys[k].c_());

		// 'Q' - 'A' + 1 is 17, and userValues keeps that same letter index.
		player.tapKey('Q' - 'A' + 1);
		assertEquals(17, game.userValues[cell]);
		assertTrue(game.cells[cell].c_());
		// Typing shows a separate sprite for the cell and hides the default one.
		assertNotSame(game.defaultCells[cell], game.cells[cell]);
		assertFalse(game.defaultCells[cell].c_());

		player.tapKey(27);
		assertEquals(1, game.state);
		assertFalse(game.keys[0].c_());
		assertFalse(game.keys[1].c_());
	}

	@Test
	public void swipeSelectsWordShowsItsClueAndEditsIt() {
		int start = player.wordStart(1);
		int length = player.wordLength(start, 1);
		player.swipeWord(start, 1);
		assertEquals(3, game.state);
		// An across word's clue sits left of its start, or above it when the word starts at column
		// 0. In that case the upper cell's second clue is used whenever getSecond is not -1.
		int clueCell = start % 8 == 0 ? start - 8 : start - 1;
		int clue = start % 8 == 0 && game.grid.getSecond(clueCell) != -1
				? game.grid.getSecond(clueCell) : game.grid.getFirst(clueCell);
		assertEquals(game.definitions.wrap(clue), game.answerTexts[0].getText());

		// After ZZ the entry point waits at the third cell, which stays 0.
		player.typeWord("ZZ");
		assertEquals(26, game.userValues[start]);
		assertEquals(26, game.userValues[start + 1]);
		if (length > 2)
			assertEquals(0, game.userValues[start + 2]);

		// a tap on the answer strip's first letter moves the entry point back there
		org.anddev.andengine.d.f.a strip = game.answerTexts[1];
		// Strip width over length gives one letter's slot; for a strip 600 wide and a 5-letter
		// word, this tap lands 60 in, on the first letter.
		player.tap(strip.k() + strip.a_() / length / 2, game.keys[0].m() + 50);
		player.typeWord("Y");
		assertEquals(25, game.userValues[start]);
		assertEquals(26, game.userValues[start + 1]);

		// 1.5 slots in lands on the second letter, and key 28 then erases only that cell.
		player.tap(strip.k() + strip.a_() / length * 1.5f, game.keys[0].m() + 50);
		player.tapKey(28);
		assertEquals(0, game.userValues[start + 1]);
		assertEquals(25, game.userValues[start]);

		// In check mode red stays 0.5, and green is 0.5 for a right letter and 0.1 for a wrong
		// one.
		player.tapKey(31);
		assertTrue(game.checkMode);
		float[] colour = game.cells[start].getColor();
		assertEquals(0.5f, colour[0], 0.001f);
		assertEquals(player.answer(start) == 'Y' ? 0.5f : 0.1f, colour[1], 0.001f);

		// Key 29 clears every cell of the selected word.
		player.tapKey(29);
		for (int i = 0; i < length; i++)
			assertEquals(0, game.userValues[start + i]);

		player.tapKey(27);
		assertEquals(1, game.state);

		// Step 8 selects a down word, which gives state 4, against 3 for across.
		int down = player.wordStart(8);
		player.swipeWord(down, 8);
		assertEquals(4, game.state);
		player.typeWord(String.valueOf(player.answer(down)));
		assertEquals(game.grid.letterIndex(down), game.userValues[down]);
	}

	@Test
	public void singleLetterSwipeFallsBackToOneCell() {
		// Looks for the first letter cell with no letter beside it in its row. A swipe across only
		// that cell selects it as one cell (state 2), not as a word.
		for (int cell = 0; cell < 104; cell++) {
			boolean alone = (cell % 8 == 0 || !player.isLetter(cell - 1))
					&& ((cell + 1) % 8 == 0 || !player.isLetter(cell + 1));
			if (player.isLetter(cell) && alone) {
				float y = cell / 8 * 128 + 64;
				player.swipe(cell % 8 * 128 + 10, y, cell % 8 * 128 + 118, y);
				assertEquals(2, game.state);
				assertEquals(cell, game.selectedCell);
				return;
			}
		}
		throw new AssertionError("grid 0 has no single-letter across run");
	}

	@Test
	public void tapOnClueCellEnlargesItsClueUntilTappedAgain() {
		// Cell 0 is a clue cell: a tap enlarges its clue into clueTexts[208] in state 5, with
		// hoverCell marking it. A second tap hides it and sets hoverCell back to -1.
		player.tapCell(0);
		assertEquals(5, game.state);
		assertEquals(0, game.hoverCell);
		assertTrue(game.clueTexts[208].c_());
		assertEquals(game.definitions.wrap(game.grid.getFirst(0)), game.clueTexts[208].getText());

		player.tapCell(0);
		assertEquals(-1, game.hoverCell);
		assertFalse(game.clueTexts[208].c_());
	}

	@Test
	public void longPressRevealsLetterOrEnlargesClue() {
		int cell = player.letterCell(0);
		// A 900 ms hold, longer than 30 engine ticks, fills a letter cell with its answer and
		// plays help2.wav once; the same hold on clue cell 0 opens the enlarged clue.
		player.longPress(cell % 8 * 128 + 64, cell / 8 * 128 + 64);
		assertEquals(game.grid.letterIndex(cell), game.userValues[cell]);
		assertEquals(1, player.plays("help2.wav"));

		player.longPress(64, 64);
		assertEquals(5, game.state);
		assertEquals(0, game.hoverCell);
	}

	@Test
	public void solvedGridShowsCupThenNextPanelThenNextGrid() {
		// Each cell must be entered from state 1, so the grid only counts as complete after the
		// last letter.
		for (int cell = 0; cell < 104; cell++) {
			if (player.isLetter(cell)) {
				assertEquals(1, game.state);
				player.tapCell(cell);
				player.typeWord(String.valueOf(player.answer(cell)));
				player.tapKey(27);
			}
		}
		// State 6 shows the cup in buttonSprites[1], which rests at (384, 704) after 2 s; 4.5 s
		// later the game is in state 7 with the next-grid button.
		assertEquals(6, game.state);
		assertTrue(game.buttonSprites[1].c_());
		player.idle(2000);
		assertEquals(384, game.buttonSprites[1].k(), 0.001f);
		assertEquals(704, game.buttonSprites[1].m(), 0.001f);

		player.idle(4500);
		assertEquals(7, game.state);
		org.anddev.andengine.d.a next = game.buttonSprites[0];
		assertTrue(next.c_());

		// A tap 20 units above and left of the button opens panel state 9, and a tap at (500, 500)
		// returns to state 7.
		player.tap(next.k() - 20, next.m() - 20);
		assertEquals(9, game.state);
		player.tap(500, 500);
		assertEquals(7, game.state);

		player.idle(100);
		// 150 units below the button's top, the tap starts a view intent with an https URI.
		player.tap(next.k() + 100, next.m() + 150);
		assertEquals(9, game.state);
		Intent pay = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pay.getAction());
		assertEquals("https", pay.getData().getScheme());
		player.tap(500, 500);
		player.idle(100);

		// 30 units below the button's top leads to state 8. Five seconds later grid 1 is in play
		// in state 1, grid 0 has mark 3, and every cell is back at its cellX/cellY home.
		player.tap(next.k() + 100, next.m() + 30);
		assertEquals(8, game.state);
		player.idle(5000);
		assertEquals(1, game.state);
		assertEquals(1, game.settings.getSnapshotIndex());
		assertEquals(3, game.settings.getMark(0));
		assertEquals(game.definitions.wrap(game.grid.getFirst(0)), game.clueTexts[0].getText());
		for (int i = 0; i < 104; i++)
			assertTrue(game.cells[i].k() == game.cellX[i] && game.cells[i].m() == game.cellY[i]);
	}
}
