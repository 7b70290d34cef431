/*
 * Draws every page of the workbook on one white image, pages stacked top to bottom, and writes it
 * with ImageIO. Drawing happens in page pixels scaled by dpi/96, so 96 dpi keeps the pages' own
 * size. Each page gets a black border and each cell's text at the position the page gives for it.
 */
package com.fr.io.exporter;

import com.fr.report.cell.CellElement;
import com.fr.report.core.ReportPage;
import com.fr.report.core.ReportUtils;
import com.fr.web.core.ReportRepositoryDeal;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * One image of the pages, one below another, in the ImageIO format that type names, at dpi dots
 * per inch.
 */
public class ImageExporter implements AppExporter {

	private final String type;
	private final int dpi;

	public ImageExporter(String type, int dpi) {
		this.type = type;
		this.dpi = dpi;
	}

	public void export(OutputStream out, ReportRepositoryDeal repo) throws Exception {
		List<ReportPage> pages = ReportUtils.getPages(repo.getWorkBook());
		Dimension size = ReportPage.stackedSize(pages);
		// Example: at 192 dpi the scale is 2, so a stacked size of 800 by 2000 gives a 1600 by
		// 4000 image, sizes rounded up.
		double scale = dpi / 96.0;
		BufferedImage image = new BufferedImage((int) Math.ceil(size.width * scale), (int) Math.ceil(size.height * scale),
				"wbmp".equals(type) ? BufferedImage.TYPE_BYTE_BINARY : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.scale(scale, scale);
		g.setColor(Color.BLACK);
		int top = 0;
		for (ReportPage page : pages) {
			g.drawRect(0, top, page.getPaper().getWidth() - 1, page.getPaper().getHeight() - 1);
			for (Iterator it = page.cells(); it.hasNext();) {
				CellElement cell = (CellElement) it.next();
				Point at = page.textPosition(cell);
				g.drawString(ReportUtils.getCellText(cell.getValue()), at.x, top + at.y);
			}
			// Moves down by this page's paper height so the next page starts right below it.
			top += page.getPaper().getHeight();
		}
		g.dispose();
		// ImageIO.write returns false when no writer knows the type name.
		if (!ImageIO.write(image, type, out)) {
			throw new IOException("No image writer for " + type);
		}
	}
}
