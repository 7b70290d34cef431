package com.fr.report;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The paper of a report, in pixels at 96 dpi; A4 unless the template sets a size. A page holds the
 * rows and columns that fit inside the margins.
 */
public class PaperSetting implements Serializable {

	public static final int A4_WIDTH = 794;
	public static final int A4_HEIGHT = 1123;
	public static final int MARGIN = 48;
	public static final int ROW_HEIGHT = 19;
	public static final int COLUMN_WIDTH = 72;

	private final int width;
	private final int height;

	public PaperSetting() {
		this(A4_WIDTH, A4_HEIGHT);
	}

	public PaperSetting(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * On A4 this gives (1123 - 96) / 19 = 54 rows and (794 - 96) / 72 = 9 columns. It is never
	 * below 1, so the paging loops always advance.
	 */
	public int getRowsPerPage() {
		return Math.max(1, (height - 2 * MARGIN) / ROW_HEIGHT);
	}

	public int getColumnsPerPage() {
		return Math.max(1, (width - 2 * MARGIN) / COLUMN_WIDTH);
	}

	/**
	 * The pages of a grid of the given size, top to bottom, then left to right; an empty grid has
	 * one empty page.
	 */
	public List<Rectangle> getPageAreas(int rowCount, int columnCount) {
		List<Rectangle> areas = new ArrayList<Rectangle>();
		// The tests for row == 0 and column == 0 force one pass even for an empty grid, which
		// gives one area of 0 by 0.
		for (int column = 0; column == 0 || column < columnCount; column += getColumnsPerPage()) {
			for (int row = 0; row == 0 || row < rowCount; row += getRowsPerPage()) {
				// The last page in each direction is cut to what remains: 20 columns give widths
				// of 9, 9 and 2.
				areas.add(new Rectangle(column, row, Math.min(getColumnsPerPage(), columnCount - column),
						Math.min(getRowsPerPage(), rowCount - row)));
			}
		}
		return areas;
	}
}
