/*
 * Lays out each page of the workbook as a PDF page with PDFBox and saves the document to the
 * stream. Page sizes and text positions come in pixels and become points at 0.75 each; the print
 * offset comes in millimetres. Text is set in Helvetica at 9 points, one text object per cell,
 * after characters the font cannot encode become '?'.
 */
package com.fr.io.exporter;

import com.fr.report.cell.CellElement;
import com.fr.report.core.ReportPage;
import com.fr.report.core.ReportUtils;
import com.fr.web.core.ReportRepositoryDeal;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionJavaScript;

import java.awt.Point;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * A PDF page per report page, each cell's text at its place. When printing, the content moves by
 * the session's print offset and the document opens its print dialog.
 */
public class PDFExporter implements AppExporter {

	/**
	 * At 96 pixels and 72 points per inch, one pixel is 0.75 points.
	 */
	private static final float POINTS_PER_PIXEL = 0.75f;
	/**
	 * 72 points per inch over 25.4 mm per inch, about 2.83 points per mm.
	 */
	private static final float POINTS_PER_MM = 72f / 25.4f;
	private static final float FONT_SIZE = 9;

	private final boolean print;

	public PDFExporter(boolean print) {
		this.print = print;
	}

	public void export(OutputStream out, ReportRepositoryDeal repo) throws Exception {
		// Without printing both offsets are 0, so the text stays where the page puts it.
		float[] offset = print ? repo.getOffset() : new float[2];
		try (PDDocument document = new PDDocument()) {
			for (ReportPage page : ReportUtils.getPages(repo.getWorkBook())) {
				float height = page.getPaper().getHeight() * POINTS_PER_PIXEL;
				PDPage pdfPage = new PDPage(new PDRectangle(page.getPaper().getWidth() * POINTS_PER_PIXEL, height));
				document.addPage(pdfPage);
				try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
					content.setFont(PDType1Font.HELVETICA, FONT_SIZE);
					for (Iterator it = page.cells(); it.hasNext();) {
						CellElement cell = (CellElement) it.next();
						Point at = page.textPosition(cell);
						content.beginText();
						// PDF y grows up from the page bottom, so y is taken from the height;
						// example: height 841.5, y 100 px, offset 10 mm gives 841.5 - 75 - 28.3 =
						// 738.2.
						content.newLineAtOffset(at.x * POINTS_PER_PIXEL + offset[0] * POINTS_PER_MM,
								height - at.y * POINTS_PER_PIXEL - offset[1] * POINTS_PER_MM);
						content.showText(encodable(ReportUtils.getCellText(cell.getValue())));
						content.endText();
					}
				}
			}
			if (print) {
				// The open action asks a viewer that runs document JavaScript to show the print
				// dialog when the file opens.
				document.getDocumentCatalog().setOpenAction(new PDActionJavaScript("this.print({bUI: true});"));
			}
			document.save(out);
		}
	}

	/**
	 * The text with each character that the standard font cannot show replaced by '?'.
	 */
	private static String encodable(String text) {
		StringBuilder result = new StringBuilder();
		for (char c : text.toCharArray()) {
			// Control characters such as line breaks count as not shown, so they become '?' as
			// well.
			boolean shown = !Character.isISOControl(c);
			try {
				PDType1Font.HELVETICA.encode(String.valueOf(c));
			} catch (Exception e) {
				shown = false;
			}
			result.append(shown ? c : '?');
		}
		return result.toString();
	}
}
