/*
 * Keeps rows as arrays in the order they are added, and finds columns by name in the list given at
 * construction.
 */
package com.fr.data.impl;

import com.fr.general.data.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Table data kept inside the template.
 */
public class EmbeddedTableData implements DataModel {

	private final List<String> columnNames;
	private final List<Object[]> rows = new ArrayList<Object[]>();

	public EmbeddedTableData(List<String> columnNames) {
		this.columnNames = columnNames;
	}

	public void addRow(Object[] row) {
		rows.add(row);
	}

	public int getRowCount() {
		return rows.size();
	}

	/**
	 * indexOf gives the first match, so a repeated name finds its first column, and -1 when the
	 * name is absent.
	 */
	public int getColumnIndex(String name) {
		return columnNames.indexOf(name);
	}

	public Object getValueAt(int row, int column) {
		return rows.get(row)[column];
	}
}
