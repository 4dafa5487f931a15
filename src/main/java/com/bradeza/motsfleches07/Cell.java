package com.bradeza.motsfleches07;

public final class Cell {

	public char letter;
	// 0 to 7: clue cell layout
	// -1: letter cell
	public int kind;
	/**
	 * Holds the first clue number for a clue cell; unused for letter cells.
	 */
	public int firstValue;
	public int secondValue;

	Cell() {
	}

}
