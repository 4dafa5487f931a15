/*
 * Runs an arrow-word puzzle on an 8-column by 13-row grid of 104 cells, each 128 px square, inside
 * a portrait area of 1024 by 1664 px. b() loads grid data, clue texts, saved progress, an optional
 * downloaded config and all textures, fonts and sounds; c() then builds the sprites, the on-screen
 * keyboard and the menu. From there onTick, driven by ActionCallback, runs the game as a state
 * machine held in the state field, reading touch flags on the background sprite and the keys. The
 * cell arrays (cells, userValues, savedValues, clueTexts, markers) are all indexed by cell number
 * row * 8 + col and shared by every method. Progress is kept in a serialized GameState written in
 * onStop when dirty and read back by loadProgress.
 */
package com.bradeza.motsfleches07;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.d.c.b.b_2;
import org.anddev.andengine.opengl.c.a.a.a_2;
import org.anddev.andengine.opengl.c.c_2;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The activity is also passed as the menu listener in c(), and its a(menuItem) override turns menu
 * ids 0 to 5 into reset, quit, level picker, options, solution and error marking.
 */
public class Motsfleches extends BaseGameActivity implements
		b_2, org.anddev.andengine.d.c.d
{
	// Engine
	private org.anddev.andengine.c.a.a_2 camera;
	protected boolean ready;
	/**
	 * Gates the network toggle sprites (slots 5 and 6), the network label and the config fetch in
	 * b(); while false, netEnabled in b() stays false and no download is attempted.
	 */
	protected boolean optionsEnabled = false;

	// Scenes, interface & item submenus
	org.anddev.andengine.d.c.b_2 scene;
	private a_2 atlas;
	/**
	 * Menu textures stacked 70 px apart in one atlas; c() pairs them with ids 0 reset, 1 quit, 2
	 * ok, 3 options, 4 solution and 5 errors.
	 */
	protected org.anddev.andengine.opengl.c.d.b resetButton;
	protected org.anddev.andengine.opengl.c.d.b quitButton;
	protected org.anddev.andengine.opengl.c.d.b okButton;
	protected org.anddev.andengine.opengl.c.d.b optionsButton;
	protected org.anddev.andengine.opengl.c.d.b solutionButton;
	protected org.anddev.andengine.opengl.c.d.b errorButton;
	protected org.anddev.andengine.d.c.b.a_2 menuScene;

	// Fonts & texture atlases
	org.anddev.andengine.opengl.b.a[] fonts = new org.anddev.andengine.opengl.b.a[10];
	private c_2[] fontAtlases = new c_2[10];
	private c_2[] decorAtlases = new c_2[2];
	private org.anddev.andengine.opengl.c.d.b[] decorRegions = new org.anddev.andengine.opengl.c.d.b[2];
	/**
	 * buttons[0] is the full-screen background whose touch fields onTick polls for every grid
	 * gesture; buttons[1] is the overlay shown on the options screen.
	 */
	Arrow[] buttons = new Arrow[2];
	private c_2[] keyAtlases = new c_2[32];
	private org.anddev.andengine.opengl.c.d.b[] keyRegions = new org.anddev.andengine.opengl.c.d.b[32];
	/**
	 * keys[0] is the keyboard panel; slots 1 to 26 are the letters A to Z by alphabet position, 27
	 * closes the keyboard, 28 erases, 29 clears the word, 30 types a hyphen and 31 toggles check
	 * mode.
	 */
	Arrow[] keys = new Arrow[32];
	private c_2[] letterAtlases = new c_2[28];
	/**
	 * Letter images indexed by letter id: 0 is the blank cell used by defaultCells, 1 to 26 are A
	 * to Z and 27 is the hyphen, matching letterIndex.
	 */
	private org.anddev.andengine.opengl.c.d.b[] letterRegions = new org.anddev.andengine.opengl.c.d.b[28];
	private c_2[] arrowAtlases = new c_2[4];
	private org.anddev.andengine.opengl.c.d.b[] arrowRegions = new org.anddev.andengine.opengl.c.d.b[4];

	// Main gameplay elements
	private Arrow[] baseCells = new Arrow[104];
	/**
	 * Sprite built for a typed letter that differs from the expected one; it is replaced, not
	 * reused, on each new wrong letter.
	 */
	private Arrow[] hintCells = new Arrow[104];
	/**
	 * Blank sprite for each cell, shown while the cell is empty.
	 */
	Arrow[] defaultCells = new Arrow[104];
	/**
	 * Whichever of defaultCells, baseCells or hintCells is currently displayed for each cell;
	 * tinting, zooming and the scatter animation all act through this array.
	 */
	Arrow[] cells = new Arrow[104];
	/**
	 * Line drawn across the middle of a clue cell that holds two clues; null when the cell has
	 * none.
	 */
	org.anddev.andengine.d.b.b[] outlines = new org.anddev.andengine.d.b.b[104];
	/**
	 * Compact list of the arrow markers made visible in state 0, filled from slot 0 upwards, so
	 * the scatter animation can move them with their cells.
	 */
	Arrow[] shownMarkers = new Arrow[104];
	/**
	 * Slots 0 to 103 hold the first clue of cell i, slots 104 to 207 the second clue of the same
	 * cell (i + 104), and slots 208 and 209 the enlarged clue pair of the zoomed cell.
	 */
	final org.anddev.andengine.d.f.a[] clueTexts = new org.anddev.andengine.d.f.a[210];
	/**
	 * answerTexts[0] is the clue shown on the keyboard panel, answerTexts[1] the word being typed;
	 * both are null when nothing is shown.
	 */
	final org.anddev.andengine.d.f.a[] answerTexts = new org.anddev.andengine.d.f.a[2];
	// Option screen labels (0: grid, 1: sound, 2: level, 3: message, 4: network, 5: eco mode)
	final org.anddev.andengine.d.f.a[] labels = new org.anddev.andengine.d.f.a[6];
	/**
	 * Four markers per cell, one per arrow image: markers[i + k * 104] uses arrow image k for cell
	 * i.
	 */
	Arrow[] markers = new Arrow[416];

	// Grid configuration
	private Arrow[] gridCells = new Arrow[104];
	/**
	 * Pixel origin of cell i, filled in c(): x = (i % 8) * 128 and y = (i / 8) * 128, so cell 26
	 * sits at (256, 384).
	 */
	int[] cellX = new int[104];
	int[] cellY = new int[104];

	// Core state: grid & cursor
	int[] userValues = new int[104];
	/**
	 * Filled by backupValues when a word opens and when it closes, and zeroed by clearWord and the
	 * reset menu item, so an erase inside a word goes back to the letter the cell had when the
	 * word opened.
	 */
	private int[] savedValues = new int[104]; // values restored when a letter is erased
	private c_2[] iconAtlases = new c_2[5];
	private org.anddev.andengine.opengl.c.d.b[] iconRegions = new org.anddev.andengine.opengl.c.d.b[5];
	private c_2[] posAtlases = new c_2[1];
	private org.anddev.andengine.opengl.c.d.b[] posRegions = new org.anddev.andengine.opengl.c.d.b[1];
	/**
	 * Small marker placed under the active letter of the typed answer by setActiveIndex.
	 */
	Arrow[] cursor = new Arrow[1];
	/**
	 * Slot 0 is the centered prompt after a grid is solved, 1 the trophy that falls and flies off,
	 * 2/3 the sound toggle pair, 5/6 the network toggle pair, 7/8 the eco-mode toggle pair and 4
	 * an icon created hidden.
	 */
	Arrow[] buttonSprites = new Arrow[9];

	// Settings & level data
	GameState settings = new GameState();
	ClueList definitions = new ClueList();
	private BitGrid levels = new BitGrid();
	private c_2[] grillAtlases = new c_2[5];
	private org.anddev.andengine.opengl.c.d.b[] grillRegions = new org.anddev.andengine.opengl.c.d.b[5];
	Grid grid = new Grid();

	// Interaction state
	int state = 0;
	int selectedCell;
	int timer = 0;
	/**
	 * Cell currently shown enlarged with its clue, or -1 when none; highlightCell and
	 * clearHighlight keep it in step with the sprite.
	 */
	int hoverCell = -1;
	/**
	 * Cell that receives the next typed letter; it moves by wordStep from wordBase as letters are
	 * entered or erased.
	 */
	int wordStart;
	int wordBase;
	int wordLength;
	/**
	 * Cell-number distance between letters of the word: 1 means the word runs along a row, and
	 * placement code treats any other value as a column.
	 */
	int wordStep;
	/**
	 * Cell number returned by the grid while finding the word; onTick uses it to find the clue
	 * cell that defines the word.
	 */
	int wordIndex;
	/**
	 * Position inside answer where the next fill-in letter goes.
	 */
	private int activeIndex = 0;
	/**
	 * Keyboard corner from the last keyboardOverlaps call, which placeKeyboard applies to keys[0].
	 */
	private int anchorX = 0;
	private int anchorY = 0;
	/**
	 * Corner slot (0 to 5) where the keyboard last fitted, or -1 before any fit; it is tried first
	 * so the keyboard stays put between words when it can.
	 */
	private int lastFit = -1;
	/**
	 * Counts ticks while the background is touched; more than 30 turns the release into a long
	 * press.
	 */
	int tick = 0;
	/**
	 * Typed word with '_' for each empty cell in fill-in mode, or only the letters typed so far in
	 * sequential mode.
	 */
	private String answer = "";

	// Audio
	private org.anddev.andengine.a.b.a[] sounds = new org.anddev.andengine.a.b.a[5];

	// Flags
	boolean wordActive = false;
	boolean paused = false;
	/**
	 * Set on any change worth saving; onStop writes the state file only when true.
	 */
	boolean dirty = false;
	/**
	 * When true, updateHighlight paints wrong letters of the active word dark red and keys[31] is
	 * tinted to show the mode.
	 */
	boolean checkMode = false;
	boolean hidden = false;
	boolean configMissing = false;
	/**
	 * True only when the downloaded files named in configLines are current and should be read
	 * instead of the built-in assets.
	 */
	boolean remoteConfig = false;
	/**
	 * Selects fill-in entry, where letters can be placed at any position of the word; when false,
	 * letters are appended one after another.
	 */
	boolean autoFill = true;
	public ArrayList<String> levelNames = new ArrayList<String>();
	/**
	 * Rendered width of a single character in answer font 9, indexed by the character code and
	 * filled in c() for A to Z, '-' and '_'.
	 */
	private float[] letterWidths = new float[256];
	/**
	 * Width of letter i of the answer in context, as the difference between successive prefix
	 * widths; handleInput uses it to map a tap to a letter.
	 */
	private float[] offsets = new float[256];
	/**
	 * Horizontal center of letter i of the answer measured from the text's left edge;
	 * setActiveIndex places the cursor with it.
	 */
	private float[] answerOffsets = new float[256];

	/**
	 * Adds clue text for every clue cell, meaning every cell whose expected letter id is 0, at
	 * grid size with font tier 0.
	 */
	private void drawClues()
	{
		for (int i = 0; i < 104; i++)
		{
			int x = cellX[i];
			int y = cellY[i];
			if (grid.letterIndex(i) == 0)
			{
				addClue(128, 0, i, x, y, 128);
			}
		}
	}

	final int maxVisible()
	{
		return !remoteConfig ? 18 : Integer.parseInt(configLines[4].trim()); 
	}

	/**
	 * Builds one level-picker thumbnail per grid index, 8 per row, 128 px apart with a 16 px
	 * margin, so index 9 lands at (144, 144); settings.getMark(i) picks its image from
	 * grillRegions, so marks must stay within 0 to 4.
	 */
	private void initGridSprites()
	{
		int row = 0;
		int col = 0;
		for (int i = 0; i < 104; i++)
		{
			final int value = settings.getMark(i);
			gridCells[i] = new Arrow(col + 16,
					row + 16,
					grillRegions[value].a(), grillRegions[value].b(),
					grillRegions[value]);
			scene.c(gridCells[i]);
			gridCells[i].setCamera(camera);
			gridCells[i].b(11);
			gridCells[i].a(false);
			col += 128;
			if (col == 1024)
			{
				row += 128;
				col = 0;
			}
		}
	}

	private float centerLabel(int cellX, int cellY, int cellSize, int textIndex, int availWidth)
	{
		// Measured width and height of the label; the label is centered across availWidth and
		// within cellSize of height.
		float labelX = clueTexts[textIndex].a_();
		float labelY = clueTexts[textIndex].b_();
		// Example: a 100 px wide label in a 128 px column starts 14 px right of cellX.
		float textX = cellX + (availWidth - labelX) / 2.0f;
		float offsetY = (cellSize - labelY) / 2.0f;
		// A label taller than the cell would get a negative offset, so it is pinned 1 px below the
		// cell top instead.
		if (offsetY < 0.0f) offsetY = 1.0f;
		float textY = offsetY + cellY;
		clueTexts[textIndex].a(textX, textY);
		return labelY;
	}

	/**
	 * Maps 'A' to 1 through 'Z' to 26 and '-' to 27, the same ids as letterRegions and userValues.
	 */
	private static int letterIndex(char c)
	{
		if (c == '-') return 27;
		return c - 'A' + 1;
	}

	/**
	 * Returns null when the private file cannot be opened or read; otherwise the text of one read
	 * of up to 255 chars.
	 */
	private static String readFile(Context context, String name)
	{
		FileInputStream fis = null;
		InputStreamReader reader = null;
		String value = null;
		char[] temp = new char[255];
		try
		{
			fis = context.openFileInput(name);
			reader = new InputStreamReader(fis);
			reader.read(temp);
			// The string spans the whole 255-char buffer, so positions not filled by the read stay
			// as '\0'; users of configLines trim each line, which strips them.
			value = new String(temp);
		}
		catch (Exception e)
		{
			value = null;
		}
		try
		{
			if (reader != null)
			{
				reader.close();
				fis.close();
			}
		}
		catch (IOException e)
		{
		}
		return value;
	}

	/**
	 * Tints the cell being edited (state 2) or every cell of the active word (states 3 and 4) with
	 * grey level v; onTick calls it with 0.5 on most ticks and deselect with 1.0 to restore the
	 * normal look.
	 */
	private void updateHighlight(float v)
	{
		if (state == 2)
		{
			float rr = v, gg = v, bb = v;
			// With v at 0.5 and check mode on, a filled cell whose value differs from the grid is
			// painted dark red instead of grey.
			if ( isWrong(selectedCell, v) )
			{
				rr = 0.5f;
				gg = bb = 0.1f;
			}
			cells[selectedCell].a(rr, gg, bb);
		}
		else
		{
			if (state == 3 || state == 4)
			{
				int pos = wordBase;
				for (int i = 0; i < wordLength; i++)
				{
					float rr = v, gg = v, bb = v;
					if ( isWrong(pos, v) )
					{
						rr = 0.5f;
						gg = bb = 0.1f;
					}
					cells[pos].a(rr, gg, bb);
					pos += wordStep;
				}
			}
		}
	}

	private void loadLevel(int levelIndex)
	{
		try
		{
			InputStream textReader;
			if (!remoteConfig)
				textReader = getAssets().open("data/H201507_1_8x13fr" + levelIndex + ".txt");
			else
			{
				textReader = getApplicationContext().openFileInput(configLines[2].trim() + levelIndex + ".txt");
			}
			grid.load(textReader);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns a copy of answer with position index replaced, e.g. "A_C" with index 1 and 'B'
	 * becomes "ABC"; an index outside the string leaves it unchanged.
	 */
	private void setAnswerChar(int index, char c)
	{
		String updated = "";
		for (int i = 0; i < answer.length(); i++)
		{
			if (index == i)
			{
				updated += c;
			}
			else
			{
				updated += answer.charAt(i);
			}
		}
		answer = updated;
	}

	/**
	 * Stores letterId for the cell and swaps the displayed sprite: the prebuilt expected-letter
	 * sprite when it matches the grid, otherwise a newly built sprite for the typed letter.
	 */
	private void setCellValue(int cellIdx, int letterId)
	{
		userValues[cellIdx] = letterId;
		dirty = true;
		// A match hides whatever sprite was in cells[cellIdx] and reuses baseCells, so no new
		// sprite is made for correct letters.
		if (grid.letterIndex(cellIdx) == letterId)
		{
			cells[cellIdx].a(false);
			cells[cellIdx] = baseCells[cellIdx];
			baseCells[cellIdx].a(true);
			baseCells[cellIdx].b(defaultCells[cellIdx]);
		}
		else
		{
			if (hintCells[cellIdx] != null)
			{
				// Any earlier wrong-letter sprite is removed first so repeated wrong entries do
				// not pile up in the scene.
				removeSprite(hintCells[cellIdx]);
			}
			defaultCells[cellIdx].a(false);
			baseCells[cellIdx].a(false);
			hintCells[cellIdx] = new Arrow(0.0f, 0.0f,
					letterRegions[letterId].a(), letterRegions[letterId]
							.b(), letterRegions[letterId]);
			hintCells[cellIdx].setCamera(camera);
			hintCells[cellIdx].c(1.0f);
			hintCells[cellIdx].a(true);
			hintCells[cellIdx].b(defaultCells[cellIdx]);
			hintCells[cellIdx].b(2);
			cells[cellIdx] = hintCells[cellIdx];
			scene.c(hintCells[cellIdx]);
			scene.p();
		}
	}

	/**
	 * Creates two sprites at y 1340 and the same x from consecutive icon images: slot spriteSlot
	 * gets image iconSrc and slot spriteSlot + 1 gets iconSrc + 1.
	 */
	private void addToggleSprites(int iconSrc, int spriteSlot, int posX)
	{
		for (int j = 0; j < 2; j++)
		{
			buttonSprites[spriteSlot] = new Arrow(posX, 1340.0f, iconRegions[iconSrc].a(), iconRegions[iconSrc].b(), iconRegions[iconSrc]);
			scene.c(buttonSprites[spriteSlot]);
			buttonSprites[spriteSlot].b(15);
			buttonSprites[spriteSlot].setCamera(camera);
			buttonSprites[spriteSlot].a(false);
			buttonSprites[spriteSlot].c(2.0f);
			spriteSlot++;
			iconSrc++;
		}
	}

	/**
	 * Moves the keyboard panel to a corner slot that does not cover the word rectangle given by
	 * left, top, wordW and wordH.
	 */
	final void placeKeyboard(int left, int top, int wordW, int wordH)
	{
		int right = left + wordW;
		int bottom = top + wordH;
		// keyboardOverlaps stores the tested slot's corner in anchorX/anchorY, so after a passing
		// test that corner is the one applied below.
		if (lastFit != -1 && !keyboardOverlaps(left, top, right, bottom, lastFit))
		{
			keys[0].a((float) anchorX, (float) anchorY);
			return;
		}
		// Slots are tried in order 0 to 5 and the first free one is remembered; if all overlap,
		// lastFit stays as it was and the anchor left over from slot 5 is used.
		for (int slot = 0; slot < 6; slot++)
		{
			if (!keyboardOverlaps(left, top, right, bottom, slot))
			{
				lastFit = slot;
				break;
			}
		}
		keys[0].a((float) anchorX, (float) anchorY);
	}

	/**
	 * Creates and centers the clue text for a cell: tileDimension 128 draws into the grid slots
	 * (cellIdx and cellIdx + 104), while 256 draws the zoomed pair into slots 208 and 209 on a
	 * higher layer.
	 */
	private void addClue(int tileDimension, int fontTier, int cellIdx, int posX, int posY, int colWidth)
	{
		final int wordId = grid.getFirst(cellIdx);
		final int splitWordId = grid.getSecond(cellIdx);
		final int clueSlot;
		int splitClueSlot = cellIdx + 104;
		int textLayer;
		if (tileDimension == 256)
		{
			textLayer = 9;
			clueSlot = 208;
			splitClueSlot = 209;
		}
		else
		{
			textLayer = 4;
			clueSlot = cellIdx;
		}
		// A cell with a second clue splits its height in two, so each clue is centered in half of
		// the tile.
		if (splitWordId != -1)
		{
			tileDimension /= 2;
		}
		posX -= 2;
		String definitionText = definitions.wrap(wordId);
		clueTexts[clueSlot] = new org.anddev.andengine.d.f.a(posX, posY, fonts[fontTier], definitionText, org.anddev.andengine.f.c_2.CENTER, 50);
		clueTexts[clueSlot].b(textLayer);
		clueTexts[clueSlot].a(true);
		// Too-wide text is rebuilt with the next three font tiers in turn; with fontTier 0 that is
		// sizes 20, 18, 14 and 12, and with tier 5 (zoom) 40, 36, 28 and 24.
		if (clueTexts[clueSlot].a_() >= colWidth - 1)
		{
			clueTexts[clueSlot] = new org.anddev.andengine.d.f.a(posX, posY, fonts[fontTier + 1], definitionText, org.anddev.andengine.f.c_2.CENTER, 50);
			clueTexts[clueSlot].b(textLayer);
		}
		if (clueTexts[clueSlot].a_() >= colWidth - 1)
		{
			clueTexts[clueSlot] = new org.anddev.andengine.d.f.a(posX, posY, fonts[fontTier + 2], definitionText, org.anddev.andengine.f.c_2.CENTER, 50);
			clueTexts[clueSlot].b(textLayer);
		}
		if (clueTexts[clueSlot].a_() >= colWidth - 1)
		{
			clueTexts[clueSlot] = new org.anddev.andengine.d.f.a(posX, posY, fonts[fontTier + 3], definitionText, org.anddev.andengine.f.c_2.CENTER, 50);
			clueTexts[clueSlot].b(textLayer);
		}
		// Text still too wide at the smallest tier is kept as it is and only logged.
		if (clueTexts[clueSlot].a_() >= colWidth - 1)
		{
			Log.e("Definition:", definitionText);
		}
		int cellH = tileDimension;
		centerLabel(posX, posY, cellH, clueSlot, colWidth);
		scene.c(clueTexts[clueSlot]);
		if (splitWordId != -1)
		{
			// The dividing line is drawn across the middle of the cell at its grid position, 64 px
			// below its top, even when the zoomed clue is drawn elsewhere.
			float cx = cellX[cellIdx];
			float cy = cellY[cellIdx];
			removeOutline(cellIdx);
			outlines[cellIdx] = new org.anddev.andengine.d.b.b(cx, cy+64, cx + 128, cy + 64);
			outlines[cellIdx].a(0.0f, 0.0f, 0.0f);
			outlines[cellIdx].b(5);
			scene.c(outlines[cellIdx]);
			String secondDefText = definitions.wrap(splitWordId);
			clueTexts[splitClueSlot] = new org.anddev.andengine.d.f.a(posX, posY + cellH, fonts[fontTier], secondDefText, org.anddev.andengine.f.c_2.CENTER, 50);
			clueTexts[splitClueSlot].b(textLayer);
			if (clueTexts[splitClueSlot].a_() >= colWidth - 1)
			{
				clueTexts[splitClueSlot] = new org.anddev.andengine.d.f.a(posX, posY + cellH, fonts[fontTier + 1], secondDefText, org.anddev.andengine.f.c_2.CENTER, 50);
				clueTexts[splitClueSlot].b(textLayer);
			}
			if (clueTexts[splitClueSlot].a_() >= colWidth - 1)
			{
				clueTexts[splitClueSlot] = new org.anddev.andengine.d.f.a(posX, posY + cellH, fonts[fontTier + 2], secondDefText, org.anddev.andengine.f.c_2.CENTER, 50);
				clueTexts[splitClueSlot].b(textLayer);
			}
			if (clueTexts[splitClueSlot].a_() >= colWidth - 1)
			{
				clueTexts[splitClueSlot] = new org.anddev.andengine.d.f.a(posX, posY + cellH, fonts[fontTier + 3], secondDefText, org.anddev.andengine.f.c_2.CENTER, 50);
				clueTexts[splitClueSlot].b(textLayer);
			}
			if (clueTexts[splitClueSlot].a_() >= colWidth - 1)
			{
				Log.e("Definition:", secondDefText);
			}
			scene.c(clueTexts[splitClueSlot]);
			centerLabel(posX, posY + cellH + 1, cellH, splitClueSlot, colWidth);
			clueTexts[splitClueSlot].a(true);
		}
	}

	// Called on every timer tick by ActionCallback
	static void onTick(Motsfleches game)
	{
		// State 0 puts every cell back to its blank sprite at its grid position, gives letter
		// cells and clue cells different color values, shows the arrow markers the grid flags for
		// each letter cell, then reapplies the stored letters and moves to idle.
		if (game.state == 0)
		{
			game.state = 1;
			for (int i = 0; i < 104; i++)
			{
				game.shownMarkers[i] = null;
			}
			int markerCount = 0;
			for (int i = 0; i < 104; i++)
			{
				game.cells[i] = game.defaultCells[i];
				game.cells[i].a((float) game.cellX[i], (float) game.cellY[i]);
				game.cells[i].a(true);
				game.markers[i].a((float) game.cellX[i], (float) game.cellY[i]);
				game.markers[i].a(false);
				if (game.grid.letterIndex(i) != 0)
				{
					game.cells[i].a(0.99f, 0.99f, 0.99f, 0.7f);
					// Each of the four arrow flags is shown only when getArrows returns the full
					// flag, and each shown marker is appended to shownMarkers in order.
					if (game.grid.getArrows(game.grid.flagRight, i) == game.grid.flagRight)
					{
						game.markers[i].a(true);
						game.shownMarkers[markerCount] = game.markers[i];
						markerCount++;
					}
				}
				else
				{
					game.cells[i].a(1.0f, 1.0f, 1.0f, 1.0f);
				}
				game.markers[i + 104].a((float) game.cellX[i], (float) game.cellY[i]);
				game.markers[i + 104].a(false);
				if (game.grid.letterIndex(i) != 0 && game.grid.getArrows(game.grid.flagRightDown, i) == game.grid.flagRightDown)
				{
					game.markers[i + 104].a(true);
					game.shownMarkers[markerCount] = game.markers[i + 104];
					markerCount++;
				}
				game.markers[i + 208].a((float) game.cellX[i], (float) game.cellY[i]);
				game.markers[i + 208].a(false);
				if (game.grid.letterIndex(i) != 0 && game.grid.getArrows(game.grid.flagDown, i) == game.grid.flagDown)
				{
					game.markers[i + 208].a(true);
					game.shownMarkers[markerCount] = game.markers[i + 208];
					markerCount++;
				}
				game.markers[i + 312].a((float) game.cellX[i], (float) game.cellY[i]);
				game.markers[i + 312].a(false);
				if (game.grid.letterIndex(i) != 0 && game.grid.getArrows(game.grid.flagDownRight, i) == game.grid.flagDownRight)
				{
					game.markers[i + 312].a(true);
					game.shownMarkers[markerCount] = game.markers[i + 312];
					markerCount++;
				}
			}
			game.applyKnown();
			game.buttons[0].b(0);
			game.scene.p();
			return;
		}
		// States 6 and 7 go to the timer branch at the end, 8 and 9 to the scatter and wait
		// branch, 10 and 11 to the picker and options branch; all other states handle play input.
		if (game.state != 6 && game.state != 7)
		{
			if (game.state != 8 && game.state != 9)
			{
				input:
				{
					if (game.state != 10 && game.state != 11)
					{
						// While the background is touched, tick counts up; once the touch reports
						// moved, the gesture is consumed and classified.
						if (game.buttons[0].touched)
						{
							game.tick++;
							if (game.buttons[0].moved)
							{
								game.buttons[0].release();
								// A press held over 30 ticks on a clue cell zooms it, while on a
								// letter cell it plays sound 0 and fills in the correct letter.
								if (game.tick > 30)
								{
									// long press: reveal the cell or show its clue
									game.tick = 0;
									int cell = game.cursorCell();
									if (game.grid.letterIndex(cell) == 0)
									{
										game.selectedCell = cell;
										game.state = 5;
										game.highlightCell();
									}
									else
									{
										game.playSound(0);
										int expected = game.grid.letterIndex(cell);
										game.userValues[cell] = expected;
										game.setCellValue(cell, game.userValues[cell]);
										game.refreshWord();
									}
								}
								else
								{
									game.tick = 0;
									int dx = game.buttons[0].getTouchDelta(0, 2);
									int dy = game.buttons[0].getTouchDelta(1, 3);
									// Manhattan length of the gesture; below 8 px it counts as a
									// tap, otherwise as a drag.
									int distance = Math.abs(dx) + Math.abs(dy);
									// With the keyboard panel active, handleInput gets the gesture
									// first; if it did not use it, the word is closed, and if that
									// closing started the completion sequence (state 6), nothing
									// more is done.
									if (game.keys[0].c_())
									{
										if (game.handleInput())
										{
											break input;
										}
										game.deselect();
										if (game.state == 6)
										{
											break input;
										}
									}
									if (distance < 8)
									{
										// A tap picks the cell under the touch, e.g. (300, 500)
										// gives 2 + 3 * 8 = 26; a tap inside the zoomed cell's box
										// selects that zoomed cell instead.
										int touchX = game.buttons[0].getTouchPoint(2);
										int touchY = game.buttons[0].getTouchPoint(3);
										boolean onHover = false;
										if (game.hoverCell != -1)
										{
											int hx = (int) game.cells[game.hoverCell].k();
											int hy = (int) game.cells[game.hoverCell].m();
											if (touchX > hx)
											{
												hx += 128;
												if (touchX < hx && touchY > hy && touchY < hy + 128)
												{
													onHover = true;
												}
											}
										}
										game.selectedCell = touchX / 128 + touchY / 128 * 8;
										if (game.grid.letterIndex(game.selectedCell) != 0 && !onHover)
										{
											game.state = 2;
										}
										else
										{
											if (onHover)
											{
												game.selectedCell = game.hoverCell;
											}
											game.state = 5;
										}
									}
									else
									{
										// A drag chooses state 3 when it is mostly horizontal and
										// 4 otherwise, taking the cell under the drag's midpoint;
										// a run of one letter falls back to single-cell editing.
										if (Math.abs(dx) > Math.abs(dy))
										{
											game.state = 3;
										}
										else
										{
											game.state = 4;
										}
										game.selectedCell = game.cursorCell();
										game.wordStart = game.grid.findWordStart(game.selectedCell, game.state);
										game.wordBase = game.wordStart;
										game.wordLength = game.grid.runLength;
										if (game.wordLength == 1)
										{
											game.state = 2;
										}
									}
									if (game.state == 5)
									{
										game.highlightCell();
									}
									else
									{
										// selectedCell is taken again from the gesture midpoint,
										// and a clue cell there turns the gesture into a zoom.
										game.selectedCell = game.cursorCell();
										if (game.grid.letterIndex(game.selectedCell) == 0)
										{
											game.state = 5;
										}
										if (game.state != 5)
										{
											game.wordStart = game.grid.findWordStart(game.selectedCell, game.state);
											game.wordBase = game.wordStart;
											game.wordLength = game.grid.runLength;
											game.wordStep = game.grid.direction;
											game.wordIndex = game.grid.cursor;
											game.clearHighlight();
											// Word geometry sets the rectangle the keyboard must
											// avoid; e.g. a row word starting at cell 17 with 4
											// letters gives left 128, top 256, width 512, height
											// 128.
											int col = game.wordStart % 8;
											int row = game.wordStart / 8;
											if (game.state == 2)
											{
												col = game.selectedCell % 8;
												row = game.selectedCell / 8;
											}
											int left = col * 128;
											int top = row * 128;
											int height;
											int width;
											if (game.wordStep == 1)
											{
												height = 128;
												width = game.wordLength * 128;
											}
											else
											{
												width = 128;
												height = game.wordLength * 128;
											}
											game.placeKeyboard(left, top, width, height);
											game.keys[0].a(true);
											game.scene.a((org.anddev.andengine.d.c.e) game.keys[0]);
											game.wordActive = true;
											game.setKeyboardVisible(true);
											game.keys[29].a(false);
											game.scene.f();
											// The previous word's clue text is removed before a
											// new one may be made.
											if (game.answerTexts[0] != null)
											{
												game.scene.d(game.answerTexts[0]);
												game.answerTexts[0] = null;
											}
											// Picks which clue defines the word: a negative
											// wordIndex is shifted by 7 and its first clue used; a
											// row word starting in column 0 steps back 7 and
											// prefers that cell's second clue; any other word
											// prefers the second clue when one exists.
											if (game.state != 2 && game.wordStart != -1)
											{
												int clueId;
												if (game.wordIndex < 0)
												{
													game.wordIndex += 7;
													clueId = game.grid.getFirst(game.wordIndex);
												}
												else
												{
													clueId = game.grid.getFirst(game.wordIndex);
													int splitId = game.grid.getSecond(game.wordIndex);
													if (game.wordStep == 1)
													{
														if (game.wordBase % 8 == 0)
														{
															game.wordIndex -= 7;
															clueId = game.grid.getFirst(game.wordIndex);
															splitId = game.grid.getSecond(game.wordIndex);
															if (splitId != -1)
															{
																clueId = splitId;
															}
														}
													}
													else if (splitId != -1)
													{
														clueId = splitId;
													}
												}
												if (clueId != -1)
												{
													String clueText = game.definitions.wrap(clueId);
													int textY = (int) game.keys[0].m();
													int textX = (int) game.keys[0].k();
													game.answerTexts[0] = new org.anddev.andengine.d.f.a(textX, textY,
															game.fonts[4], clueText, org.anddev.andengine.f.c_2.CENTER, 50);
													game.answerTexts[0].b(7);
													game.answerTexts[0].a(true);
													// The clue is centered vertically in a 106 px band
													// at the top of the keyboard panel.
													float centeredY = (106.0f - game.answerTexts[0].b_()) / 2.0f + textY;
													game.answerTexts[0].a(textX, centeredY);
													game.scene.c(game.answerTexts[0]);
													game.scene.p();
												}
											}
											// Current letters are copied to savedValues so erasing
											// inside this word restores them; the cursor starts at
											// the word's corner, and refreshWord then moves it to
											// the first blank in fill-in mode.
											game.backupValues();
											game.cursor[0].a((float) left, (float) top);
											game.cursor[0].a(true);
											game.refreshWord();
										}
										else
										{
											game.highlightCell();
										}
									}
								}
							}
						}
						else if (game.keys[0].c_())
						{
							game.handleInput();
						}
					}
					else
					{
						// Each toggle is a pair of sprites where the visible one shows the
						// setting; pressing the pair flips the GameState flag and which sprite is
						// visible. Slot 3 drives the flag playSound checks.
						if (game.buttonSprites[3].moved)
						{
							game.dirty = true;
							game.buttonSprites[3].moved = false;
							if (game.buttonSprites[3].c_())
							{
								game.settings.setAutoCheck(false);
								game.buttonSprites[3].a(false);
								game.buttonSprites[2].a(true);
							}
							else
							{
								game.settings.setAutoCheck(true);
								game.buttonSprites[2].a(false);
								game.buttonSprites[3].a(true);
							}
						}
						// The network toggle exists only when optionsEnabled; its flag is what b()
						// reads to decide on a network fetch.
						if (game.optionsEnabled && game.buttonSprites[6].moved)
						{
							game.dirty = true;
							game.buttonSprites[6].moved = false;
							if (game.optionsEnabled)
							{
								if (game.buttonSprites[6].c_())
								{
									game.settings.setHighlight(false);
									game.buttonSprites[6].a(false);
									game.buttonSprites[5].a(true);
								}
								else
								{
									game.settings.setHighlight(true);
									game.buttonSprites[5].a(false);
									game.buttonSprites[6].a(true);
								}
							}
						}
						// The eco-mode toggle also stores a tick speed: 0.02 when turned off and
						// 0.033 when turned on.
						if (game.buttonSprites[8].moved)
						{
							game.dirty = true;
							game.buttonSprites[8].moved = false;
							if (game.buttonSprites[8].c_())
							{
								game.settings.setSolved(false);
								game.settings.setSpeed(0.02f);
								game.buttonSprites[8].a(false);
								game.buttonSprites[7].a(true);
							}
							else
							{
								game.settings.setSolved(true);
								game.settings.setSpeed(0.033f);
								game.buttonSprites[7].a(false);
								game.buttonSprites[8].a(true);
							}
						}
						// In the picker or options screen, any touch on the background closes it
						// and unpauses.
						if (game.buttons[0].touched && game.buttons[0].moved)
						{
							game.paused = false;
							game.buttons[0].release();
							if (game.state == 10)
							{
								int touchX = game.buttons[0].getTouchPoint(2);
								int touchY = game.buttons[0].getTouchPoint(3);
								int current = game.settings.getSnapshotIndex();
								// The touched thumbnail index is found like a grid cell; indexes
								// at or past maxVisible only play sound 2, while a valid one plays
								// sound 1 and switches grids.
								int picked = touchX / 128 + touchY / 128 * 8;
								if (picked < game.maxVisible())
								{
									game.playSound(1);
									game.setLevel(picked);
								}
								else
								{
									game.playSound(2);
								}
								game.setCellsEnabled(false);
								game.setBoardShown(true);
								// The board is rebuilt (state 0) only when the grid index changed;
								// otherwise play resumes in state 1.
								if (current != game.settings.getSnapshotIndex())
								{
									game.state = 0;
								}
								else
								{
									game.state = 1;
								}
							}
							else
							{
								// Closing options hides every label and toggle the options screen
								// showed; labels[0] is not null-checked because opening options
								// always creates it.
								if (game.labels[1] != null)
								{
									game.labels[1].a(false);
								}
								if (game.labels[2] != null)
								{
									game.labels[2].a(false);
								}
								if (game.labels[3] != null)
								{
									game.labels[3].a(false);
								}
								if (game.labels[4] != null)
								{
									game.labels[4].a(false);
								}
								if (game.labels[5] != null)
								{
									game.labels[5].a(false);
								}
								game.buttonSprites[3].a(false);
								game.scene.b((org.anddev.andengine.d.c.e) game.buttonSprites[3]);
								game.buttonSprites[2].a(false);
								if (game.optionsEnabled)
								{
									game.buttonSprites[6].a(false);
									game.scene.b((org.anddev.andengine.d.c.e) game.buttonSprites[6]);
									game.buttonSprites[5].a(false);
								}
								game.buttonSprites[8].a(false);
								game.scene.b((org.anddev.andengine.d.c.e) game.buttonSprites[8]);
								game.buttonSprites[7].a(false);
								game.buttonSprites[4].a(false);
								game.labels[0].a(false);
								game.buttons[1].a(false);
								game.state = 1;
							}
						}
					}
				}
				// Runs on every tick of the play and settings states, so wrong letters turn red as
				// soon as check mode is on.
				game.updateHighlight(0.5f);
			}
			else if (game.state == 8)
			{
				// State 8 advances the scatter each tick; once all cells and markers are
				// off-screen the next grid is loaded and the board rebuilt.
				game.resetAnimations();
				if (game.isComplete())
				{
					game.setBoardShown(false);
					game.setLevel(-1);
					game.state = 0;
					game.paused = false;
				}
			}
			else if (game.buttons[0].touched)
			{
				game.buttons[0].release();
				game.state = 7;
			}
		}
		else if (game.timer == 0)
		{
			if (game.state == 7)
			{
				// The prompt is shown on the first zero tick; a later touch hides it and hitTest
				// decides the outcome.
				if (!game.buttonSprites[0].c_())
				{
					game.buttonSprites[0].a(true);
				}
				else if (game.buttons[0].touched)
				{
					game.buttons[0].release();
					game.buttonSprites[0].a(false);
					if (game.hitTest(0))
					{
						// A touch in the top 70 px of the prompt scatters the grid; lower inside
						// the prompt it opens a web link through an ACTION_VIEW intent; outside,
						// state 9 waits.
						if (game.hitTest(70))
						{
							// scatter the grid before loading the next one
							game.state = 8;
							game.timer = 120;
							for (int i = 0; i < 104; i++)
							{
								// Each cell gets its own random direction from 0 to 359 degrees,
								// speed 16 and acceleration 0.5; markers at the same position get
								// the same motion so they leave with their cell.
								int angle = new Random().nextInt(360);
								game.cells[i].reset();
								game.cells[i].setMotion(angle, 16.0f);
								game.cells[i].setAcceleration(0.5f);
								if (game.outlines[i] != null)
								{
									game.outlines[i].a(false);
								}
								for (int j = 0; j < 104; j++)
								{
									if (game.shownMarkers[j] != null && game.shownMarkers[j].k() == game.cells[i].k()
											&& game.shownMarkers[j].m() == game.cells[i].m())
									{
										game.shownMarkers[j].reset();
										game.shownMarkers[j].setMotion(angle, 16.0f);
										game.shownMarkers[j].setAcceleration(0.5f);
									}
								}
							}
							// Clue texts are hidden so only the moving sprites remain during the
							// 120-tick scatter.
							for (int i = 0; i < 104; i++)
							{
								if (game.grid.letterIndex(i) == 0)
								{
									int firstId = game.grid.getFirst(i);
									int secondId = game.grid.getSecond(i);
									int splitSlot = i + 104;
									if (firstId != -1)
									{
										game.clueTexts[i].a(false);
									}
									if (secondId != -1)
									{
										game.clueTexts[splitSlot].a(false);
									}
								}
							}
						}
						else
						{
							game.state = 9;
							game.startActivity(new Intent("android.intent.action.VIEW",
									Uri.parse("https://www.payplug.com/p/PAYMENT_LINK_ID")));
						}
					}
					else
					{
						game.state = 9;
					}
				}
			}
			else
			{
				// State 6 at timer 0 closes any open word, launches the trophy at angle -90 with
				// speed 15 and acceleration 0.4, and moves to the prompt state with 120 more
				// ticks.
				if (game.wordActive)
				{
					game.deselect();
				}
				game.buttonSprites[1].setMotion(-90, 15.0f);
				game.buttonSprites[1].setAcceleration(0.4f);
				game.state = 7;
				game.timer = 120;
			}
		}
		else
		{
			game.timer--;
		}
		// The trophy is stepped on every tick, whatever the state, so its launched motion
		// continues through states 7 to 9.
		game.buttonSprites[1].move();
	}

	/**
	 * Recycles the sprite and takes it out of the scene; callers drop or replace their reference
	 * afterwards.
	 */
	private void removeSprite(Arrow sprite)
	{
		sprite.recycle();
		scene.d(sprite);
	}

	/**
	 * Starts the completion sequence when every letter cell holds its expected value, or at once
	 * when force is true: the trophy is reset to (384, -300), timer is 180 ticks, state 6 and
	 * input is paused.
	 */
	private void showCompletion(boolean force)
	{
		boolean complete = true;
		if (!force)
		{
			for (int idx = 0; idx < 104; idx++)
			{
				int expected = grid.letterIndex(idx);
				if (expected != 0 && expected != userValues[idx])
				{
					complete = false;
					break;
				}
			}
		}
		if (!complete)
			return;
		buttonSprites[1].a(true);
		buttonSprites[1].reset();
		buttonSprites[1].a(384.0f, -300.0f);
		buttonSprites[1].start();
		timer = 180;
		state = 6;
		paused = true;
	}

	/**
	 * Lines of the config text: index 1 names the clue file, 2 the grid file prefix, 3 the level
	 * list file, 4 the grid count, 5 the version compared with the server and the zip checksum,
	 * and 6 an optional options-screen message.
	 */
	private String[] configLines;

	/**
	 * Null text only sets configMissing and leaves configLines unchanged; anything else is split
	 * on newlines.
	 */
	private void setConfig(String text)
	{
		if (text == null || text == "")
		{
			configMissing = true;
		}
		else
		{
			configLines = text.split("\n");
			configMissing = false;
		}
	}

	/**
	 * Creates the label once; later calls only show the existing one and ignore text and position,
	 * which is why callers remove labels[2] and labels[0] before passing new text.
	 */
	private void showLabel(String text, int posX, int posY, int labelSlot, int fontTier)
	{
		if (labels[labelSlot] != null)
		{
			labels[labelSlot].a(true);
		}
		else
		{
			// The message label (slot 3) may hold 128 chars, the others 24.
			int maxChars = (labelSlot == 3) ? 128 : 24;
			labels[labelSlot] = new org.anddev.andengine.d.f.a(posX, posY, fonts[fontTier], text, org.anddev.andengine.f.c_2.LEFT, maxChars);
			labels[labelSlot].b(15);
			labels[labelSlot].a(true);
			scene.c(labels[labelSlot]);
		}
	}

	/**
	 * Shows or hides keys 1 to 31 and places each at its own n()/o() values plus the panel's
	 * current position, so keys follow the panel wherever placeKeyboard put it.
	 */
	private void setKeyboardVisible(boolean visible)
	{
		float anchorY = keys[0].m();
		float anchorX = keys[0].k();
		for (int i = 0; i < 31; i++)
		{
			keys[i + 1].a(visible);
			keys[i + 1].a(keys[i + 1].n() + anchorX, keys[i + 1].o() + anchorY);
			if (!visible)
			{
				scene.b((org.anddev.andengine.d.c.e) keys[i + 1]);
			}
			else
			{
				scene.a((org.anddev.andengine.d.c.e) keys[i + 1]);
			}
		}
	}

	/**
	 * True only for the 0.5 tint pass with check mode on, on a letter cell that has a value
	 * different from the grid.
	 */
	private boolean isWrong(int i, float v)
	{
		if (v == 0.5f && checkMode)
		{
			int expected = grid.letterIndex(i);
			if (expected!=0 && userValues[i]!=0 && userValues[i] != expected)
				return true;
		}
		return false;
	}

	/**
	 * Writes value to a private file, replacing the old content; the result is true only when the
	 * write and both closes succeed.
	 */
	private static boolean writeFile(Context context, String value, String name)
	{
		OutputStreamWriter out = null;
		FileOutputStream fos = null;
		boolean ok = false;
		try
		{
			fos = context.openFileOutput(name, MODE_PRIVATE);
			out = new OutputStreamWriter(fos);
			out.write(value);
			out.flush();
		}
		catch (Exception e)
		{
			return false;
		}
		try
		{
			if (out != null)
			{
				out.close();
				fos.close();
				ok = true;
			}
		}
		catch (IOException e)
		{
			ok = false;
		}
		return ok;
	}

	/**
	 * Sends a GET and, on HTTP 200, appends one char per byte read until available() reports 0; a
	 * non-200 reply gives "" and an IO error gives null.
	 */
	private static String fetchUrl(String url)
	{
		HttpURLConnection conn = null;
		InputStream stream = null;
		String result = "";
		try
		{
			URL netUrl = new URL(url);
			conn = (HttpURLConnection) netUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.connect();
			conn.setDefaultUseCaches(false);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				int avail;
				do
				{
					stream = conn.getInputStream();
					avail = stream.available();
					if (avail != 0)
					{
						// Each byte becomes one char with no charset decoding, so config text is
						// read byte for byte.
						char c = (char) stream.read();
						result += c;
					}
				}
				while (avail != 0);
			}
			if (stream != null)
			{
				stream.close();
			}
			conn.disconnect();
		}
		catch (IOException e)
		{
			result = null;
		}
		return result;
	}

	/**
	 * Places the cursor under answer letter idx: x is the answer text's left edge plus that
	 * letter's center offset, minus 16 plus 4; y is the text's centered top in a 100 px band, plus
	 * 24.
	 */
	private void setActiveIndex(int idx)
	{
		this.activeIndex = idx;
		float ansY = (int) keys[0].m() + (100 - answerTexts[1].b_()) / 2.0f;
		float ansX = answerTexts[1].k() + answerOffsets[activeIndex] - 16;
		cursor[0].a(ansX + 4, ansY + 24);
	}

	/**
	 * Swaps the picker thumbnail of grid idx for image imgSrc at the same place; grids past
	 * maxVisible get greyed color values.
	 */
	private void replaceGridCell(int idx, int imgSrc)
	{
		int gx = (int) gridCells[idx].k();
		int gy = (int) gridCells[idx].m();
		removeSprite(gridCells[idx]);
		gridCells[idx] = new Arrow(gx, gy, grillRegions[imgSrc].a(),
				grillRegions[imgSrc].b(), grillRegions[imgSrc]);
		scene.c(gridCells[idx]);
		gridCells[idx].setCamera(camera);
		gridCells[idx].b(11);
		gridCells[idx].a(false);
		if (idx >= maxVisible())
		{
			gridCells[idx].a(0.5f, 0.5f, 0.5f);
			gridCells[idx].b(0.7f);
		}
		scene.p();
	}

	/**
	 * Shows or hides every picker thumbnail; when shown, the current grid gets a reddish tint,
	 * grids past maxVisible a dim grey and the rest full color.
	 */
	private void setCellsEnabled(boolean enabled)
	{
		for (int i = 0; i < 104; i++)
		{
			gridCells[i].a(enabled);
			if (enabled)
			{
				if (i == settings.getSnapshotIndex())
				{
					gridCells[i].a(0.9f, 0.5f, 0.5f);
					gridCells[i].b(0.5f);
				}
				else if (i >= maxVisible())
				{
					gridCells[i].a(0.6f, 0.6f, 0.6f);
					gridCells[i].b(0.1f);
				}
				else
				{
					gridCells[i].a(1.0f, 1.0f, 1.0f);
					gridCells[i].b(1.0f);
				}
			}
		}
	}

	/**
	 * Tests one of six keyboard corners against the word rectangle, both rectangles inclusive: 0
	 * top center, 1 bottom center, 2 top left, 3 top right, 4 bottom left, 5 bottom right of the
	 * 1024 by 1664 area.
	 */
	private boolean keyboardOverlaps(int left, int top, int right, int bottom, int slot)
	{
		int anchorX = 0;
		int anchorY = 0;
		int keyboardH = (int) keys[0].b_();
		int keyboardW = (int) keys[0].a_();
		int lastY = keyboardH - 1;
		int lastX = keyboardW - 1;
		// Example: a 1000 px wide panel has lastX 999, so the centered anchor is 512 - 499 = 13.
		int centerX = 512 - lastX / 2;
		int rightX = 0;
		int bottomY = 0;
		switch (slot)
		{
		case 0:
			anchorX = centerX;
			anchorY = 0;
			rightX = anchorX + lastX;
			bottomY = anchorY + lastY;
			break;
		case 1:
			anchorX = centerX;
			anchorY = 1664 - lastY;
			rightX = anchorX + lastX;
			bottomY = anchorY + lastY;
			break;
		case 2:
			anchorX = 0;
			anchorY = 0;
			rightX = anchorX + lastX;
			bottomY = anchorY + lastY;
			break;
		case 3:
			anchorX = 1024 - lastX;
			anchorY = 0;
			rightX = anchorX + lastX;
			bottomY = anchorY + lastY;
			break;
		case 4:
			anchorX = 0;
			anchorY = 1664 - lastY;
			rightX = anchorX + lastX;
			bottomY = anchorY + lastY;
			break;
		case 5:
			anchorX = 1024 - lastX;
			anchorY = 1664 - lastY;
			rightX = anchorX + lastX;
			bottomY = anchorY + lastY;
			break;
		default:
			anchorX = 0;
			anchorY = 0;
			rightX = anchorX + lastX;
			bottomY = anchorY + lastY;
			break;
		}
		// Stores the tested corner as a side effect even on overlap, which placeKeyboard relies
		// on.
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		return !(right < anchorX || left > rightX || bottom < anchorY || top > bottomY);
	}

	/**
	 * Streams a URL into a private file and returns true only after an HTTP 200 body is written
	 * and the streams are closed.
	 */
	private static boolean downloadFile(Context context, String url, String name)
	{
		boolean ok = false;
		FileOutputStream fos;
		try
		{
			fos = context.openFileOutput(name, MODE_PRIVATE);
		}
		catch (FileNotFoundException e)
		{
			return ok;
		}
		try
		{
			InputStream stream = null;
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.connect();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				do
				{
					stream = conn.getInputStream();
					int i = 0;
					while (i < stream.available())
					{
						try
						{
							fos.write((byte) stream.read());
							i++;
						}
						catch (Exception e)
						{
							return ok;
						}
					}
				}
				while (stream.available() != 0);
			}
			conn.disconnect();
			if (stream != null)
			{
				stream.close();
				fos.close();
				ok = true;
			}
			else
			{
				ok = false;
			}
		}
		catch (IOException e)
		{
		}
		return ok;
	}

	/**
	 * Plays a sound only when the sound toggle (the auto-check flag) is on.
	 */
	private void playSound(int soundIdx)
	{
		if (settings.isAutoCheck())
		{
			sounds[soundIdx].c();
		}
	}

	/**
	 * The only difference between shown and hidden is the value given to buttons[0].b: 0 to show,
	 * 10 to hide.
	 */
	private void setBoardShown(boolean shown)
	{
		if (!shown)
		{
			buttons[0].b(10);
		}
		else
		{
			buttons[0].b(0);
		}
		scene.p();
	}

	/**
	 * Moves the entry cell to letter idx of the word, e.g. base 17, step 8 and idx 2 give cell 33,
	 * and moves the cursor there.
	 */
	private void setWordIndex(int idx)
	{
		wordStart = wordBase + wordStep * idx;
		setActiveIndex(idx);
	}

	/**
	 * Turns key slots 1 to 26 into 'A' to 'Z' and 30 into '-'; slots 27, 28, 29 and 31 give 0xFF,
	 * which handleInput treats as a control key.
	 */
	private static char indexToChar(int index)
	{
		if (index - 1 < 26)
			return (char) (index - 1 + 'A');
		if (index == 30)
			return '-';
		return 0xFF;
	}

	/**
	 * Measures the current one-char answer in font 9 and stores its width under that char; answer
	 * must not be empty.
	 */
	private void createAnswerText()
	{
		answerTexts[1] = new org.anddev.andengine.d.f.a(0.0f,
				0.0f, fonts[9], answer,
				org.anddev.andengine.f.c_2.CENTER, 13);
		answerTexts[1].b(7);
		answerTexts[1].a(false);
		float w = answerTexts[1].a_();
		char key = answer.charAt(0);
		letterWidths[key] = w;
	}

	/**
	 * One-time pass, run from the menu, painting every wrong filled letter dark red; later retints
	 * may replace it.
	 */
	private void markErrors()
	{
		for (int idx = 0; idx < 104; idx++)
		{
			int expected = grid.letterIndex(idx);
			if (expected!=0 && userValues[idx]!=0 && userValues[idx] != expected)
			{
				cells[idx].a(0.5f, 0.1f, 0.1f);
			}
		}
	}

	/**
	 * Empties the cell when nothing was saved for it or when state is 2; otherwise restores the
	 * saved letter, which is why clearWord and fill-in erase set state to 2 around the call.
	 */
	private void resetCell(int idx)
	{
		if (savedValues[idx] == 0 || state == 2)
		{
			cells[idx].a(false);
			cells[idx] = defaultCells[idx];
			cells[idx].a(true);
			userValues[idx] = 0;
			dirty = true;
		}
		else
		{
			setCellValue(idx, savedValues[idx]);
		}
	}

	/**
	 * Flips check mode and tints keys[31] to match.
	 */
	private void toggleCheckMode()
	{
		if (!checkMode)
		{
			checkMode = true;
			keys[31].a(0.5f, 0.1f, 0.1f, 1.0f);
		}
		else
		{
			checkMode = false;
			keys[31].a(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	/**
	 * Tests the last touch against the prompt sprite: width from icon 0 and height viewh, or the
	 * full icon height when viewh is 0; edges count as outside.
	 */
	final Boolean hitTest(int viewh)
	{
		Boolean hit = false;
		int w = iconRegions[0].a();
		int h = iconRegions[0].b();
		if (viewh == 0)
		{
			viewh = h;
		}
		final int touchX = buttons[0].getTouchPoint(0);
		final int touchY = buttons[0].getTouchPoint(1);
		final int spriteX = (int) buttonSprites[0].k();
		final int spriteY = (int) buttonSprites[0].m();
		if (touchX <= spriteX || touchX >= spriteX + w || touchY <= spriteY || touchY >= spriteY + viewh)
		{
		}
		else
		{
			hit = true;
		}
		return hit;
	}

	/**
	 * Fills every letter cell with its expected letter, redraws them and runs the completion
	 * check, which then passes and starts the end sequence.
	 */
	private void reveal()
	{
		for (int idx = 0; idx < 104; idx++)
		{
			int expected = grid.letterIndex(idx);
			if (expected != 0)
			{
				userValues[idx] = expected;
			}
		}
		applyKnown();
		showCompletion(false);
	}

	/**
	 * Saves the current grid's answers first, then removes its sprites and loads another grid:
	 * choice -1 means the next one after the current, any other value that grid; choosing the
	 * current grid returns right after saving.
	 */
	final void setLevel(int choice)
	{
		saveProgress();
		int targetIndex = settings.getSnapshotIndex();
		if (choice != -1)
		{
			if (choice == targetIndex)
				return;
			targetIndex = choice;
		}
		// Clue texts are removed while grid still holds the old data, since getSecond decides
		// whether a second clue slot must be removed too.
		for (int idx = 0; idx < 104; idx++)
		{
			int expected = grid.letterIndex(idx);
			if (expected == 0)
			{
				final int splitIdx = grid.getSecond(idx);
				final int splitSlot = idx + 104;
				scene.d(clueTexts[idx]);
				if (splitIdx != -1)
				{
					scene.d(clueTexts[splitSlot]);
				}
			}
			if (hintCells[idx] != null)
			{
				removeSprite(hintCells[idx]);
				hintCells[idx] = null;
			}
			removeOutline(idx);
			userValues[idx] = 0;
		}
		// Moving on to the next grid marks the finished one's thumbnail and stored mark with image
		// 3; this mark is the one b() keeps over the level list.
		if (choice == -1)
		{
			replaceGridCell(targetIndex, 3);
			settings.setMark(targetIndex, 3);
			targetIndex++;
		}
		// Past the last playable grid the index wraps to 0.
		if (targetIndex >= maxVisible())
			targetIndex = 0;

		settings.setSnapshotIndex(targetIndex);
		loadLevel(settings.getSnapshotIndex());
		// The saved answers of the new grid are restored into userValues, but their sprites are
		// drawn only when state 0 runs applyKnown.
		settings.restoreSnapshot();
		for (int idx = 0; idx < 104; idx++)
		{
			userValues[idx] = settings.getAnswer(idx);
		}
		// Expected-letter sprites depend on the grid, so all 104 are rebuilt for the new letters.
		for (int idx = 0; idx < 104; idx++)
		{
			removeSprite(baseCells[idx]);
			int expected = grid.letterIndex(idx);
			baseCells[idx] = new Arrow(0.0f, 0.0f, letterRegions[expected].a(), letterRegions[expected].b(), letterRegions[expected]);
			scene.c(baseCells[idx]);
			baseCells[idx].setCamera(camera);
			baseCells[idx].b(2);
			baseCells[idx].c(1.0f);
			baseCells[idx].a(false);
		}
		drawClues();
		scene.p();
		dirty = true;
	}

	/**
	 * Closes an open word, or un-zooms a zoomed cell (highlightCell toggles off when the same cell
	 * is selected).
	 */
	private void clearSelection()
	{
		if (wordActive)
		{
			deselect();
		}
		else
		{
			if (state == 5)
			{
				highlightCell();
			}
		}
	}

	private void removeOutline(int slot)
	{
		if (outlines[slot] != null)
		{
			scene.d(outlines[slot]);
			outlines[slot] = null;
		}
	}

	/**
	 * Advances the scatter by one frame for every cell and shown marker, calling bounce then move
	 * on each.
	 */
	final void resetAnimations()
	{
		for (int i = 0; i < 104; i++)
		{
			if (cells[i] != null)
			{
				cells[i].bounce();
				cells[i].move();
			}
		}
		for (int i = 0; i < 104; i++)
		{
			if (shownMarkers[i] != null)
			{
				shownMarkers[i].bounce();
				shownMarkers[i].move();
			}
		}
	}

	/**
	 * Redraws stored letters on letter cells that have a value, so sprites match userValues after
	 * a load or reveal.
	 */
	final void applyKnown()
	{
		for (int idx = 0; idx < 104; idx++)
		{
			int expected = grid.letterIndex(idx);
			if ( expected!=0 && userValues[idx]!=0 )
			{
				setCellValue(idx, userValues[idx]);
			}
		}
	}

	/**
	 * Copies every cell value into settings, then calls saveSnapshot on settings.
	 */
	private void saveProgress()
	{
		for (int idx = 0; idx < 104; idx++)
		{
			settings.setAnswer(idx, userValues[idx]);
		}
		settings.saveSnapshot();
	}

	/**
	 * Restores the GameState written by onStop and copies its answers into userValues.
	 */
	private void loadProgress()
	{
		try (FileInputStream fis = openFileInput("motsfleches072.dat"))
		{
			ObjectInput input = new ObjectInputStream(fis);
			settings = (GameState) input.readObject();
			for (int idx = 0; idx < 104; idx++)
			{
				userValues[idx] = settings.getAnswer(idx);
			}
			fis.close();
			input.close();
		}
		catch (FileNotFoundException noFile)
		{
			for (int i = 0; i < 104; i++)
			{
				userValues[i] = 0;
			}
			settings.setSnapshotIndex(0);
			for (int idx = 0; idx < 104; idx++)
			{
				int mark = levels.getDigit(idx);
				settings.setMark(idx, mark);
			}
			dirty = true;
		}
		catch (ClassNotFoundException e1)
		{
		}
		catch (IOException e2)
		{
		}
	}

	/**
	 * Rebuilds answer from the word's cells: 0 gives '_', 27 gives '-', others a letter, so values
	 * [3, 0, 27] give "C_-".
	 */
	private void buildAnswer()
	{
		answer = "";
		int pos = wordBase;
		for (int i = 0; i < wordLength; i++)
		{
			int v = userValues[pos];
			char c;
			if (v == 0)
				c = '_';
			else if (v == 27)
				c = '-';
			else
				c = (char) (v + 65 - 1);
			answer += c;
			pos += wordStep;
		}
	}

	/**
	 * In fill-in mode on a word, rebuilds and lays out the answer and puts the entry cell and
	 * cursor on its first blank.
	 */
	final void refreshWord()
	{
		if (!autoFill)
			return;
		if (state == 3 || state == 4)
		{
			buildAnswer();
			layoutAnswer();
			int segmentStart = findBlank();
			setWordIndex(segmentStart);
			setActiveIndex(segmentStart);
		}
	}

	/**
	 * Returns 0 both for a blank at position 0 and for no blank at all; handleInput uses 0 to mean
	 * "step forward" instead.
	 */
	private int findBlank()
	{
		for (int i = 0; i < answer.length(); i++)
		{
			char c = answer.charAt(i);
			if (c == '_')
				return i;
		}
		return 0;
	}

	/**
	 * Handles one round of keyboard input and returns true when a key or a tap on the panel was
	 * used.
	 */
	final boolean handleInput()
	{
		int pressedKey = -1;
		boolean moved = false;
		// Each pressed key flag is cleared; if several are set, the highest slot wins.
		for (int i = 0; i < 31; i++)
		{
			if (keys[i + 1].moved)
			{
				keys[i + 1].moved = false;
				keys[i + 1].release();
				pressedKey = i + 1;
			}
		}
		boolean inWord = false;
		if (state == 3 || state == 4)
		{
			inWord = true;
		}
		// The clear-word key is shown only while a word is being edited.
		keys[29].a(inWord);
		if (keys[0].moved)
		{
			keys[0].moved = false;
			keys[0].release();
			moved = true;
			// In fill-in mode, a tap within 100 px of the panel top lands on a letter of the
			// answer by walking the per-letter widths from the text's left edge, and moves entry
			// there.
			if (autoFill && inWord)
			{
				int touchX = keys[0].getTouchPoint(0);
				int touchY = keys[0].getTouchPoint(1);
				if (touchY < (int)keys[0].m() + 100)
				{
					int letterIdx = -1;
					float textX = answerTexts[1].k();
					float bounds = touchX;
					for (int i = 0; i < answer.length(); i++)
					{
						float curWidth = offsets[i];
						float newRight = textX + curWidth;
						if (bounds >= textX && bounds < newRight)
						{
							letterIdx = i;
							break;
						}
						textX = newRight;
					}
					if (letterIdx != -1)
					{
						setWordIndex(letterIdx);
					}
				}
			}
		}

		// Sequential entry is used for single-cell editing or when fill-in is off; fill-in entry
		// otherwise.
		if (!autoFill || !inWord)
		{
			if (pressedKey != -1)
			{
				char c = indexToChar(pressedKey);
				if (pressedKey == 27)
				{
					deselect();
					return true;
				}
				if (c == 255)
				{
					if (pressedKey == 28)
					{
						eraseLetter();
						layoutAnswer();
						return true;
					}
					else
					{
						if (pressedKey == 29)
						{
							if (inWord)
							{
								clearWord();
								layoutAnswer();
								return true;
							}
						}
						else
						{
							if (pressedKey == 31)
							{
								toggleCheckMode();
								return true;
							}
						}
					}
				}
				else
				{
					// In single-cell mode the letter replaces the cell and becomes the whole
					// answer.
					if (state == 2)
					{
						playSound(3);
						int letterId = letterIndex(c);
						setCellValue(selectedCell, letterId);
						answer = String.valueOf(c);
					}
					else
					{
						// In a word, letters are appended at wordStart and entry moves one step;
						// once the word is full, further letters are ignored.
						if (answer.length() < wordLength)
						{
							answer += c;
							playSound(3);
							int letterId;
							if (c == '-')
								letterId = 27;
							else
								letterId = c - 65 + 1;
							setCellValue(wordStart, letterId);
							wordStart += wordStep;
						}
					}
					layoutAnswer();
					return true;
				}
			}
		}
		else
		{
			if (pressedKey != -1)
			{
				char c = indexToChar(pressedKey);
				if (pressedKey == 27)
				{
					deselect();
					return true;
				}
				if (c == 255)
				{
					if (pressedKey == 28)
					{
						// Fill-in erase puts '_' at the cursor and blanks the cell; state is set
						// to 2 for the call so resetCell does not restore the saved letter.
						setAnswerChar(activeIndex, '_');
						int prevState = state;
						state = 2;
						resetCell(wordStart);
						state = prevState;
						layoutAnswer();
						return true;
					}
					else
					{
						if (pressedKey == 29)
						{
							clearWord();
							buildAnswer();
							layoutAnswer();
							setWordIndex(0);
							setActiveIndex(0);
							return true;
						}
						else
						{
							if (pressedKey == 31)
							{
								toggleCheckMode();
								return true;
							}
						}
					}
				}
				else
				{
					// Fill-in letters overwrite the cell at the cursor; the last position keeps
					// the cursor, otherwise it jumps to the first blank, or steps forward when no
					// blank is left. E.g. "AB_D" typed at 0 becomes "XB_D" and the cursor moves to
					// 2.
					int letterId = letterIndex(c);
					setCellValue(wordStart, letterId);
					setAnswerChar(activeIndex, c);
					layoutAnswer();
					if (activeIndex >= answer.length() - 1)
					{
						return true;
					}
					else
					{
						int segmentStart = findBlank();
						if (segmentStart != 0)
						{
							setWordIndex(segmentStart);
							setActiveIndex(segmentStart);
						}
						else
						{
							wordStart += wordStep;
							activeIndex++;
							setActiveIndex(activeIndex);
						}
					}
					return true;
				}
			}
		}
		return moved;
	}

	/**
	 * Cell under the midpoint of the two touch points, clamped to the grid: points x 100 and 500
	 * give 300, column 2; a row beyond 12 becomes 12.
	 */
	final int cursorCell()
	{
		int col;
		int row;
		int alignLeft = buttons[0].getTouchPoint(2);
		int alignRight = buttons[0].getTouchPoint(3);
		int alignTop = buttons[0].getTouchPoint(0);
		int alignBottom = buttons[0].getTouchPoint(1);
		int centerX = (alignLeft + alignTop) / 2;
		int centerY = (alignRight + alignBottom) / 2;
		col = centerX / 128;
		row = centerY / 128;
		if (col >= 8)
			col = 7;
		if (row >= 13)
			row = 12;
		int result = row * 8 + col;
		if (result >= 104)
			result = 103;
		return result;
	}

	/**
	 * Closes word or cell editing: restores tints, removes the clue and answer texts, hides the
	 * keyboard, returns to idle with a completion check unless state 6 is running, and snapshots
	 * values.
	 */
	final void deselect()
	{
		tick = 0;
		wordActive = false;
		updateHighlight(1.0f);
		if (answerTexts[0] != null)
		{
			answerTexts[0].a(false);
			scene.d(answerTexts[0]);
		}
		if (answerTexts[1] != null)
		{
			answerTexts[1].a(false);
			scene.d(answerTexts[1]);
		}
		if (state != 6)
		{
			state = 1;
			showCompletion(false);
		}
		answer = "";
		keys[0].a(false);
		keys[0].release();
		scene.b((org.anddev.andengine.d.c.e) keys[0]);
		scene.a((org.anddev.andengine.d.c.e) buttons[0]);
		setKeyboardVisible(false);
		backupValues();
		cursor[0].a(false);
	}

	/**
	 * Lays out the typed answer in font 9 and records per-letter geometry used by setActiveIndex
	 * and handleInput.
	 */
	private void layoutAnswer()
	{
		if (answerTexts[1] != null)
		{
			scene.d(answerTexts[1]);
			answerTexts[1] = null;
		}
		float ansY = (int) keys[0].m();
		float ansX = (int) keys[0].k();
		float prevX = 0.0f;
		// Each prefix of the answer is measured; letter i's center is the prefix width minus half
		// its own width, and its width is the prefix growth since the previous letter.
		for (int i = 0, j = 1; i < answer.length(); i++, j++)
		{
			String partial = "";
			for (int k = 0; k < j; k++)
				partial += answer.charAt(k);
			answerTexts[1] = new org.anddev.andengine.d.f.a(200.0f, ansY, fonts[9], partial, org.anddev.andengine.f.c_2.CENTER, 13);
			answerTexts[1].b(7);
			answerTexts[1].a(true);
			float partialW = answerTexts[1].a_();
			char lc = answer.charAt(i);
			float halfW = letterWidths[lc] / 2.0f;
			answerOffsets[i] = partialW - halfW;
			offsets[i] = partialW - prevX;
			prevX = partialW;
		}
		answerTexts[1] = new org.anddev.andengine.d.f.a(200.0f, ansY, fonts[9], answer, org.anddev.andengine.f.c_2.CENTER, 13);
		answerTexts[1].b(7);
		answerTexts[1].a(true);
		// The text is centered vertically in a 100 px band and horizontally in the panel width
		// left after a 100 px margin, e.g. panel 1000 and text 300 put it 400 px from the panel's
		// left.
		float vOffset = (100.0f - answerTexts[1].b_()) / 2.0f;
		float textY = ansY + vOffset;
		float textW = answerTexts[1].a_();
		float totalW = 100.0f;
		float hOffset = (keys[0].a_() - totalW - textW) / 2.0f;
		float posX = ansX + totalW + hOffset;
		answerTexts[1].a(posX, textY);
		scene.c(answerTexts[1]);
		scene.p();
	}

	/**
	 * Blanks every cell of the word, with state forced to 2 so resetCell does not restore letters,
	 * and zeroes their saved values so a later erase cannot restore them either.
	 */
	private void clearWord()
	{
		int prev = state;
		state = 2;
		int offset = 0;
		for (int i = 0; i < wordLength; i++)
		{
			int pos = wordBase + offset;
			resetCell(pos);
			savedValues[wordBase + offset] = 0;
			offset  += wordStep;
		}
		answer = "";
		wordStart = wordBase;
		state = prev;
	}

	/**
	 * Sequential-mode erase: single-cell mode blanks the selected cell, while in a word the last
	 * typed letter is dropped and its cell reset to the letter it had when the word opened.
	 */
	private void eraseLetter()
	{
		if (state == 2)
		{
			playSound(2);
			resetCell(selectedCell);
			answer = "";
		}
		else if (answer.length() > 0)
		{
			String old = answer;
			answer = "";
			for (int i = 0; i < old.length() - 1; i++)
			{
				answer += old.charAt(i);
			}
			wordStart -= wordStep;
			playSound(2);
			resetCell(wordStart);
		}
	}

	/**
	 * Copies userValues into savedValues; done when a word opens and when it closes.
	 */
	final void backupValues()
	{
		for (int i = 0; i < 104; i++)
			savedValues[i] = userValues[i];
	}

	/**
	 * Puts the zoomed cell back to its grid position and values, hides the zoomed clue texts, and
	 * clears hoverCell.
	 */
	final void clearHighlight()
	{
		if (hoverCell != -1)
		{
			cells[hoverCell].c(1.0f);
			cells[hoverCell].b(1);
			cells[hoverCell].a((float) cellX[hoverCell], (float) cellY[hoverCell]);
			clueTexts[208].a(false);
			if (clueTexts[209] != null)
			{
				clueTexts[209].a(false);
			}
			scene.p();
			hoverCell = -1;
		}
	}

	/**
	 * Zooms selectedCell with its clue in a 256 px box; selecting the cell already zoomed only
	 * closes it, and nothing opens while paused.
	 */
	final void highlightCell()
	{
		final int keepHover = hoverCell;
		clearHighlight();
		if (paused)
			return;
		if (selectedCell == keepHover)
			return;
		cells[selectedCell].c(2.0f);
		cells[selectedCell].b(8);
		int cx = (int) cells[selectedCell].k();
		int cy = (int) cells[selectedCell].m();
		// Cells on the outer columns and rows are shifted 64 px inward so the box stays on screen;
		// cell 0 gets its center at (64, 64) and its box at (0, 0).
		if (selectedCell % 8 == 0)
		{
			cx += 64;
		}
		if (selectedCell % 8 == 7)
		{
			cx -= 64;
		}
		if (selectedCell / 8 == 0)
		{
			cy += 64;
		}
		if (selectedCell / 8 == 12)
		{
			cy -= 64;
		}
		addClue(256, 5, selectedCell, cx - 64, cy - 64, 256);
		cells[selectedCell].a((float) cx, (float) cy);
		scene.p();
		hoverCell = selectedCell;
	}

	/**
	 * True only when every cell sprite and every shown marker reports that it has left the screen.
	 */
	final boolean isComplete()
	{
		boolean complete = true;
		for (int i = 0; i < 104; i++)
		{
			if (!cells[i].checkOffScreen())
			{
				complete = false;
				break;
			}
		}
		for (int i = 0; i < 104; i++)
		{
			if (shownMarkers[i] != null && !shownMarkers[i].checkOffScreen())
			{
				complete = false;
				break;
			}
		}
		return complete;
	}

	/**
	 * Builds the engine with a new camera and portrait options, and sets the option flag g to
	 * true.
	 */
	@Override
	public final org.anddev.andengine.c.a_2 a()
	{
		this.camera = new org.anddev.andengine.c.a.a_2();
		final org.anddev.andengine.c.c.a_2 options = new org.anddev.andengine.c.c.a_2(org.anddev.andengine.c.c.b.PORTRAIT, new org.anddev.andengine.c.c.a.c(), this.camera);
		options.g = true;
		return new org.anddev.andengine.c.a_2(options);
	}

	/**
	 * Runs a menu choice; each handled choice other than quit closes the menu with menuScene.t().
	 */
	@Override
	public final boolean a(org.anddev.andengine.d.c.b.b.a menuItem)
	{
		switch (menuItem.a())
		{
			case 0:
			{
				// Reset: saved values are zeroed first so resetCell blanks each letter cell, and
				// the current thumbnail gets back its image from the level list.
				clearSelection();
				for (int idx = 0; idx < 104; idx++)
				{
					savedValues[idx] = 0;
					int expected = grid.letterIndex(idx);
					if (expected != 0)
					{
						resetCell(idx);
					}
				}
				int cur = settings.getSnapshotIndex();
				int level = levels.getDigit(cur);
				replaceGridCell(cur, level);
				settings.setMark(cur, level);
				menuScene.t();
				dirty = true;
				paused = false;
				return true;
			}
			case 1:
				finish();
				return true;
			// Opens the level picker (state 10) with the thumbnails shown and the board hidden.
			case 2:
				clearSelection();
				state = 10;
				paused = true;
				setCellsEnabled(true);
				setBoardShown(false);
				timer = 120;
				menuScene.t();
				return true;
			// Opens the options screen (state 11): labels, the toggle pairs showing the current
			// settings, the current level and grid labels, and the optional config message.
			case 3:
			{
				clearSelection();
				state = 11;
				paused = true;
				showLabel("Sons :", 40, 1370, 1, 5);
				if (optionsEnabled) showLabel("Mise \u00e0 jour r\u00e9seau :",280, 685, 4, 5);
				int index = settings.getSnapshotIndex();
				// The level label name comes from levelNames by the level-list digit of the
				// current grid, so that digit must be 0, 1 or 2.
				String lev = "Niveau:" + levelNames.get(levels.getDigit(index));
				if (labels[2] != null)
				{
					scene.d(labels[2]);
					labels[2] = null;
				}
				showLabel(lev, 820, 40, 2, 0);
				final boolean ac = settings.isAutoCheck();
				buttonSprites[3].a(ac);
				buttonSprites[2].a(!ac);
				scene.a((org.anddev.andengine.d.c.e) buttonSprites[3]);
				if (optionsEnabled)
				{
					final boolean hl = settings.isHighlight();
					buttonSprites[6].a(hl);
					buttonSprites[5].a(!hl);
					scene.a((org.anddev.andengine.d.c.e) buttonSprites[6]);
				}
				showLabel("Mode Eco:", 490, 1370, 5, 5);
				
				final boolean solved = settings.isSolved();
				buttonSprites[8].a(solved);
				buttonSprites[7].a(!solved);
				scene.a((org.anddev.andengine.d.c.e) buttonSprites[8]);
				
				buttonSprites[4].a(false);
				if (labels[0] != null)
				{
					scene.d(labels[0]);
					labels[0] = null;
				}
				String string = "Grille n\u00b0" + settings.getSnapshotIndex();
				labels[0] = new org.anddev.andengine.d.f.a(820, 10, fonts[0], string, org.anddev.andengine.f.c_2.LEFT, 16);
				labels[0].b(15);
				labels[0].a(true);
				scene.c(labels[0]);
				buttons[1].a(true);
				if (configLines != null)
				{
					String msg = "Essayer Mots Fleches HD par WORDGRID GAMES ";
					if (configLines.length == 7)
						msg = configLines[6].trim();
					showLabel(msg, 20, 790, 3, 5);
				}
				scene.f();
				timer = 120;
				menuScene.t();
				return true;
			}
			case 4:
				reveal();
				menuScene.t();
				return true;
			case 5:
				markErrors();
				paused = false;
				menuScene.t();
				return true;
			default:
				break;
		}
		return false;
	}

	/**
	 * Loads data and resources in a required order: level list and progress, then config (which
	 * may switch reads to downloaded files), then clues and the current grid, then textures, fonts
	 * and sounds.
	 */
	@Override
	public final void b()
	{
		try
		{
			InputStream inputStream;
			if (!remoteConfig)
			{
				inputStream = getAssets().open("data/Level.txt");
			}
			else
			{
				inputStream = getApplicationContext().openFileInput(configLines[3].trim() + ".txt");
			}
			levels.load(inputStream);
			loadProgress();
			// Stored thumbnail marks are reset to the level list value, except mark 3 set when a
			// grid was finished.
			for (int idx = 0; idx < 104; idx++)
			{
				int gridVal = levels.getDigit(idx);
				if (settings.getMark(idx) != 3 && settings.getMark(idx) != gridVal)
				{
					settings.setMark(idx, gridVal);
					dirty = true;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		Context context = getBaseContext();
		boolean update = false;
		String readCfg = readFile(context, "cfg.txt");
		String serverCfg = "";
		boolean netEnabled = false;
		if (optionsEnabled) 
			netEnabled = settings.isHighlight();
		remoteConfig = false;
		if (readCfg == null)
		{
			if (netEnabled)
			{
				serverCfg = fetchUrl("http://www.wordgrid-games.example/grille/etesmart/cfg.txt");
				setConfig(serverCfg);
				if (!configMissing)
				{
					update = true;
				}
			}
			else
			{
				remoteConfig = false;
			}
		}
		else
		{
			setConfig(readCfg);
			if (netEnabled)
			{
				serverCfg = fetchUrl("http://www.wordgrid-games.example/grille/etesmart/cfg.txt");
				if (serverCfg != null)
				{
					String[] parts2 = serverCfg.split("\n");
					if (!parts2[5].contentEquals(configLines[5]))
					{
						update = true;
						setConfig(serverCfg);
					}
					else
					{
						remoteConfig = true;
					}
				}
				else
				{
					// The server could not be reached, so files are read from assets for this run.
					configMissing = true;
				}
			}
			else
			{
				remoteConfig = true;
			}
		}
		if (update)
		{
			String version = configLines[5].trim();
			String zipName = version + ".zip";
			String prefixedName = "http://www.wordgrid-games.example/grille/etesmart/" + zipName;
			final boolean ok = downloadFile(context, prefixedName, zipName);
			if (ok)
			{
				try
				{
					ZipExtractor.unzip(zipName, context);
				}
				catch (FileNotFoundException ee)
				{
				}
				catch (IOException ee)
				{
				}
				finally
				{
					setConfig(serverCfg);
					if (ZipExtractor.checksum == Long
							.parseLong(configLines[5].trim()))
					{
						writeFile(context, serverCfg, "cfg.txt");
						remoteConfig = true;
					}
				}
			}
		}
		// Level names looked up by the level-list digit of a grid.
		levelNames.add("1-2");
		levelNames.add("2-3");
		levelNames.add("4-5");
		org.anddev.andengine.opengl.c.a.a.b.a("gfx/");
		atlas = new a_2(256, 512, org.anddev.andengine.opengl.c.f.f);

		resetButton = org.anddev.andengine.opengl.c.a.a.b.a(atlas, this, "menu_reset.png", 0);
		quitButton = org.anddev.andengine.opengl.c.a.a.b.a(atlas, this, "menu_quit.png", 70);
		optionsButton = org.anddev.andengine.opengl.c.a.a.b.a(atlas, this, "menu_options.png", 140);
		okButton = org.anddev.andengine.opengl.c.a.a.b.a(atlas, this, "menu_ok.png", 210);
		solutionButton = org.anddev.andengine.opengl.c.a.a.b.a(atlas, this, "menu_sol.png", 280);
		errorButton = org.anddev.andengine.opengl.c.a.a.b.a(atlas, this, "menu_err.png", 350);
		t.f().a(atlas);
		try
		{
			InputStream inputStream;
			if (!remoteConfig)
			{
				inputStream = getAssets().open("data/definition.txt");
			}
			else
			{
				inputStream = getApplicationContext().openFileInput(configLines[1].trim() + ".txt");
			}
			definitions.load(inputStream);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		loadLevel(settings.getSnapshotIndex());
		// background
		decorAtlases[0] = new a_2(1024, 2048, org.anddev.andengine.opengl.c.f.b);
		decorRegions[0] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) decorAtlases[0], this, "decor2.png", 0);
		t.f().a(decorAtlases[0]);
		decorAtlases[1] = new a_2(512, 1024, org.anddev.andengine.opengl.c.f.b);
		decorRegions[1] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) decorAtlases[1], this, "decor2a.png", 0);
		t.f().a(decorAtlases[1]);
		// letters
		for (int i = 0; i < 28; i++)
		{
			letterAtlases[i] = new a_2(128, 128, org.anddev.andengine.opengl.c.f.b);
			letterRegions[i] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) letterAtlases[i], this, "Lettre" + i + ".png", 0);
			t.f().a(letterAtlases[i]);
		}
		// arrows
		for (int i = 0; i < 4; i++)
		{
			arrowAtlases[i] = new a_2(128, 128, org.anddev.andengine.opengl.c.f.b);
			arrowRegions[i] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) arrowAtlases[i], this, "Fleche" + i + ".png", 0);
			t.f().a(arrowAtlases[i]);
		}
		// coupe
		iconAtlases[1] = new a_2(256, 256, org.anddev.andengine.opengl.c.f.b);
		iconRegions[1] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) iconAtlases[1], this, "coupe.png", 0);
		t.f().a(iconAtlases[1]);
		iconAtlases[0] = new a_2(512, 512, org.anddev.andengine.opengl.c.f.b);
		iconRegions[0] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) iconAtlases[0], this, "affnext.png", 0);
		t.f().a(iconAtlases[0]);
		// radio buttons
		iconAtlases[2] = new a_2(64, 64, org.anddev.andengine.opengl.c.f.b);
		iconRegions[2] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) iconAtlases[2], this, "radionok.png", 0);
		t.f().a(iconAtlases[2]);
		iconAtlases[3] = new a_2(64, 64, org.anddev.andengine.opengl.c.f.b);
		iconRegions[3] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) iconAtlases[3], this, "radiook.png", 0);
		t.f().a(iconAtlases[3]);
		iconAtlases[4] = new a_2(64, 64, org.anddev.andengine.opengl.c.f.b);
		iconRegions[4] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) iconAtlases[4], this, "pright.png", 0);
		t.f().a(iconAtlases[4]);

		grillAtlases[0] = new a_2(128, 128, org.anddev.andengine.opengl.c.f.b);
		grillRegions[0] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) grillAtlases[0], this, "grillered12.png", 0);
		t.f().a(grillAtlases[0]);
		
		grillAtlases[1] = new a_2(128, 128, org.anddev.andengine.opengl.c.f.b);
		grillRegions[1] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) grillAtlases[1], this, "grillered23.png", 0);
		t.f().a(grillAtlases[1]);
		
		grillAtlases[2] = new a_2(128, 128, org.anddev.andengine.opengl.c.f.b);
		grillRegions[2] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) grillAtlases[2], this, "grillered34.png", 0);
		t.f().a(grillAtlases[2]);

		grillAtlases[3] = new a_2(128, 128, org.anddev.andengine.opengl.c.f.b);
		grillRegions[3] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) grillAtlases[3], this, "grillered2.png", 0);
		t.f().a(grillAtlases[3]);

		grillAtlases[4] = new a_2(128, 128, org.anddev.andengine.opengl.c.f.b);
		grillRegions[4] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) grillAtlases[4], this, "grillered45.png", 0);
		t.f().a(grillAtlases[4]);
		
		// cursor
		posAtlases[0] = new a_2(32, 32, org.anddev.andengine.opengl.c.f.b);
		posRegions[0] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) posAtlases[0], this, "poslettre.png", 0);
		t.f().a(posAtlases[0]);
		// fonts
		org.anddev.andengine.opengl.b.b.a("font/");
		// Font tiers: 0 to 3 are grid clue sizes 20, 18, 14 and 12; 4 is the keyboard clue (30,
		// white); 5 to 8 are zoomed clue sizes 40, 36, 28 and 24; 9 is the typed answer (76,
		// white).
		for (int i = 0; i < 10; i++)
		{
			fontAtlases[i] = new a_2(512, 512, org.anddev.andengine.opengl.c.f.b);
			if (i == 0)
				fonts[i] = new org.anddev.andengine.opengl.b.a(fontAtlases[i], Typeface.create(Typeface.DEFAULT,  Typeface.BOLD), 20, Color.BLACK);
			if (i == 1)
				fonts[i] = new org.anddev.andengine.opengl.b.a(fontAtlases[i], Typeface.create(Typeface.DEFAULT,  Typeface.BOLD), 18, Color.BLACK);
			if (i == 2)
				fonts[i] = new org.anddev.andengine.opengl.b.a(fontAtlases[i], Typeface.create(Typeface.DEFAULT,  Typeface.BOLD), 14, Color.BLACK);
			if (i == 3)
				fonts[i] = new org.anddev.andengine.opengl.b.a(fontAtlases[i], Typeface.create(Typeface.DEFAULT,  Typeface.BOLD), 12, Color.BLACK);
			if (i == 4)
				fonts[i] = new org.anddev.andengine.opengl.b.a(fontAtlases[i], Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 30, Color.WHITE);
			if (i == 5)
				fonts[i] = new org.anddev.andengine.opengl.b.a(fontAtlases[i], Typeface.create(Typeface.DEFAULT,  Typeface.BOLD), 40, Color.BLACK);
			if (i == 6)
				fonts[i] = new org.anddev.andengine.opengl.b.a(fontAtlases[i], Typeface.create(Typeface.DEFAULT,  Typeface.BOLD), 36, Color.BLACK);
			if (i == 7)
				fonts[i] = new org.anddev.andengine.opengl.b.a(fontAtlases[i], Typeface.create(Typeface.DEFAULT,  Typeface.BOLD), 28, Color.BLACK);
			if (i == 8)
				fonts[i] = new org.anddev.andengine.opengl.b.a(fontAtlases[i], Typeface.create(Typeface.DEFAULT,  Typeface.BOLD), 24, Color.BLACK);
			if (i == 9)
				fonts[i] = new org.anddev.andengine.opengl.b.a(fontAtlases[i], Typeface.create(Typeface.DEFAULT,  Typeface.NORMAL), 76, Color.WHITE);
			t.f().a(fontAtlases[i]);
			t.g().a(fonts[i]);
		}
		keyAtlases[0] = new a_2(1024, 512, org.anddev.andengine.opengl.c.f.b);
		keyRegions[0] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) keyAtlases[0], this, "clavier2.png", 0);
		t.f().a(keyAtlases[0]);

		// Key images for slots 1 to 26 are named by letter and slots 27 to 31 by the number 26 to
		// 30.
		for (int i = 0; i < 31; i++)
		{
			final int slot = i + 1;
			String key = "clavier/";
			if (i < 26)
			{
				key += (char) (65 + i);
			}
			else
			{
				key += i;
			}
			final String keyFile = key + ".png";
			keyAtlases[slot] = new a_2(128, 128, org.anddev.andengine.opengl.c.f.b);
			keyRegions[slot] = org.anddev.andengine.opengl.c.a.a.b.a((a_2) keyAtlases[slot], this, keyFile, 0);
			t.f().a(keyAtlases[slot]);
		}
				
		org.anddev.andengine.a.b.b.a("sfx/");
		try
		{
			sounds[0] = org.anddev.andengine.a.b.b.a(t.d(), this, "help2.wav");
		}
		catch (final IOException e)
		{
			org.anddev.andengine.f.a_2.a(e);
		}
		try
		{
			sounds[1] = org.anddev.andengine.a.b.b.a(t.d(), this, "pose.wav");
		}
		catch (final IOException e)
		{
			org.anddev.andengine.f.a_2.a(e);
		}
		try
		{
			sounds[2] = org.anddev.andengine.a.b.b.a(t.d(), this, "bad.wav");
		}
		catch (final IOException e)
		{
			org.anddev.andengine.f.a_2.a(e);
		}
		try
		{
			sounds[3] = org.anddev.andengine.a.b.b.a(t.d(), this, "pose2.wav");
		}
		catch (final IOException e)
		{
			org.anddev.andengine.f.a_2.a(e);
		}
		try
		{
			sounds[4] = org.anddev.andengine.a.b.b.a(t.d(), this, "next.wav");
		}
		catch (final IOException e)
		{
			org.anddev.andengine.f.a_2.a(e);
		}
	}

	/**
	 * Builds the menu and the game scene with all sprites, the keyboard and the timer; it needs
	 * the regions and fonts loaded in b().
	 */
	@Override
	public final org.anddev.andengine.d.c.b_2 c()
	{
		t.a(new org.anddev.andengine.d.g.c());
		menuScene = new org.anddev.andengine.d.c.b.a_2(camera);
		// Menu order on screen: reset, ok (level picker), options, errors, solution and quit, each
		// with the id that a(menuItem) switches on.
		final org.anddev.andengine.d.c.b.b.b item = new org.anddev.andengine.d.c.b.b.b(0, resetButton);
		item.c(770);
		menuScene.a(item);
		final org.anddev.andengine.d.c.b.b.b child2 = new org.anddev.andengine.d.c.b.b.b(2, okButton);
		child2.c(770);
		menuScene.a(child2);
		final org.anddev.andengine.d.c.b.b.b child3 = new org.anddev.andengine.d.c.b.b.b(3, optionsButton);
		child3.c(770);
		menuScene.a(child3);
		final org.anddev.andengine.d.c.b.b.b child5 = new org.anddev.andengine.d.c.b.b.b(5, errorButton);
		child5.c(770);
		menuScene.a(child5);
		final org.anddev.andengine.d.c.b.b.b child4 = new org.anddev.andengine.d.c.b.b.b(4, solutionButton);
		child4.c(770);
		menuScene.a(child4);
		final org.anddev.andengine.d.c.b.b.b child1 = new org.anddev.andengine.d.c.b.b.b(1, quitButton);
		child1.c(770);
		menuScene.a(child1);
		menuScene.u();
		menuScene.a();
		menuScene.a(this);
		final org.anddev.andengine.d.c.b_2 scene = new org.anddev.andengine.d.c.b_2();
		scene.a(new org.anddev.andengine.d.c.a.b(1.0f, 1.0f, 1.0f));
		scene.g();
		this.scene = scene;

		for (int i = 0; i < 104; i++)
		{
			defaultCells[i] = new Arrow(0.0f, 0.0f,
					letterRegions[0].a(), letterRegions[0].b(),
					letterRegions[0]);
			scene.c(defaultCells[i]);
			defaultCells[i].b(1);
			defaultCells[i].c(1.0f);
			defaultCells[i].setCamera(camera);
		}

		// cY starts one row above the grid so the first i % 8 == 0 step brings it to 0.
		int cX = 0;
		int cY = -128;
		for (int i = 0; i < 104; i++)
		{
			if (i % 8 == 0)
			{
				cX = 0;
				cY += 128;
			}
			int expected = grid.letterIndex(i);
			hintCells[i] = null;
			outlines[i] = null;
			baseCells[i] = new Arrow(0.0f, 0.0f, letterRegions[expected].a(), letterRegions[expected].b(), letterRegions[expected]);
			scene.c(baseCells[i]);
			baseCells[i].setCamera(camera);
			baseCells[i].b(2);
			cellX[i] = cX;
			cellY[i] = cY;
			baseCells[i].c(1.0f);
			baseCells[i].a(false);
			// one marker sprite per arrow image
			for (int t = 0; t < 4; t++)
			{
				final int im = t;
				// Marker slot for cell i and arrow image t, the same layout onTick uses for the
				// four flags.
				final int idx = i + im * 104;
				markers[idx] = new Arrow(0.0f, 0.0f, arrowRegions[im].a(),
						arrowRegions[im].b(), arrowRegions[im]);
				scene.c(markers[idx]);
				markers[idx].setCamera(camera);
				markers[idx].c(1.0f);
				markers[idx].a(false);
				markers[idx].b(3);
			}
			cX += 128;
		}
		drawClues();
		
		clueTexts[208] = null;
		clueTexts[209] = null;
		keys[0] = new Arrow(0.0f, 0.0f, keyRegions[0].a(), keyRegions[0].b(), keyRegions[0]);
		scene.c(keys[0]);
		keys[0].a(false);
		keys[0].b(6);
		
		int bw = keyRegions[0].a();
		int bh = keyRegions[0].b();
		// Letter keys are 99 px apart in rows of 10, 9 and 7, indented 0, 49 and 99 px, with the
		// first row 113 px from the panel top.
		int kbdXStart = (bw - 990) / 2;
		int kbdX = kbdXStart;
		int kbdY = 14;
		final int keyMap[] = { 65, 90, 69, 82, 84, 89, 85, 73, 79, 80, 81, 83, 68, 70, 71, 72, 74, 75, 76, 87, 88, 67, 86, 66, 78, 77 };
		for (int i = 0; i < 26; i++)
		{
			if (i == 0)
			{
				kbdY += 99;
				kbdX = kbdXStart;
			}
			if (i == 10)
			{
				kbdY += 99;
				kbdX = kbdXStart + 49;
			}
			if (i == 19)
			{
				kbdY += 99;
				kbdX = kbdXStart + 99;
			}
			// Each table entry minus 64 gives the key slot, e.g. 65 gives slot 1, so the table's
			// order decides where each letter sits.
			int j = keyMap[i] - 65 + 1;
			keys[j] = new Arrow(kbdX, kbdY, keyRegions[j].a(), keyRegions[j].b(), keyRegions[j]);
			scene.c(keys[j]);
			keys[j].a(false);
			keys[j].b(7);
			kbdX += 99;
		}

		// Control keys sit on a bottom row 100 px above the panel's lower edge; erase is at the
		// right edge and the clear and check keys are to its left.
		int bottomRowY = bh - 96 - 4;
		keys[27] = new Arrow(4.0f, bottomRowY, keyRegions[27].a(), keyRegions[27].b(), keyRegions[27]);
		scene.c(keys[27]);
		keys[27].a(false);
		keys[27].b(7);

		keys[28] = new Arrow(bw - 96 - 4, bottomRowY, keyRegions[28].a(), keyRegions[28].b(), keyRegions[28]);
		scene.c(keys[28]);
		keys[28].a(false);
		keys[28].b(7);
		
		keys[29] = new Arrow(bw - 276, bottomRowY, keyRegions[29].a(), keyRegions[29].b(), keyRegions[29]);
		scene.c(keys[29]);
		keys[29].a(false);
		keys[29].b(7);
		
		// hyphen key
		keys[30] = new Arrow(kbdX, kbdY, keyRegions[30].a(), keyRegions[30].b(), keyRegions[30]);
		scene.c(keys[30]);
		keys[30].a(false);
		keys[30].b(7);

		// check mode key
		keys[31] = new Arrow(bw - 460, bottomRowY, keyRegions[31].a(), keyRegions[31].b(), keyRegions[31]);
		scene.c(keys[31]);
		keys[31].a(false);
		keys[31].b(7);

		// position cursor
		cursor[0] = new Arrow(0.0f, 0.0f,
				posRegions[0].a(), posRegions[0].b(),
				posRegions[0]);
		scene.c(cursor[0]);
		cursor[0].a(false);
		cursor[0].b(7);

		final int sw = iconRegions[1].a();
		final int sh = iconRegions[1].b();
		buttonSprites[1] = new Arrow(384.0f, 704.0f, sw, sh, iconRegions[1]);
		scene.c(buttonSprites[1]);
		buttonSprites[1].a(false);
		buttonSprites[1].setCamera(camera);
		buttonSprites[1].b(12);

		int w = iconRegions[0].a();
		int h = iconRegions[0].b();
		int xb = (1024 - w) / 2;
		int yb = (1664 - h) / 2;

		buttonSprites[0] = new Arrow(xb, yb, w, h, iconRegions[0]);
		scene.c(buttonSprites[0]);
		buttonSprites[0].a(false);
		buttonSprites[0].setCamera(camera);
		buttonSprites[0].b(13);

		// sound, network and eco mode toggles
		addToggleSprites(2, 2, 280);
		if (optionsEnabled) addToggleSprites(2, 5, 880);
		addToggleSprites(2, 7, 880);

		final int hw = iconRegions[4].a();
		final int hh = iconRegions[4].b();
		buttonSprites[4] = new Arrow(20.0f, 600.0f, hw, hh, iconRegions[4]);
		scene.c(buttonSprites[4]);
		buttonSprites[4].a(false);
		buttonSprites[4].setCamera(camera);
		buttonSprites[4].b(15);
		// answer text
		answerTexts[0] = null;
		answerTexts[1] = null;
		// create letter widths
		answer = "A";
		for (int i = 0; i < 26; i++)
		{
			answer = "" + (char) (65 + i);
			createAnswerText();
		}
		answer = "-";
		createAnswerText();
		answer = "_";
		createAnswerText();
		answer = "";
		answerTexts[1] = null;
		ready = true;
		// Picker thumbnails need settings loaded, which b() has done.
		initGridSprites();
		// The background sprite is the one whose touch fields onTick reads for every grid gesture.
		buttons[0] = new Arrow(0.0f, 0.0f, decorRegions[0].a(), decorRegions[0].b(), decorRegions[0]);
		buttons[0].b(14);
		scene.c(buttons[0]);
		scene.a((org.anddev.andengine.d.c.e) buttons[0]);
		buttons[1] = new Arrow(256.0f, 416.0f, decorRegions[1].a(), decorRegions[1].b(), decorRegions[1]);
		buttons[1].b(14);
		buttons[1].a(false);
		buttons[1].c(2.0f);
		scene.c(buttons[1]);
		// The ActionCallback that drives onTick is attached here with the tick speed stored in
		// settings.
		scene.a(new org.anddev.andengine.c.b.b.b(settings.getSpeed(), new ActionCallback(this)));
		return scene;
	}

	@Override
	public final boolean d()
	{
		return true;
	}

	/**
	 * While a word is open every key is swallowed; while paused, any key closes an open menu and
	 * is swallowed; otherwise the menu key toggles the menu.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean evt;
		if (!wordActive)
		{
			if (paused)
			{
				if (scene.b())
				{
					paused = false;
					menuScene.t();
				}
				return false;
			}
			if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN)
			{
				if (scene.b())
				{
					paused = false;
					menuScene.t();
				}
				else
				{
					paused = true;
					clearHighlight();
					scene.a(menuScene, false, true, true);
				}
				return true;
			}
			evt = super.onKeyDown(keyCode, event);
		}
		else
		{
			evt = false;
		}
		return evt;
	}

	/**
	 * Writes the whole GameState only when dirty, after saveProgress copies the current answers
	 * into it; any failure is logged or ignored so the stop still completes.
	 */
	@Override
	public void onStop()
	{
		try
		{
			synchronized (this)
			{
				if (dirty)
				{
					try (FileOutputStream fos = openFileOutput(
							"motsfleches072.dat", MODE_PRIVATE))
					{
						ObjectOutput output = new ObjectOutputStream(fos);
						saveProgress();
						output.writeObject(settings);
						
						output.close();
					}
					catch (IOException e)
					{
						Log.e("err", e.getMessage(), e);
					}
				}
			}
		}
		catch (final Exception e)
		{
		}
		super.onStop();
	}
}
