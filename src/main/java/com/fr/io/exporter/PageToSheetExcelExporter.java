package com.fr.io.exporter;

import com.fr.report.PaperSetting;
import com.fr.report.ResultReport;
import com.fr.report.core.ReportPage;
import com.fr.report.core.ReportUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.WorkbookUtil;

import java.util.List;

/**
 * A sheet per page, named after its report and page number; the name is shortened, not the
 * number, to fit Excel's 31 characters.
 */
public class PageToSheetExcelExporter extends ExcelExporter {

	public PageToSheetExcelExporter(List paperSettings) {
		super(paperSettings);
	}

	protected void exportReport(Workbook workbook, ResultReport report, PaperSetting paper) {
		List<ReportPage> pages = ReportUtils.getPages(report, paper);
		String name = WorkbookUtil.createSafeSheetName(report.getName());
		for (int i = 0; i < pages.size(); i++) {
			// The suffix is measured before the name is cut, so a 40-character name on page 12
			// keeps 28 characters plus "-12", which is 31 in all.
			String number = "-" + (i + 1);
			writePage(workbook.createSheet(name.substring(0, Math.min(name.length(), 31 - number.length())) + number), pages.get(i), 0);
		}
	}
}
