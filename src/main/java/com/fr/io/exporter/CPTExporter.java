/*
 * Builds a DOM of the session's result workbook and serializes it as indented UTF-8 XML to the
 * stream. The root WorkBook element carries the title; each report becomes a Report element with
 * its name and paper width and height, and each cell a C element with its column, row and spans
 * and a V child holding its text. Reports keep their index order, and cells come in the order the
 * cell case's iterator gives them.
 */
package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.ResultReport;
import com.fr.report.cell.CellElement;
import com.fr.report.core.ReportUtils;
import com.fr.web.core.ReportRepositoryDeal;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * The result written as a template file, each cell holding its text, that loads again as a
 * template (see TemplateWorkBook for the format).
 */
public class CPTExporter implements AppExporter {

	public void export(OutputStream out, ReportRepositoryDeal repo) throws Exception {
		ResultWorkBook book = repo.getWorkBook();
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = (Element) document.appendChild(document.createElement("WorkBook"));
		root.setAttribute("title", book.getTitle());
		for (int i = 0; i < book.getReportCount(); i++) {
			ResultReport report = book.getReport(i);
			Element sheet = (Element) root.appendChild(document.createElement("Report"));
			sheet.setAttribute("name", report.getName());
			sheet.setAttribute("width", String.valueOf(report.getPaperSetting().getWidth()));
			sheet.setAttribute("height", String.valueOf(report.getPaperSetting().getHeight()));
			for (Iterator it = report.getCellCase().cellIterator(); it.hasNext();) {
				CellElement cell = (CellElement) it.next();
				Element c = (Element) sheet.appendChild(document.createElement("C"));
				// c and r are the cell's column and row; cs and rs are how many columns and rows
				// it spans.
				c.setAttribute("c", String.valueOf(cell.getColumn()));
				c.setAttribute("r", String.valueOf(cell.getRow()));
				c.setAttribute("cs", String.valueOf(cell.getColumnSpan()));
				c.setAttribute("rs", String.valueOf(cell.getRowSpan()));
				c.appendChild(document.createElement("V")).setTextContent(ReportUtils.getCellText(cell.getValue()));
			}
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		// INDENT only adds whitespace between elements; the UTF-8 encoding matches the declaration
		// the transformer writes.
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(out));
	}
}
