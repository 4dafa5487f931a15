package com.bradeza.motsfleches07;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in its host: launches it from the launcher intent, runs the engine a few seconds
 * (picking grid -Dgrid=N from the grid-choice screen when given) and prints the board's clues.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Player player = new Player();
		// Without -Dgrid, the game stays on the grid it starts with.
		int grid = Integer.getInteger("grid", -1);
		if (grid >= 0) {
			player.menu(2);
			player.tapCell(grid);
		}
		// Gives the engine time to settle before the clues are read.
		player.idle(3000);
		System.out.println("Grille n°" + player.game.settings.getSnapshotIndex());
		System.out.print(player.clues());
	}
}
