/*
 * Walks each report's cell grid row by row and column by column, writing UTF-8 text to the stream.
 * Reports follow each other with no marker between them. Subclasses can change the separator and
 * the quoting through the two protected methods.
 */
package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.cell.CellElement;
import com.fr.report.cellcase.DefaultCellCase;
import com.fr.report.core.ReportUtils;
import com.fr.web.core.ReportRepositoryDeal;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * A line per row of every report, the cells' texts separated by commas and quoted where they hold
 * a comma, a quote or a line break.
 */
public class CSVExporter implements AppExporter {

	public void export(OutputStream out, ReportRepositoryDeal repo) throws Exception {
		ResultWorkBook book = repo.getWorkBook();
		Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		for (int i = 0; i < book.getReportCount(); i++) {
			DefaultCellCase cells = book.getReport(i).getCellCase();
			for (int row = 0; row < cells.getRowCount(); row++) {
				for (int column = 0; column < cells.getColumnCount(); column++) {
					CellElement cell = (CellElement) cells.get(column, row);
					// The separator goes before every column but the first, empty slots included,
					// so each line has column count minus 1 separators.
					if (column > 0) {
						writer.write(getSeparator());
					}
					// Text is written only where the cell found starts at this slot, so a cell
					// found at several slots is written once, at its top-left.
					if (cell != null && cell.getColumn() == column && cell.getRow() == row) {
						writer.write(quote(ReportUtils.getCellText(cell.getValue())));
					}
				}
				writer.write("\n");
			}
		}
		// Flushes the writer's buffer without closing it, so the caller's stream stays open.
		writer.flush();
	}

	protected String getSeparator() {
		return ",";
	}

	protected String quote(String text) {
		// Example: a"b becomes "a""b", with quotes doubled and the whole text wrapped in quotes.
		if (text.contains(",") || text.contains("\"") || text.contains("\n") || text.contains("\r")) {
			return "\"" + text.replace("\"", "\"\"") + "\"";
		}
		return text;
	}
}
