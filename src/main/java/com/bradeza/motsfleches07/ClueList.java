/*
 * Loads clue texts, one per non-empty line. wrap() lays a clue out over lines: explicit break
 * marks take precedence, a single word stays as it is, two words of at least four letters each go
 * one per line, and anything else is wrapped greedily.
 */
package com.bradeza.motsfleches07;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class ClueList {

	public String line;
	public ArrayList lines;

	private int wrapWidth = 13;

	public ClueList() {
		lines = new ArrayList();
	}

	public final String wrap(int index) {

		String src = (String) lines.get(index);
		boolean forcedWrap = false;

		for (int i = 0; i < src.length(); i++)
			if (src.charAt(i) == '\\' || src.charAt(i) == '-'
					|| src.charAt(i) == '\u2500')
				forcedWrap = true;

		String str;

		if (forcedWrap) {
			str = "";
			for (int i = 0; i < src.length(); i++) {

				if (src.charAt(i) == '-')
					str += src.charAt(i) + "\n";
				else if (src.charAt(i) == '\\')
					str += "\n";
				else if (src.charAt(i) == '\u2500')
					str += '-';
				else
					str += src.charAt(i);

			}

			return str;
		}

		String[] words = src.split(" ");

		if (words.length == 1) {

			return words[0];

		} else if (words.length != 2 || words[0].length() < 4
				|| words[1].length() < 4) {

			int lc, lineLen = 0, size = src.length() / 2;

			// The target line length is half the text but at least wrapWidth. A word that would
			// reach it starts a new line, and the space after the previous word stays at the end
			// of that line.
			size = (size < wrapWidth) ? wrapWidth : size;

			str = "";
			lc = 0;
			for (int c = 0; c < words.length; c++) {

				if ((lineLen + words[c].length()) >= size) {
					str += "\n";
					lineLen = 0;
					lc++;
				}

				str += words[c];
				lineLen += words[c].length();

				if (c + 1 != words.length) {
					str += " ";
					lineLen++;
				}

			}

			// A result with exactly two breaks is retried with wrapWidth one larger, until the
			// text wraps differently; wrapWidth is back at 13 afterwards.
			if (lc == 2) {
				wrapWidth++;
				str = wrap(index);
				wrapWidth = 13;
			}

			return str;

		} else {

			str = "";
			str += words[0];
			str += "\n";
			str += words[1];

			return str;
		}

	}

	public final void load(InputStream file) {
		InputStreamReader reader = new InputStreamReader(file);
		BufferedReader bufReader = new BufferedReader(reader);

		try {

			while ((line = bufReader.readLine()) != null) {

				if (line.length() > 0) {
					lines.add(line);
				}

			}

			bufReader.close();
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
