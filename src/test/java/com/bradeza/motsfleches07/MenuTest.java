/*
 * Drives the menu opened by the MENU key and checks its six items by id: 0 resets the grid, 1
 * quits, 2 opens grid choice, 3 options, 4 the solution and 5 the errors. It also checks that
 * entries and settings survive a stop through motsfleches072.dat. Files placed in the app's files
 * dir replace the bundled grids, levels and clues. Each test calls launch() itself, so the last
 * one can write files first.
 */
package com.bradeza.motsfleches07;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private Player player;
	private Motsfleches game;

	private void launch() throws Exception {
		player = new Player();
		game = player.game;
	}

	/** Taps the cell and types a letter that is not its answer. */
	private void enterWrong(int cell) {
		player.tapCell(cell);
		// Types A unless the answer is A, so the entry is always wrong; key 27 then closes the
		// keyboard.
		player.typeWord(player.answer(cell) == 'A' ? "B" : "A");
		player.tapKey(27);
	}

	private int levelDigit(int grid) throws Exception {
		String rows = new String(game.getAssets().open("data/Level.txt").readAllBytes(), StandardCharsets.UTF_8);
		// With line breaks removed, Level.txt has one digit per grid, so the grid-th char minus
		// '0' is that grid's level.
		return rows.replace("\n", "").charAt(grid) - '0';
	}

	@Test
	public void menuKeyOpensSixItemsInAColumnAndAnyKeyClosesIt() throws Exception {
		launch();
		player.key(KeyEvent.KEYCODE_MENU);
		assertTrue(game.scene.b());
		assertTrue(game.paused);
		// The items stand in this id order, centred on the 1024-wide board and 64 apart, from
		// (1664 - 384) / 2 = 640 down.
		int[] ids = { 0, 2, 3, 5, 4, 1 };
		for (int i = 0; i < 6; i++) {
			org.anddev.andengine.d.a item = (org.anddev.andengine.d.a) game.menuScene.getItems().get(i);
			assertEquals(ids[i], game.menuScene.getItems().get(i).a());
			assertEquals((1024 - item.a_()) / 2, item.k(), 0.01f);
			assertEquals((1664 - 6 * 64) / 2 + 64 * i, item.m(), 0.01f);
		}
		// Any key, A here, closes the menu and unpauses.
		player.key(KeyEvent.KEYCODE_A);
		assertFalse(game.scene.b());
		assertFalse(game.paused);
	}

	@Test
	public void resetEmptiesTheGridAndRestoresItsLevelMark() throws Exception {
		launch();
		int cell = player.letterCell(0);
		enterWrong(cell);
		// Reset must bring this mark back to the grid's digit in Level.txt.
		game.settings.setMark(0, 3);
		player.menu(0);
		assertEquals(0, game.userValues[cell]);
		assertSame(game.defaultCells[cell], game.cells[cell]);
		assertEquals(levelDigit(0), game.settings.getMark(0));
		assertFalse(game.scene.b());
	}

	@Test
	public void quitFinishes() throws Exception {
		launch();
		player.menu(1);
		assertTrue(game.isFinishing());
	}

	@Test
	public void gridChoiceKeepsEachGridsEntries() throws Exception {
		launch();
		int cell = player.letterCell(0);
		enterWrong(cell);
		int entered = game.userValues[cell];
		player.menu(2);
		assertEquals(10, game.state);
		// In state 10 there is one visible thumbnail per grid at z-index 11. Those from
		// maxVisible() on are dimmed to red 0.6, and the red-0.9 one is at half alpha on the top
		// row at y 16. The lowest is on row 12, at 12 * 128 + 16 = 1552.
		int thumbnails = 0, dimmed = 0;
		float lowest = 0;
		for (org.anddev.andengine.d.a child : game.scene.getChildren()) {
			if (child.getZIndex() == 11 && child.c_()) {
				thumbnails++;
				dimmed += child.getColor()[0] == 0.6f ? 1 : 0;
				lowest = Math.max(lowest, child.m());
				if (child.getColor()[0] == 0.9f) {
					assertEquals(0.5f, child.getColor()[3], 0f);
					assertEquals(16f, child.m(), 0f);
				}
			}
		}
		assertEquals(104, thumbnails);
		assertEquals(12 * 128 + 16, lowest, 0f);
		assertEquals(104 - game.maxVisible(), dimmed);

		// The switch takes effect after 100 ms. Grid 3 starts empty, and grid 0's entry returns
		// when grid 0 is picked again.
		player.tapCell(3);
		player.idle(100);
		assertEquals(3, game.settings.getSnapshotIndex());
		assertEquals(0, game.userValues[cell]);
		assertEquals(game.definitions.wrap(game.grid.getFirst(0)), game.clueTexts[0].getText());

		player.menu(2);
		player.tapCell(0);
		player.idle(100);
		assertEquals(0, game.settings.getSnapshotIndex());
		assertEquals(entered, game.userValues[cell]);

		player.menu(2);
		// The first dimmed grid cannot be chosen: grid 0 stays and bad.wav plays once.
		player.tapCell(game.maxVisible());
		assertEquals(0, game.settings.getSnapshotIndex());
		assertEquals(1, player.plays("bad.wav"));
	}

	@Test
	public void optionsSwitchSoundsAndEcoMode() throws Exception {
		launch();
		player.menu(3);
		assertEquals(11, game.state);
		assertEquals("Sons :", game.labels[1].getText());
		assertEquals("Niveau:" + game.levelNames.get(levelDigit(0)), game.labels[2].getText());
		assertEquals("Grille n°0", game.labels[0].getText());
		assertEquals("Mode Eco:", game.labels[5].getText());

		// (312, 1372) toggles isAutoCheck. (912, 1372) turns on eco mode, which sets isSolved and
		// a speed of 0.033. (500, 300) closes the options.
		player.tap(312, 1372);
		assertFalse(game.settings.isAutoCheck());
		player.tap(912, 1372);
		assertTrue(game.settings.isSolved());
		assertEquals(0.033f, game.settings.getSpeed(), 0.0001f);
		player.tap(500, 300);
		assertEquals(1, game.state);
		assertFalse(game.labels[1].c_());

		enterWrong(player.letterCell(0));
		// With isAutoCheck off an entry plays no pose2.wav; once it is back on, one entry plays it
		// once.
		assertEquals(0, player.plays("pose2.wav"));

		player.menu(3);
		player.tap(312, 1372);
		assertTrue(game.settings.isAutoCheck());
		player.tap(500, 300);
		enterWrong(player.letterCell(1));
		assertEquals(1, player.plays("pose2.wav"));
	}

	@Test
	public void solutionFillsTheGridAndCompletesIt() throws Exception {
		launch();
		// The solution counts as solving the grid: state 6 at once, then state 7 and the next
		// button after 6.5 s.
		player.menu(4);
		for (int i = 0; i < 104; i++)
			assertEquals(game.grid.letterIndex(i), game.userValues[i]);
		assertEquals(6, game.state);
		player.idle(6500);
		assertEquals(7, game.state);
		assertTrue(game.buttonSprites[0].c_());
	}

	@Test
	public void errorsShowWrongEntriesInRed() throws Exception {
		launch();
		int wrong = player.letterCell(0), right = player.letterCell(1);
		enterWrong(wrong);
		player.tapCell(right);
		player.typeWord(String.valueOf(player.answer(right)));
		player.tapKey(27);
		player.menu(5);
		// Green 0.1 marks the wrong entry, and the right one keeps green 1.
		assertEquals(0.1f, game.cells[wrong].getColor()[1], 0.001f);
		assertEquals(1f, game.cells[right].getColor()[1], 0.001f);
	}

	@Test
	public void progressIsSavedOnStopAndReadAtTheNextStart() throws Exception {
		launch();
		int cell = player.letterCell(0);
		enterWrong(cell);
		int entered = game.userValues[cell];
		player.menu(3);
		player.tap(912, 1372);
		player.tap(500, 300);
		player.menu(2);
		player.tapCell(2);
		player.idle(100);
		int cell2 = player.letterCell(1);
		enterWrong(cell2);
		int entered2 = game.userValues[cell2];
		game.settings.setMark(5, 3);
		// The stop writes the save file, and the next launch reads back grid 2, its entries, grid
		// 5's mark, eco mode and speed, and grid 0's entries too.
		player.controller.pause().stop();
		assertTrue(new File(game.getFilesDir(), "motsfleches072.dat").exists());

		launch();
		assertEquals(2, game.settings.getSnapshotIndex());
		assertEquals(entered2, game.userValues[cell2]);
		assertEquals(3, game.settings.getMark(5));
		assertTrue(game.settings.isSolved());
		assertEquals(0.033f, game.settings.getSpeed(), 0.0001f);
		player.menu(2);
		player.tapCell(0);
		player.idle(100);
		assertEquals(entered, game.userValues[cell]);
	}

	@Test
	public void gridsOfAnEarlierUpdateAreReadFromTheAppsFiles() throws Exception {
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// Along with this cfg.txt the test writes grille0.txt, niveaux.txt and defs.txt. The game
		// then caps visible grids at 3, takes clues from defs.txt and shows the last line in the
		// options.
		Files.write(new File(files, "cfg.txt").toPath(),
				"update\ndefs\ngrille\nniveaux\n3\n42\nNouvelles grilles".getBytes(StandardCharsets.UTF_8));
		try (InputStream grid = RuntimeEnvironment.getApplication().getAssets().open("data/H201507_1_8x13fr0.txt")) {
			Files.copy(grid, new File(files, "grille0.txt").toPath());
		}
		try (InputStream levels = RuntimeEnvironment.getApplication().getAssets().open("data/Level.txt")) {
			Files.copy(levels, new File(files, "niveaux.txt").toPath());
		}
		try (FileOutputStream defs = new FileOutputStream(new File(files, "defs.txt"))) {
			// Line i reads Maj i, so each clue shows its own number.
			for (int i = 0; i < 200; i++)
				defs.write(("Maj" + i + "\n").getBytes(StandardCharsets.UTF_8));
		}
		launch();
		assertEquals(3, game.maxVisible());
		assertEquals("Maj" + game.grid.getFirst(0), game.clueTexts[0].getText());
		player.menu(3);
		assertEquals("Nouvelles grilles", game.labels[3].getText());
	}
}
