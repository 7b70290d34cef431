package com.fr.general.data;

/**
 * Rows of values under named columns.
 */
public interface DataModel {

	int getRowCount();

	/**
	 * The index of the named column, or -1.
	 */
	int getColumnIndex(String name);

	/**
	 * Both indexes are zero-based, and column is as getColumnIndex gives it.
	 */
	Object getValueAt(int row, int column);
}
