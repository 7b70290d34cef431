package com.fr.report.cell.cellattr;

import java.io.Serializable;

/**
 * How a cell expands: its results are padded with empty cells up to a multiple of the multiple
 * number; -1 pads nothing.
 */
public class CellExpandAttr implements Serializable {

	/**
	 * With 3, five results are padded to six.
	 */
	private int multipleNumber = -1;

	public int getMultipleNumber() {
		return multipleNumber;
	}

	public void setMultipleNumber(int multipleNumber) {
		this.multipleNumber = multipleNumber;
	}
}
