/*
 * Runs whole templates through SequenceExecutor and checks the resulting cell case by A1-style
 * names. The first test reads the demo template's single report and checks where static cells land
 * relative to the expanded data rows. The second writes a minimal template with largeData set and
 * checks that the report is cached and that an empty expansion takes no row.
 */
package com.fr.report.core.sheet;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.main.workbook.TemplateWorkBook;
import com.fr.report.ResultReport;
import com.fr.report.cell.CellElement;
import com.fr.report.cellcase.DefaultCellCase;
import com.fr.report.core.A.A.TemporaryCachedReport;
import com.fr.report.core.ReportUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;

public class SequenceExecutorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns null when no cell is stored at the position, otherwise the cell value's display
	 * text.
	 */
	private static String text(DefaultCellCase cells, String name) {
		CellElement cell = (CellElement) cells.get(com.fr.stable.ColumnRow.valueOf(name).getColumn(), com.fr.stable.ColumnRow.valueOf(name).getRow());
		return cell == null ? null : ReportUtils.getCellText(cell.getValue());
	}

	@Test
	public void templateRunsIntoResultCellsBelowAndBesideTheExpansion() throws Exception {
		ResultWorkBook book = new SequenceExecutor(TemplateWorkBook.load(new File("reportlets/demo.cpt"))).execute();
		assertEquals(1, book.getReportCount());
		DefaultCellCase cells = book.getReport(0).getCellCase();
		assertEquals("Sales by region", text(cells, "A1"));
		assertEquals(2, cells.get(1, 0).getColumnSpan());
		// The expansion starts at row 3. The cell beside it is filled only on the first row (C3
		// but not C4), A17 holds empty text, B15 has no cell, and the footer lands at A18, for 18
		// rows in all.
		assertEquals("East", text(cells, "A3"));
		assertEquals("120", text(cells, "B3"));
		assertEquals("beside", text(cells, "C3"));
		assertNull(text(cells, "C4"));
		assertEquals("Forest", text(cells, "A14"));
		assertEquals("", text(cells, "A17"));
		assertNull(text(cells, "B15"));
		assertEquals("End of list", text(cells, "A18"));
		assertTrue(((CellElement) cells.get(1, 17)).getValue() instanceof ResultReport);
		assertEquals("Figures unaudited", text(cells, "B18"));
		assertEquals(18, cells.getRowCount());
	}

	@Test
	public void largeDataReportGoesToTheDiskCacheAndEmptyRowsCollapse() throws Exception {
		// The dataset column has no rows, so the expanding cell A2 yields nothing.
		File template = folder.newFile("large.cpt");
		Files.write(template.toPath(), ("<WorkBook title=\"\"><TableData name=\"none\"><Column name=\"a\"/></TableData>"
				+ "<Report name=\"Big\" largeData=\"A\"><C c=\"0\" r=\"0\"><V>top</V></C>"
				+ "<C c=\"0\" r=\"1\"><DSColumn ds=\"none\" column=\"a\"/></C><C c=\"0\" r=\"2\"><V>bottom</V></C></Report></WorkBook>")
				.getBytes(StandardCharsets.UTF_8));
		ResultReport report = new SequenceExecutor(TemplateWorkBook.load(template)).execute().getReport(0);
		// With largeData the result is a TemporaryCachedReport. "bottom" moves up from row 3 to A2
		// because the empty expansion takes no row.
		assertTrue(report instanceof TemporaryCachedReport);
		assertEquals("top", text(report.getCellCase(), "A1"));
		assertEquals("bottom", text(report.getCellCase(), "A2"));
		// Each lookup returns a new cell object, so cells read from this report cannot be compared
		// by identity.
		assertNotSame(report.getCellCase().get(0, 0), report.getCellCase().get(0, 0));
	}
}
