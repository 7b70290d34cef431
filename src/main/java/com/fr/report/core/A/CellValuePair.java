/*
 * Pairs a result cell with a value, both fixed at construction and read back through getters.
 */
package com.fr.report.core.A;

public class CellValuePair {

	private ResultCellElement cellElement;

	private Object value;

	public CellValuePair(ResultCellElement cellElement, Object value) {
		this.cellElement = cellElement;
		this.value = value;
	}

	public ResultCellElement getCellElement() {
		return cellElement;
	}

	public Object getValue() {
		return value;
	}
}
