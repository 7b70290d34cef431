package com.fr.report.core;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.main.workbook.TemplateWorkBook;
import com.fr.report.PaperSetting;
import com.fr.report.ResultReport;
import com.fr.report.cell.CellElement;
import com.fr.stable.Primitive;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportUtils {

	/**
	 * The overlap of the areas [x1, x2) x [y1, y2) and [x3, x4) x [y3, y4); its width or height is
	 * not positive when they do not overlap.
	 */
	public static Rectangle intersection(int x1, int x2, int y1, int y2, int x3, int x4, int y3, int y4) {
		// Columns [0, 3) and [2, 5) give x 2, width 1; [0, 2) and [3, 5) give x 3, width -1, so
		// callers must test for a positive width and height.
		int x = Math.max(x1, x3);
		int y = Math.max(y1, y3);
		return new Rectangle(x, y, Math.min(x2, x4) - x, Math.min(y2, y4) - y);
	}

	/**
	 * The paper setting of each report of the workbook, in report order.
	 */
	public static List getPaperSettingListFromWorkBook(TemplateWorkBook book) {
		List list = new ArrayList();
		// List index i holds the paper of report i.
		for (int i = 0; i < book.getReportCount(); i++) {
			list.add(book.getReport(i).getPaperSetting());
		}
		return list;
	}

	/**
	 * The text a cell shows: its value's text, empty for null and Primitive.NULL, and the texts of
	 * an executed sub-report joined by spaces.
	 */
	public static String getCellText(Object value) {
		// Primitive.NULL is compared by identity; its readResolve keeps it the one instance after
		// deserialization.
		if (value == null || value == Primitive.NULL) {
			return "";
		}
		// Recurses into the sub-report's cells, so nested sub-reports flatten into one line of
		// text.
		if (value instanceof ResultReport) {
			StringBuilder text = new StringBuilder();
			for (Iterator it = ((ResultReport) value).getCellCase().cellIterator(); it.hasNext();) {
				String cellText = getCellText(((CellElement) it.next()).getValue());
				// Empty texts are skipped and the space goes only between non-empty ones, so there
				// are no doubled or edge spaces.
				if (cellText.length() > 0) {
					text.append(text.length() > 0 ? " " : "").append(cellText);
				}
			}
			return text.toString();
		}
		return String.valueOf(value);
	}

	/**
	 * Every page of the workbook, report by report, each on its report's own paper.
	 */
	public static List<ReportPage> getPages(ResultWorkBook book) {
		List<ReportPage> pages = new ArrayList<ReportPage>();
		for (int i = 0; i < book.getReportCount(); i++) {
			ResultReport report = book.getReport(i);
			// Pages come report by report, each report's pages in the order getPageAreas gives
			// them.
			pages.addAll(getPages(report, report.getPaperSetting()));
		}
		return pages;
	}

	/**
	 * The pages of a report on the given paper.
	 */
	public static List<ReportPage> getPages(ResultReport report, PaperSetting paper) {
		List<ReportPage> pages = new ArrayList<ReportPage>();
		// getPageAreas takes the row count first, then the column count.
		for (Rectangle area : paper.getPageAreas(report.getCellCase().getRowCount(), report.getCellCase().getColumnCount())) {
			pages.add(new ReportPage(report, paper, area));
		}
		return pages;
	}
}
