package com.fr.data;

/**
 * A data set column named in a formula.
 */
public class SimpleDSColumn {

	/**
	 * Both names are kept as written in the formula, and neither is checked here.
	 */
	private final String dsName;
	private final String column;

	public SimpleDSColumn(String dsName, String column) {
		this.dsName = dsName;
		this.column = column;
	}

	public String getDsName() {
		return dsName;
	}

	public String getColumn() {
		return column;
	}
}
