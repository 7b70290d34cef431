/*
 * Splits each report into pages with its paper setting and writes them down one sheet, each page
 * starting on the row after the previous page's last row.
 */
package com.fr.io.exporter;

import com.fr.report.PaperSetting;
import com.fr.report.ResultReport;
import com.fr.report.core.ReportPage;
import com.fr.report.core.ReportUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.WorkbookUtil;

import java.util.List;

/**
 * Each report on one sheet, its pages one below another with a page break between them.
 */
public class PageExcelExporter extends ExcelExporter {

	public PageExcelExporter(List paperSettings) {
		super(paperSettings);
	}

	protected void exportReport(Workbook workbook, ResultReport report, PaperSetting paper) {
		Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(report.getName()));
		int firstRow = 0;
		for (ReportPage page : ReportUtils.getPages(report, paper)) {
			if (firstRow > 0) {
				// The break goes after the previous page's last row; example: a first page 30 rows
				// high puts the break after row 29.
				sheet.setRowBreak(firstRow - 1);
			}
			writePage(sheet, page, firstRow);
			firstRow += page.getArea().height;
		}
	}
}
