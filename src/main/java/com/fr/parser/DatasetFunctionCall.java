package com.fr.parser;

/**
 * A formula's call for a column of a data set, such as ds1.select(name).
 */
public class DatasetFunctionCall {

	private final String dsName;
	private final String columnName;

	public DatasetFunctionCall(String dsName, String columnName) {
		this.dsName = dsName;
		this.columnName = columnName;
	}

	public String getDsName() {
		return dsName;
	}

	public String getColumnName() {
		return columnName;
	}
}
