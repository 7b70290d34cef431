package com.fr.stable.script;

import com.fr.stable.ColumnRow;

/**
 * The address of a cell whose value is asked for.
 */
public class CRAddress {

	/**
	 * Fixed at construction.
	 */
	private final ColumnRow columnRow;

	public CRAddress(ColumnRow columnRow) {
		this.columnRow = columnRow;
	}

	public ColumnRow getColumnRow() {
		return columnRow;
	}
}
