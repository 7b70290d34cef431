package com.fr.io.exporter;

import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;

import java.io.IOException;
import java.util.List;

/**
 * Each report on one sheet, unpaged; xlsx is written as a stream that keeps few rows in memory,
 * its temporary sheet files deleted when the workbook is closed.
 */
public class StreamExcelExporter extends ExcelExporter {

	public StreamExcelExporter(List paperSettings) {
		super(paperSettings);
	}

	protected Workbook createWorkbook() {
		// For xlsx, close also disposes, which deletes the temporary files SXSSFWorkbook writes
		// its rows to. With excel2003 the parent's workbook is used.
		return excel2003 ? super.createWorkbook() : new SXSSFWorkbook() {
			public void close() throws IOException {
				super.close();
				dispose();
			}
		};
	}
}
