package com.fr.report.core.A;

/**
 * The bounds of an area: its first column, its row and its first row.
 */
public class RangeInfo {

	int firstColumn;
	int row;
	int firstRow;

	public RangeInfo(int firstColumn, int row, int firstRow) {
		this.firstColumn = firstColumn;
		this.row = row;
		this.firstRow = firstRow;
	}
}
