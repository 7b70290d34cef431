/*
 * Renders the workbook's pages as one SVG document in UTF-8. Each page becomes a white rectangle
 * with a gray border, and the pages are stacked downward. Each cell's value becomes a text element
 * at the position its page gives for it. A running top offset shifts every page, and its texts,
 * down by the heights of the papers before it.
 */
package com.fr.io.exporter;

import com.fr.report.cell.CellElement;
import com.fr.report.core.ReportPage;
import com.fr.report.core.ReportUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ReportRepositoryDeal;

import java.awt.Dimension;
import java.awt.Point;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

/**
 * One SVG drawing of the pages, one below another, each cell's text at its place.
 */
public class SVGExporter implements AppExporter {

	public void export(OutputStream out, ReportRepositoryDeal repo) throws Exception {
		List<ReportPage> pages = ReportUtils.getPages(repo.getWorkBook());
		Dimension size = ReportPage.stackedSize(pages);
		Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		// The canvas size comes from ReportPage.stackedSize over all pages, and every text element
		// inherits the font set on the root.
		writer.write("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + size.width + "\" height=\"" + size.height + "\" font-family=\"sans-serif\" font-size=\"12\">\n");
		// top is the y where the current page starts; with two A4 pages of height 1123, the second
		// page's rectangle and texts start at y = 1123.
		int top = 0;
		for (ReportPage page : pages) {
			writer.write("<rect x=\"0\" y=\"" + top + "\" width=\"" + page.getPaper().getWidth() + "\" height=\"" + page.getPaper().getHeight() + "\" fill=\"white\" stroke=\"gray\"/>\n");
			for (Iterator it = page.cells(); it.hasNext();) {
				CellElement cell = (CellElement) it.next();
				// The page gives the position relative to itself, so only y is shifted by top
				// while x is used as given.
				Point at = page.textPosition(cell);
				// The cell text is XML-escaped so that characters such as < or & in a value stay
				// text inside the element.
				writer.write("<text x=\"" + at.x + "\" y=\"" + (top + at.y) + "\">"
						+ StringUtils.escapeXml(ReportUtils.getCellText(cell.getValue())) + "</text>\n");
			}
			top += page.getPaper().getHeight();
		}
		writer.write("</svg>\n");
		// The writer is flushed rather than closed, so its buffered bytes reach out while out
		// itself stays open for the caller.
		writer.flush();
	}
}
