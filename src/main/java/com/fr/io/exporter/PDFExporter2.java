package com.fr.io.exporter;

/**
 * The PDF exporter chosen by extype rs.
 */
public class PDFExporter2 extends PDFExporter {

	/**
	 * This behaves exactly like PDFExporter; only the class differs.
	 */
	public PDFExporter2(boolean print) {
		super(print);
	}
}
