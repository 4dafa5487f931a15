/*
 * Reads a puzzle of 8 columns by 13 rows into 104 cells, indexed row * 8 + column. Numeric lines
 * make clue cells and other lines make one letter cell per character. Once every cell is filled,
 * computeFlags() marks each cell beside a clue with arrow flags for getArrows(). findWordStart()
 * finds the first cell of the word through a position and leaves runLength, the step between
 * letters in direction, and the cell before the word in cursor.
 */
package com.bradeza.motsfleches07;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class Grid {

	public String line;

	// arrow flags: right, right then down, down, down then right
	public int flagRight = 1;
	public int flagRightDown = 2;
	public int flagDown = 4;
	public int flagDownRight = 8;

	int cursor = 0, direction = 0;

	private int width = 8, size = width * 13, count, value;

	private Cell cells[];

	// per-cell arrow flags and clue values
	private int flags[];
	private int values[];

	int runLength;

	public Grid() {
		this.cells = new Cell[size];
		this.flags = new int[size];
		this.values = new int[size];
		for (int i = 0; i < size; ++i)
			cells[i] = new Cell();
	}

	private void computeFlags() {

		// flags are only built once the whole grid has been read
		if (count == size) {

			for (int i = 0; i < size; ++i) {
				flags[i] = 0;
				values[i] = -1;
			}

			// build flags arrays
			for (int i = 0; i < size; ++i) {
				// Clue cells, where letterIndex is 0, spread arrows to i + 1, the cell to the
				// right, and to i + width, the cell below.
				if (letterIndex(i) == 0) {
					int a = 0, b = 0;
					// Kinds 0, 1 and 2 give i + 1 a right arrow, and kinds 4, 5 and 7 give it a
					// right-then-down arrow. Kinds 0, 6 and 7 give i + width a down-then-right
					// arrow, and kinds 1, 3 and 4 give it a down arrow. firstValue goes to i + 1
					// when the kind uses that cell, and otherwise, in kinds 3 and 6, to i + width.
					switch (cells[i].kind) {
					case 0:
						a = i + 1;
						flags[a] |= flagRight;
						values[a] = cells[i].firstValue;
						b = i + width;
						flags[b] |= flagDownRight;
						values[b] = cells[i].secondValue;
						break;
					case 1:
						a = i + 1;
						flags[a] |= flagRight;
						values[a] = cells[i].firstValue;
						b = i + width;
						flags[b] |= flagDown;
						values[b] = cells[i].secondValue;
						break;
					case 2:
						a = i + 1;
						flags[a] |= flagRight;
						values[a] = cells[i].firstValue;
						break;
					case 3:
						a = i + width;
						flags[a] |= flagDown;
						values[a] = cells[i].firstValue;
						break;
					case 4:
						a = i + 1;
						flags[a] |= flagRightDown;
						values[a] = cells[i].firstValue;
						b = i + width;
						flags[b] |= flagDown;
						values[b] = cells[i].secondValue;
						break;
					case 5:
						a = i + 1;
						flags[a] |= flagRightDown;
						values[a] = cells[i].firstValue;
						break;
					case 6:
						a = i + width;
						flags[a] |= flagDownRight;
						values[a] = cells[i].firstValue;
						break;
					case 7:
						a = i + 1;
						flags[a] |= flagRightDown;
						values[a] = cells[i].firstValue;
						b = i + width;
						flags[b] |= flagDownRight;
						values[b] = cells[i].secondValue;
						break;
					}
				}
			}
		}
	}

	/**
	 * Letters map to tile numbers: 'A' gives 1, 'C' gives 67 - 65 + 1 = 3, '-' gives 27, and a
	 * clue cell gives 0.
	 */
	public final int letterIndex(int x) {
		int index = 0;
		if (cells[x].kind == -1) {
			index = cells[x].letter - 65 + 1;
			// add 1 for 65 ascii A char + 1 for cell tile index
			if (cells[x].letter == '-')
				index = 27;
		}
		return index;
	}

	public final int getArrows(int mask, int pos) {
		return flags[pos] & mask;
	}

	public final void load(InputStream input) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				input));
		try {
			count = 0;

			while ((line = reader.readLine()) != null) {

				if (line.length() > 0) {

					try {
						int type = Integer.parseInt(line);

						switch (type) {
						case 0:
						case 1:
						case 4:
						case 7:
							// clue cell with two definitions
							cells[count].kind = type;
							cells[count].letter = 0;
							line = reader.readLine();
							value = Integer.parseInt(line);
							cells[count].firstValue = value;
							line = reader.readLine();
							value = Integer.parseInt(line);
							cells[count].secondValue = value;
							count++;
							break;
						case 2:
						case 3:
						case 5:
						case 6:
							// clue cell with one definition
							cells[count].kind = type;
							cells[count].letter = 0;
							line = reader.readLine();
							value = Integer.parseInt(line);
							cells[count].firstValue = value;
							cells[count].secondValue = -1;
							count++;
							break;
						case 90:
						case 91:
						case 94:
						case 97:
							// two definitions numbered after the previous one
							cells[count].kind = type - 90;
							cells[count].letter = 0;
							value++;
							cells[count].firstValue = value;
							value++;
							cells[count].secondValue = value;
							count++;
							break;
						case 92:
						case 93:
						case 95:
						case 96:
							// one definition numbered after the previous one
							cells[count].kind = type - 90;
							cells[count].letter = 0;
							value++;
							cells[count].firstValue = value;
							cells[count].secondValue = -1;
							count++;
							break;
						default:
							break;
						}

					} catch (NumberFormatException nfe) {

						// A line that is not a number, such as ABC, fills three letter cells.
						for (int u = 0; u < line.length(); u++) {
							cells[count].kind = -1;
							cells[count].letter = line.charAt(u);
							count++;
						}

					}

				}

				// Runs after every line but does nothing until count equals size.
				computeFlags(); // update

			}

			reader.close();
			input.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public final int getFirst(int position) {
		return cells[position].firstValue;
	}

	// finds the first cell of the word through position: direction 2 gives
	// none, 3 goes across, anything else goes down
	public final int findWordStart(int position, int direction) {

		int cell = position;
		runLength = 1;

		switch (direction) {
		case 2:
			cell = -1;
			break;
		case 3:

			// Across words step by 1 and down words by width. cursor ends on the clue cell before
			// the word or on the last cell of the previous row, and it is left unchanged for
			// position 0.
			this.direction = 1;

			if (position > 0) {

				boolean stop = false;
				int counter = position;

				// With letters at 9 to 12 and a clue at 8, position 13 tests 12 down to 8, stops
				// at 8 and starts the word at 9. With no clue in that row, the walk stops at 7 and
				// the word starts at 8.
				do {

					--counter;

					if ((counter % width == width - 1)) {
						cursor = counter;
						stop = true;
						++counter;
					} else if (cells[counter].kind != -1) {
						cursor = counter;
						stop = true;
						++counter;
					}

				} while (!stop);

				cell = counter;
			}

			runLength = 0;

			int i = cell;
			// Counts letter cells to the right, stopping at a clue cell or at the end of the row.
			while (cells[i].kind == -1) {
				++i;
				++runLength;
				if (i % width == 0)
					break;
			}

			break;
		default:

			this.direction = width;

			boolean stop = false;
			int counter = position;

			do {

				// Walking up past row 0 leaves cursor negative, and the word then starts in the
				// top row.
				counter -= width;

				if (counter < 0) {
					cursor = counter;
					stop = true;
					counter += width;
				} else if (cells[counter].kind != -1) {
					cursor = counter;
					stop = true;
					counter += width;
				}

			} while (!stop);

			cell = counter;
			runLength = 0;

			i = cell;
			while (cells[i].kind == -1) {
				i += width;
				++runLength;
				if (i >= size)
					break;
			}

		}

		return cell;
	}

	public final int getSecond(int position) {
		return cells[position].secondValue;
	}

}
