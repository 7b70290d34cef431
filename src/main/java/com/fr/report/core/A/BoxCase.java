package com.fr.report.core.A;

import com.fr.report.cellcase.DefaultCellCase;

/**
 * The grid of result cells of a sheet.
 */
public class BoxCase extends DefaultCellCase {

	/**
	 * The index in rows of the first row that holds a cell in the given column, or -1.
	 */
	public int firstFilledIndex(int column, int[] rows) {
		// Rows are checked in the order given, and the result is a position in that array, not a
		// row number.
		for (int i = 0; i < rows.length; i++) {
			if (get(column, rows[i]) != null) {
				return i;
			}
		}
		return -1;
	}
}
