package com.fr.report.core.A;

import com.fr.report.cell.Cell;

/**
 * A cell of the result, made by a BE.
 */
public interface ResultCellElement extends ParentElement, Cell {

	Object getValue();

	void mark_result_index(int index);

	int get_result_index();

	void addLeftSonBe(BEElement child);
}
