/*
 * Holds rows of digit characters read from a stream and returns the digit at a flat index, taken
 * as row index / 8 and column index % 8.
 */
package com.bradeza.motsfleches07;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class BitGrid {

	public String line;

	private int width = 8;
	
	public ArrayList rows;
	
	public BitGrid() {
        rows = new ArrayList();
      }
	
	public final int getDigit(int index) {
		
		int col = index % width;
		int row = index / width;
		
		// Index 19 gives row 2, column 3, and subtracting 48, the code of '0', turns '5' into 5.
		String str = (String)rows.get(row); 
		
		return str.charAt(col) - 48;
	}

	public final void load(InputStream file) {
		InputStreamReader reader = new InputStreamReader(file);
		BufferedReader bufReader = new BufferedReader(reader);

		try {

			while ((line = bufReader.readLine()) != null) {

				if (line.length() > 0) 
					rows.add(line);
				
			}

			bufReader.close();
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
