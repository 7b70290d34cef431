/*
 * Turns each result report into a POI sheet and writes the workbook to the stream. export takes
 * the paper setting with the same index as the report, so paperSettings needs an entry for each
 * report. exportReport covers the whole cell case as one page; writePage is shared with the paged
 * subclasses, which call it once per page with a row offset. Numbers keep their numeric value, and
 * other values go in as their text.
 */
package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.PaperSetting;
import com.fr.report.ResultReport;
import com.fr.report.cell.CellElement;
import com.fr.report.core.ReportPage;
import com.fr.report.core.ReportUtils;
import com.fr.web.core.ReportRepositoryDeal;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.formula.FormulaParseException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.awt.Rectangle;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Each report on one sheet, unpaged; xlsx, or xls after setExcel2003(true). Spans become merged
 * regions, and a text that starts with "=" becomes a formula while formulas are dealt with.
 */
public class ExcelExporter implements AppExporter {

	protected final List paperSettings;
	/**
	 * On by default; LargeDataPageExcelExporter sets it from its constructor.
	 */
	protected boolean formulaDeal = true;
	protected boolean excel2003;

	public ExcelExporter(List paperSettings) {
		this.paperSettings = paperSettings;
	}

	public void setExcel2003(boolean excel2003) {
		this.excel2003 = excel2003;
	}

	protected Workbook createWorkbook() {
		return excel2003 ? new HSSFWorkbook() : new XSSFWorkbook();
	}

	public void export(OutputStream out, ReportRepositoryDeal repo) throws Exception {
		ResultWorkBook book = repo.getWorkBook();
		// try-with-resources closes the workbook after it is written, also when a report throws.
		try (Workbook workbook = createWorkbook()) {
			for (int i = 0; i < book.getReportCount(); i++) {
				exportReport(workbook, book.getReport(i), (PaperSetting) paperSettings.get(i));
			}
			workbook.write(out);
		}
	}

	protected void exportReport(Workbook workbook, ResultReport report, PaperSetting paper) {
		Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(report.getName()));
		// The rectangle runs from 0,0 across all the cell case's columns and rows, so the whole
		// report is one unpaged area.
		writePage(sheet, new ReportPage(report, paper, new Rectangle(0, 0,
				report.getCellCase().getColumnCount(), report.getCellCase().getRowCount())), 0);
	}

	/**
	 * Writes the cells of a page into the sheet, the page's first row at firstRow.
	 */
	protected void writePage(Sheet sheet, ReportPage page, int firstRow) {
		for (Iterator it = page.cells(); it.hasNext();) {
			CellElement element = (CellElement) it.next();
			Rectangle place = page.place(element);
			// Several cells can share a row, so the row is created only when the sheet has none at
			// that index.
			Row row = sheet.getRow(firstRow + place.y);
			Cell cell = (row == null ? sheet.createRow(firstRow + place.y) : row).createCell(place.x);
			String text = ReportUtils.getCellText(element.getValue());
			if (element.getValue() instanceof Number) {
				cell.setCellValue(((Number) element.getValue()).doubleValue());
			} else if (formulaDeal && text.startsWith("=")) {
				try {
					cell.setCellFormula(text.substring(1));
				} catch (FormulaParseException e) {
					cell.setCellValue(text);
				}
			} else {
				cell.setCellValue(text);
			}
			// Example: place x 2, y 3, width 2, height 1 at firstRow 10 merges row 13 over columns
			// 2 to 3; a one-by-one cell adds no region.
			if (place.width > 1 || place.height > 1) {
				sheet.addMergedRegion(new CellRangeAddress(firstRow + place.y, firstRow + place.y + place.height - 1,
						place.x, place.x + place.width - 1));
			}
		}
	}
}
