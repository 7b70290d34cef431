package com.fr.report.cell.cellattr.core;

import java.io.Serializable;

/**
 * Another template, by its path, run inside a cell.
 */
public class SubReport implements Serializable {

	/**
	 * The path is resolved against the folder of the template that holds the cell.
	 */
	private final String path;

	public SubReport(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
