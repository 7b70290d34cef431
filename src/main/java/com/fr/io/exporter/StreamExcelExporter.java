package com.fr.io.exporter;

import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;

import java.util.List;

/**
 * Each report on one sheet, unpaged; xlsx is written as a stream that keeps few rows in memory.
 */
public class StreamExcelExporter extends ExcelExporter {

	public StreamExcelExporter(List paperSettings) {
		super(paperSettings);
	}

	protected Workbook createWorkbook() {
		return excel2003 ? super.createWorkbook() : new SXSSFWorkbook();
	}
}
