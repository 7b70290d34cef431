package com.fr.report.cell;

/**
 * A cell of a grid: its position and spans.
 */
public interface Cell {

	int getColumn();

	void setColumn(int column);

	int getRow();

	void setRow(int row);

	/**
	 * A span is the number of cells covered. CellElement starts both spans at 1.
	 */
	int getColumnSpan();

	void setColumnSpan(int columnSpan);

	int getRowSpan();

	void setRowSpan(int rowSpan);
}
