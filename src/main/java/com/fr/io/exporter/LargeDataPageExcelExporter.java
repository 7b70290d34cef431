/*
 * Splits each report into pages with the paper setting of the same index and writes each page as
 * its own workbook, one zip entry each, named report name, underscore, page number from 1, then
 * .xls or .xlsx.
 */
package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.PaperSetting;
import com.fr.report.core.ReportPage;
import com.fr.report.core.ReportUtils;
import com.fr.web.core.ReportRepositoryDeal;
import org.apache.poi.ss.usermodel.Workbook;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A zip holding one workbook per page of every report.
 */
public class LargeDataPageExcelExporter extends ExcelExporter {

	public LargeDataPageExcelExporter(List paperSettings, boolean isFormulaDeal) {
		super(paperSettings);
		this.formulaDeal = isFormulaDeal;
	}

	public void export(OutputStream out, ReportRepositoryDeal repo) throws Exception {
		ResultWorkBook book = repo.getWorkBook();
		ZipOutputStream zip = new ZipOutputStream(out);
		for (int i = 0; i < book.getReportCount(); i++) {
			List<ReportPage> pages = ReportUtils.getPages(book.getReport(i), (PaperSetting) paperSettings.get(i));
			for (int p = 0; p < pages.size(); p++) {
				// Each workbook is written to memory first, so the zip entry gets the complete
				// bytes and the workbook is closed before the next page.
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (Workbook workbook = createWorkbook()) {
					writePage(workbook.createSheet(), pages.get(p), 0);
					workbook.write(bytes);
				}
				String extension = excel2003 ? ".xls" : ".xlsx";
				zip.putNextEntry(new ZipEntry(book.getReport(i).getName() + "_" + (p + 1) + extension));
				bytes.writeTo(zip);
				zip.closeEntry();
			}
		}
		// finish completes the zip but leaves the caller's stream open.
		zip.finish();
	}
}
