package com.fr.report.cell;

import com.fr.report.cell.cellattr.CellExpandAttr;

/**
 * A cell of a template: a plain value, a DSColumn or a SubReport.
 */
public class TemplateCellElement extends CellElement {

	private CellExpandAttr cellExpandAttr;

	public TemplateCellElement(int column, int row, Object value) {
		setColumn(column);
		setRow(row);
		this.value = value;
	}

	/**
	 * This is null unless the template gave a multiple number.
	 */
	public CellExpandAttr getCellExpandAttr() {
		return cellExpandAttr;
	}

	public void setCellExpandAttr(CellExpandAttr cellExpandAttr) {
		this.cellExpandAttr = cellExpandAttr;
	}
}
