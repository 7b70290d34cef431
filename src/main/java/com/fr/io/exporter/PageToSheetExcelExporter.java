package com.fr.io.exporter;

import com.fr.report.PaperSetting;
import com.fr.report.ResultReport;
import com.fr.report.core.ReportPage;
import com.fr.report.core.ReportUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.WorkbookUtil;

import java.util.List;

/**
 * A sheet per page, named after its report and page number.
 */
public class PageToSheetExcelExporter extends ExcelExporter {

	public PageToSheetExcelExporter(List paperSettings) {
		super(paperSettings);
	}

	protected void exportReport(Workbook workbook, ResultReport report, PaperSetting paper) {
		List<ReportPage> pages = ReportUtils.getPages(report, paper);
		for (int i = 0; i < pages.size(); i++) {
			writePage(workbook.createSheet(WorkbookUtil.createSafeSheetName(report.getName() + "-" + (i + 1))), pages.get(i), 0);
		}
	}
}
