/*
 * Result cell that records the indexes of the data rows it came from and always reports itself as
 * an extend cell.
 */
package com.fr.report.core.A;

/**
 * A result cell made from data rows.
 */
public class ExtendCellElementImpl extends BoxCellElement implements ExtendCellElement {

	private int[] rows;

	public ExtendCellElementImpl(int[] rows, Object value, BEElement from) {
		super(value, from);
		this.rows = rows;
	}

	public int[] getRows() {
		return rows;
	}

	public void setRows(int[] rows) {
		this.rows = rows;
	}

	public boolean isExtend() {
		return true;
	}
}
