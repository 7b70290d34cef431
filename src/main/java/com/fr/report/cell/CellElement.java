/*
 * Base cell holding a grid position, row and column spans that default to 1, and a value that
 * subclasses may set directly. Equality compares position, spans and value. The hash uses position
 * and spans only, so equal cells hash alike, and cells that differ only in value collide.
 */
package com.fr.report.cell;

import com.fr.general.ComparatorUtils;

import java.io.Serializable;

/**
 * The abstract cell: position, spans and value.
 */
public abstract class CellElement implements Cell, Cloneable, Serializable {

	private int column;
	private int row;
	private int columnSpan = 1;
	private int rowSpan = 1;
	protected Object value;

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumnSpan() {
		return columnSpan;
	}

	public void setColumnSpan(int columnSpan) {
		this.columnSpan = columnSpan;
	}

	public int getRowSpan() {
		return rowSpan;
	}

	public void setRowSpan(int rowSpan) {
		this.rowSpan = rowSpan;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * super.clone copies fields shallowly, so the clone shares the same value object as the
	 * original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof CellElement)) {
			return false;
		}
		CellElement other = (CellElement) obj;
		return getColumn() == other.getColumn() && getRow() == other.getRow()
				&& getColumnSpan() == other.getColumnSpan() && getRowSpan() == other.getRowSpan()
				&& ComparatorUtils.equals(getValue(), other.getValue());
	}

	/**
	 * Column 1, row 2 and spans of 1 and 1 give ((1*31+2)*31+1)*31+1 = 31745.
	 */
	public int hashCode() {
		return ((getColumn() * 31 + getRow()) * 31 + getColumnSpan()) * 31 + getRowSpan();
	}
}
