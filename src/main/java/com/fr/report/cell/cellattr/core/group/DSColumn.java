package com.fr.report.cell.cellattr.core.group;

import java.io.Serializable;

/**
 * A column of a data set: the cell expands into one cell per data row.
 */
public class DSColumn implements Serializable {

	private final String dsName;
	private final String columnName;

	/**
	 * An unknown data set or an unknown column yields no result cells at execution.
	 */
	public DSColumn(String dsName, String columnName) {
		this.dsName = dsName;
		this.columnName = columnName;
	}

	public String getDSName() {
		return dsName;
	}

	public String getColumnName() {
		return columnName;
	}
}
