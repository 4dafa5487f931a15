/*
 * Launches the game as the launcher would and, after 2 s of engine time, checks that grid 0 is in
 * play in state 1 with every cell visible. Cell 0 must show the first line of data/definition.txt,
 * with U+2500 read as a hyphen and whitespace and backslashes folded to spaces. Every clue cell's
 * clue (letterIndex 0) must appear among the clue texts on the board.
 */
package com.bradeza.motsfleches07;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void launcherStartsGridZeroInPlay() throws Exception {
		Player player = new Player();
		player.idle(2000);
		Motsfleches game = player.game;

		assertEquals(1, game.state);
		assertEquals(0, game.settings.getSnapshotIndex());
		String first = new BufferedReader(new InputStreamReader(
				game.getAssets().open("data/definition.txt"), "UTF-8")).readLine();
		// cell 0 is grid 0's first clue cell, and its clue is the first definition
		assertEquals(first.replace('\u2500', '-').replaceAll("[\\s\\\\]+", " "),
				game.clueTexts[0].getText().replaceAll("\\s+", " "));
		String clues = player.clues();
		for (int i = 0; i < 104; i++) {
			assertTrue(game.cells[i].c_());
			if (game.grid.letterIndex(i) == 0) {
				assertTrue(clues.contains(game.definitions.wrap(game.grid.getFirst(i)).replaceAll("\\s*\n", " ")));
			}
		}
	}
}
