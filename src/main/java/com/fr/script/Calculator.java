/*
 * Holds the cell position a calculation works in; getCurrentColumnRow returns null until
 * setCurrentColumnRow has been called.
 */
package com.fr.script;

import com.fr.stable.ColumnRow;
import com.fr.stable.script.CalculatorProvider;

/**
 * Calculates in the context of a cell.
 */
public class Calculator implements CalculatorProvider {

	private ColumnRow currentColumnRow;

	public void setCurrentColumnRow(ColumnRow columnRow) {
		this.currentColumnRow = columnRow;
	}

	public ColumnRow getCurrentColumnRow() {
		return currentColumnRow;
	}
}
