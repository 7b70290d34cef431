package com.fr.io.exporter;

/**
 * A line per row of every report, the cells' texts separated by tabs.
 */
public class TextExporter extends CSVExporter {

	protected String getSeparator() {
		return "\t";
	}

	/**
	 * Tab-separated text leaves every cell text unquoted, whatever it contains.
	 */
	protected String quote(String text) {
		return text;
	}
}
