/*
 * Writes one UTF-8 HTML page titled with the workbook title, holding a bordered table per report
 * and a tr per grid row. Titles and cell texts are escaped before writing; at the end the writer
 * is flushed and the stream left open.
 */
package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.cell.CellElement;
import com.fr.report.cellcase.DefaultCellCase;
import com.fr.report.core.ReportUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ReportRepositoryDeal;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * A page with a table per report; spans become colspan and rowspan.
 */
public class HTMLExporter implements AppExporter {

	public void export(OutputStream out, ReportRepositoryDeal repo) throws Exception {
		ResultWorkBook book = repo.getWorkBook();
		Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		writer.write("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + StringUtils.escapeXml(book.getTitle()) + "</title></head><body>\n");
		for (int i = 0; i < book.getReportCount(); i++) {
			DefaultCellCase cells = book.getReport(i).getCellCase();
			writer.write("<table border=\"1\" cellspacing=\"0\">\n");
			for (int row = 0; row < cells.getRowCount(); row++) {
				writer.write("<tr>");
				for (int column = 0; column < cells.getColumnCount(); column++) {
					CellElement cell = (CellElement) cells.get(column, row);
					// An empty slot still gets a td so the later columns keep their place.
					if (cell == null) {
						writer.write("<td></td>");
					} else if (cell.getColumn() == column && cell.getRow() == row) {
						// Spans are written even when 1, which a browser treats as no span.
						writer.write("<td colspan=\"" + cell.getColumnSpan() + "\" rowspan=\"" + cell.getRowSpan() + "\">"
								+ StringUtils.escapeXml(ReportUtils.getCellText(cell.getValue())) + "</td>");
					}
				}
				writer.write("</tr>\n");
			}
			writer.write("</table>\n");
		}
		writer.write("</body></html>\n");
		writer.flush();
	}
}
