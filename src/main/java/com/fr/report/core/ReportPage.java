package com.fr.report.core;

import com.fr.report.PaperSetting;
import com.fr.report.ResultReport;
import com.fr.report.cell.CellElement;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

/**
 * One page of a result report: the area of rows and columns that fits its paper.
 */
public class ReportPage {

	/**
	 * The page's area counts columns in x and width and rows in y and height, in the report's own
	 * grid.
	 */
	private final ResultReport report;
	private final PaperSetting paper;
	private final Rectangle area;

	public ReportPage(ResultReport report, PaperSetting paper, Rectangle area) {
		this.report = report;
		this.paper = paper;
		this.area = area;
	}

	public PaperSetting getPaper() {
		return paper;
	}

	public Rectangle getArea() {
		return area;
	}

	/**
	 * The cells on this page.
	 */
	public Iterator cells() {
		return report.getCellCase().intersect(area.x, area.y, area.width, area.height);
	}

	/**
	 * The part of a cell that lies on this page, in columns and rows relative to the page.
	 */
	public Rectangle place(CellElement cell) {
		Rectangle r = ReportUtils.intersection(cell.getColumn(), cell.getColumn() + cell.getColumnSpan(),
				cell.getRow(), cell.getRow() + cell.getRowSpan(), area.x, area.x + area.width, area.y, area.y + area.height);
		// Page-relative: a cell at column 5, row 12 on a page whose area starts at column 4, row
		// 10 gets x 1, y 2.
		r.translate(-area.x, -area.y);
		return r;
	}

	/**
	 * Where a cell's text starts, in pixels from the page's top left corner.
	 */
	public Point textPosition(CellElement cell) {
		Rectangle place = place(cell);
		// The x is 2 pixels right of the cell's left edge, and the y is 5 pixels above the bottom
		// of its first row. Place (1, 0) gives x = MARGIN + COLUMN_WIDTH + 2 and y = MARGIN +
		// ROW_HEIGHT - 5.
		return new Point(PaperSetting.MARGIN + place.x * PaperSetting.COLUMN_WIDTH + 2,
				PaperSetting.MARGIN + (place.y + 1) * PaperSetting.ROW_HEIGHT - 5);
	}

	/**
	 * The size of the pages laid one below another.
	 */
	public static Dimension stackedSize(List<ReportPage> pages) {
		// Width is the widest paper and heights add up; an empty list gives 0 x 0.
		Dimension size = new Dimension();
		for (ReportPage page : pages) {
			size.width = Math.max(size.width, page.getPaper().getWidth());
			size.height += page.getPaper().getHeight();
		}
		return size;
	}
}
