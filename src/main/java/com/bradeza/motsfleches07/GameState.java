/*
 * Serializable state for a 104-cell puzzle: each position holds an answer and a mark, alongside
 * settings, a solved flag and a history of answer snapshots. saveSnapshot() and restoreSnapshot()
 * copy every answer to or from the slot chosen by setSnapshotIndex(), so the index must be set
 * before either call.
 */
package com.bradeza.motsfleches07;

import java.io.Serializable;

public final class GameState implements Serializable {

	// state constants
	private int size = 8 * 13; // WIDTH * HEIGHT;
	private int[] answers = new int[size];
	private int[] marks = new int[size];

	/**
	 * history[cell][slot] keeps one column per slot. Slots run from 0 to 103, like positions, and
	 * a slot outside that range throws on save or restore.
	 */
	private int[][] history = new int[size][size];

	private boolean autoCheck = true;
    private boolean highlight = true;
    private boolean solved = false;

    private float speed = 0.02f;

	private int hints = 0;
	private int snapshotIndex = 0;

	public GameState() {

		// Every answer, mark and snapshot starts at 0.
		for (int i = 0; i < size; ++i) {

			answers[i] = 0;
			marks[i] = 0;

			for (int j = 0; j < size; ++j)
				history[i][j] = 0;

		}

	}

	public final int getAnswer(int position) {
		return answers[position];
	}

	public final void saveSnapshot() {
		for (int u = 0; u < size; ++u)
			history[u][snapshotIndex] = answers[u];
	}

	public final void setSpeed(float t) {
        speed = t;
    }

    public final void setAnswer(int position, int digit) {
		answers[position] = digit;
	}
	
	public final void setAutoCheck(boolean value) {
        autoCheck = value;
    }

    public final int getMark(int position) {
		return marks[position];
	}

	public final void restoreSnapshot() {
		for (int u = 0; u < size; ++u)
			answers[u] = history[u][snapshotIndex];
	}

	public final void setMark(int position, int digit) {
		marks[position] = digit;
	}

	public final void setHighlight(boolean value) {
		highlight = value;
	}

	public final int getSnapshotIndex() {
		return snapshotIndex;
	}

	public final void setSolved(boolean value) {
		solved = value;
	}

	public final void setSnapshotIndex(int value) {
		snapshotIndex = value;
	}

	public final boolean isAutoCheck() {
        return autoCheck;
    }

    public final boolean isHighlight() {
        return highlight;
    }

    public final float getSpeed() {
        return speed;
    }

    public final boolean isSolved() {
        return solved;
    }
	
}
