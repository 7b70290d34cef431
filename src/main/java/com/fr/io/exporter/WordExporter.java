/*
 * Builds a Word document with one table per report page, sized to the page's area, and fills each
 * table cell with the text of the report cell placed there. Every page after the first is preceded
 * by a paragraph holding a page break. The document is written to out and then closed by
 * try-with-resources.
 */
package com.fr.io.exporter;

import com.fr.report.cell.CellElement;
import com.fr.report.core.ReportPage;
import com.fr.report.core.ReportUtils;
import com.fr.web.core.ReportRepositoryDeal;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;

import java.awt.Rectangle;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * A docx with a table per page, a page break between them.
 */
public class WordExporter implements AppExporter {

	public void export(OutputStream out, ReportRepositoryDeal repo) throws Exception {
		List<ReportPage> pages = ReportUtils.getPages(repo.getWorkBook());
		try (XWPFDocument document = new XWPFDocument()) {
			for (int i = 0; i < pages.size(); i++) {
				if (i > 0) {
					document.createParagraph().createRun().addBreak(BreakType.PAGE);
				}
				ReportPage page = pages.get(i);
				// Rows come from the area's height and columns from its width; Math.max keeps each
				// table at least 1 by 1, so an empty page still yields a table.
				XWPFTable table = document.createTable(Math.max(1, page.getArea().height), Math.max(1, page.getArea().width));
				for (Iterator it = page.cells(); it.hasNext();) {
					CellElement cell = (CellElement) it.next();
					Rectangle place = page.place(cell);
					// place gives the cell's spot in the page's table, with y used as the row
					// index and x as the column index.
					table.getRow(place.y).getCell(place.x).setText(ReportUtils.getCellText(cell.getValue()));
				}
			}
			document.write(out);
		}
	}
}
