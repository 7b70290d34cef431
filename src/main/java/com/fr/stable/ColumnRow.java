package com.fr.stable;

import com.fr.stable.script.Atom;

import java.io.Serializable;

/**
 * A cell position, column and row counted from 0; written as "B12" for column 1, row 11.
 */
public class ColumnRow implements Atom, Serializable {

	public final int column;
	public final int row;

	private ColumnRow(int column, int row) {
		this.column = column;
		this.row = row;
	}

	/**
	 * Always a new instance; compare positions with equals, not ==.
	 */
	public static ColumnRow valueOf(int column, int row) {
		return new ColumnRow(column, row);
	}

	/**
	 * Reads a name such as "B12": the letters give the column, the number the row.
	 */
	public static ColumnRow valueOf(String name) {
		int column = 0;
		int i = 0;
		for (; i < name.length() && Character.isLetter(name.charAt(i)); i++) {
			// Letters count in base 26 with no zero digit: "AB" gives 1 * 26 + 2 = 28, column
			// index 27.
			column = column * 26 + Character.toUpperCase(name.charAt(i)) - 'A' + 1;
		}
		// Without letters the column is -1. A missing or non-numeric row part throws
		// NumberFormatException.
		return new ColumnRow(column - 1, Integer.parseInt(name.substring(i)) - 1);
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public boolean equals(Object obj) {
		return obj instanceof ColumnRow && ((ColumnRow) obj).column == column && ((ColumnRow) obj).row == row;
	}

	public int hashCode() {
		// Built from the same two fields as equals, so equal positions hash alike.
		return column * 31 + row;
	}

	public String toString() {
		StringBuilder letters = new StringBuilder();
		// Inverse of valueOf: column 27 gives c 28, letter (27 % 26) 'B', then c 1 gives 'A', so
		// "AB".
		for (int c = column + 1; c > 0; c = (c - 1) / 26) {
			letters.insert(0, (char) ('A' + (c - 1) % 26));
		}
		return letters.toString() + (row + 1);
	}
}
