package com.bradeza.motsfleches07;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays the game as a person would: launched from the launcher intent, touches in board coordinates. */
final class Player {

	final ActivityController<? extends Activity> controller;
	final Motsfleches game;

	Player() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher intent decides which activity class runs, so the test follows the manifest
		// rather than naming the class.
		Class<? extends Activity> launched = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		controller = Robolectric.buildActivity(launched, intent).setup();
		game = (Motsfleches) controller.get();
		// Lets the engine run its first frames before the test touches anything.
		idle(500);
	}

	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(int action, float x, float y) {
		View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action,
				x * view.getWidth() / 1024f, y * view.getHeight() / 1664f, 0);
		view.dispatchTouchEvent(event);
		// The event is recycled only after dispatch, once the view is done with it.
		event.recycle();
	}

	/** A down and an up at one point of the board, then some engine time. */
	void tap(float x, float y) {
		swipe(x, y, x, y);
	}

	void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Gives the engine time between the down and the up.
		idle(40);
		touch(MotionEvent.ACTION_UP, x2, y2);
		// Lets the engine handle the up before the next step.
		idle(200);
	}

	/** Holds the down for more than 30 ticks of the engine timer. */
	void longPress(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(900);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(200);
	}

	/** A tap on the centre of a sprite. */
	void tapCentre(org.anddev.andengine.d.a sprite) {
		tap(sprite.k() + sprite.a_() / 2, sprite.m() + sprite.b_() / 2);
	}

	void tapCell(int cell) {
		// Taps the centre of the cell; cell 19, for example, is (448, 320).
		tap(cell % 8 * 128 + 64, cell / 8 * 128 + 64);
	}

	/** Taps a key of the open keyboard (1-26 letters, 27 close, 28 erase, 29 clear, 30 '-', 31 check). */
	void tapKey(int key) {
		tapCentre(game.keys[key]);
	}

	void typeWord(String letters) {
		for (char c : letters.toCharArray())
			tapKey(c == '-' ? 30 : c - 'A' + 1);
	}

	void key(int keyCode) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle(100);
	}

	/** Opens the menu with the MENU key and taps the item of that id. */
	void menu(int id) {
		key(KeyEvent.KEYCODE_MENU);
		for (org.anddev.andengine.d.c.b.b.a item : game.menuScene.getItems()) {
			if (item.a() == id) {
				tapCentre((org.anddev.andengine.d.a) item);
				return;
			}
		}
		throw new AssertionError("no menu item " + id);
	}

	boolean isLetter(int cell) {
		// Cells off the board count as non-letters, so neighbour checks at cell -1 or 104 are
		// fine.
		return cell >= 0 && cell < 104 && game.grid.letterIndex(cell) != 0;
	}

	/** The n-th letter cell of the board, from 0. */
	int letterCell(int n) {
		for (int i = 0; i < 104; i++)
			if (isLetter(i) && n-- == 0)
				return i;
		throw new AssertionError("no such letter cell");
	}

	/** The first cell of the first word of two letters or more going by step (1 across, 8 down). */
	int wordStart(int step) {
		for (int s = 0; s < 104; s++) {
			// An across word starts at column 0 or after a non-letter; a down word starts after a
			// non-letter above it.
			boolean starts = step == 1 ? s % 8 == 0 || !isLetter(s - 1) : !isLetter(s - 8);
			// The second letter must be in the same row for an across word.
			if (isLetter(s) && starts && isLetter(s + step) && (step == 8 || (s + 1) % 8 != 0))
				return s;
		}
		throw new AssertionError("no word");
	}

	int wordLength(int start, int step) {
		int n = 0;
		// An across word stops at the row end: after the first cell, reaching column 0 ends it.
		for (int i = start; isLetter(i) && (step == 8 || i == start || i % 8 != 0); i += step)
			n++;
		return n;
	}

	/** The letter that the grid holds at a cell, 'A'-'Z' or '-'. */
	char answer(int cell) {
		int index = game.grid.letterIndex(cell);
		// Index 27 is '-' and 1 to 26 are 'A' to 'Z'; a clue cell (0) gives '@'.
		return index == 27 ? '-' : (char) ('A' + index - 1);
	}

	/** Swipes from the centre of a word's first cell to the centre of its last. */
	void swipeWord(int start, int step) {
		int last = start + (wordLength(start, step) - 1) * step;
		swipe(start % 8 * 128 + 64, start / 8 * 128 + 64, last % 8 * 128 + 64, last / 8 * 128 + 64);
	}

	/** How often the sound of that sfx file has played. */
	int plays(String name) {
		return org.robolectric.Shadows.shadowOf(game.getEngine().d().getSoundPool())
				.getPathPlaybacks(new java.io.File(game.getCacheDir(), "sfx/" + name).getPath()).size();
	}

	/** The clue texts that the board shows, in cell order. */
	String clues() {
		StringBuilder out = new StringBuilder();
		// clueTexts has 210 slots. Empty, hidden or detached slots are skipped.
		for (int i = 0; i < 210; i++) {
			org.anddev.andengine.d.f.a text = game.clueTexts[i];
			if (text != null && text.c_() && game.scene.getChildren().contains(text))
				out.append(text.getText().replaceAll("\\s*\n", " ")).append('\n');
		}
		return out.toString();
	}
}
