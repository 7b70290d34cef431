package com.fr.report.core.A;

import com.fr.stable.ColumnRow;

/**
 * What a BE expands under: a BE or a result cell.
 */
public interface ParentElement {

	ParentElement getLeftPE();

	ParentElement getUpPE();

	ColumnRow getColumnRowFrom();

	ResultCellElement[] getResultBoxCE();
}
