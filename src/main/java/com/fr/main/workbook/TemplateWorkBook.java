/*
 * Parses a template XML file into embedded table data, keyed by name, and a list of template
 * reports with their cells. load reads every TableData into an EmbeddedTableData of string values.
 * It then reads every Report into a TemplateReport with its paper and large-data kind, adding one
 * template cell per C element. At each level only direct children are read, through children, so
 * elements nested deeper are not seen. The instance keeps the file it came from and gives table
 * data by name and reports by index.
 */
package com.fr.main.workbook;

import com.fr.data.impl.EmbeddedTableData;
import com.fr.general.data.DataModel;
import com.fr.report.PaperSetting;
import com.fr.report.TemplateReport;
import com.fr.report.cell.TemplateCellElement;
import com.fr.report.cell.cellattr.CellExpandAttr;
import com.fr.report.cell.cellattr.core.SubReport;
import com.fr.report.cell.cellattr.core.group.DSColumn;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A template, read from a template file (*.cpt):
 * <pre>
 * &lt;WorkBook title="..."&gt;
 *   &lt;TableData name="ds1"&gt;&lt;Column name="a"/&gt;...&lt;Row&gt;&lt;V&gt;1&lt;/V&gt;...&lt;/Row&gt;...&lt;/TableData&gt;
 *   &lt;Report name="Sheet1" width="794" height="1123" largeData="A"&gt;
 *     &lt;C c="0" r="0" cs="1" rs="1" multiple="3"&gt;&lt;V&gt;text&lt;/V&gt; or &lt;DSColumn ds="ds1" column="a"/&gt;
 *       or &lt;SubReport path="other.cpt"/&gt;&lt;/C&gt;
 *   &lt;/Report&gt;
 * &lt;/WorkBook&gt;
 * </pre>
 * Paper width and height, in pixels at 96 dpi, the large-data kind, the spans and the multiple
 * number are optional.
 */
public class TemplateWorkBook {

	private final File file;
	private final String title;
	/**
	 * Keyed by the TableData name attribute; a repeated name replaces the earlier data set, as
	 * HashMap.put does.
	 */
	private final Map<String, DataModel> tableData = new HashMap<String, DataModel>();
	/**
	 * Reports are kept in document order, which is the order getReport indexes.
	 */
	private final List<TemplateReport> reports = new ArrayList<TemplateReport>();

	private TemplateWorkBook(File file, String title) {
		this.file = file;
		this.title = title;
	}

	public static TemplateWorkBook load(File file) throws Exception {
		// Uses a default DocumentBuilderFactory; any read or parse error propagates out of load.
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		TemplateWorkBook book = new TemplateWorkBook(file, root.getAttribute("title"));
		for (Element data : children(root, "TableData")) {
			List<String> columns = new ArrayList<String>();
			for (Element column : children(data, "Column")) {
				columns.add(column.getAttribute("name"));
			}
			EmbeddedTableData model = new EmbeddedTableData(columns);
			for (Element row : children(data, "Row")) {
				// Values match columns by position only, so a row with fewer V elements than
				// columns gives a shorter array, and one with more gives a longer one.
				List<Element> values = children(row, "V");
				Object[] cells = new Object[values.size()];
				for (int i = 0; i < cells.length; i++) {
					// Every value is kept as its text content, so numbers stay strings.
					cells[i] = values.get(i).getTextContent();
				}
				model.addRow(cells);
			}
			book.tableData.put(data.getAttribute("name"), model);
		}
		for (Element sheet : children(root, "Report")) {
			// With a width attribute, both width and height are parsed as integers; without one,
			// the paper is the default 794 by 1123 A4 size.
			PaperSetting paper = sheet.hasAttribute("width")
					? new PaperSetting(Integer.parseInt(sheet.getAttribute("width")), Integer.parseInt(sheet.getAttribute("height")))
					: new PaperSetting();
			TemplateReport report = new TemplateReport(sheet.getAttribute("name"), paper,
					sheet.hasAttribute("largeData") ? sheet.getAttribute("largeData") : null);
			for (Element c : children(sheet, "C")) {
				report.getCellCase().add(readCell(c), true);
			}
			book.reports.add(report);
		}
		return book;
	}

	private static TemplateCellElement readCell(Element c) {
		Object value = null;
		// Only the first match is used, checked in the order V, DSColumn, SubReport; a cell with
		// none of them gets a null value.
		if (!children(c, "V").isEmpty()) {
			value = children(c, "V").get(0).getTextContent();
		} else if (!children(c, "DSColumn").isEmpty()) {
			Element ds = children(c, "DSColumn").get(0);
			value = new DSColumn(ds.getAttribute("ds"), ds.getAttribute("column"));
		} else if (!children(c, "SubReport").isEmpty()) {
			value = new SubReport(children(c, "SubReport").get(0).getAttribute("path"));
		}
		// c and r are parsed without a check, so a missing or non-numeric one makes load throw
		// NumberFormatException.
		TemplateCellElement cell = new TemplateCellElement(Integer.parseInt(c.getAttribute("c")), Integer.parseInt(c.getAttribute("r")), value);
		// Spans are set only when given; otherwise CellElement's default span of 1 stays.
		if (c.hasAttribute("cs")) {
			cell.setColumnSpan(Integer.parseInt(c.getAttribute("cs")));
		}
		if (c.hasAttribute("rs")) {
			cell.setRowSpan(Integer.parseInt(c.getAttribute("rs")));
		}
		// The expand attribute is created only when multiple is given, so without it
		// getCellExpandAttr returns null; multiple="3" sets a multiple number of 3.
		if (c.hasAttribute("multiple")) {
			CellExpandAttr expand = new CellExpandAttr();
			expand.setMultipleNumber(Integer.parseInt(c.getAttribute("multiple")));
			cell.setCellExpandAttr(expand);
		}
		return cell;
	}

	/**
	 * Collects, in document order, the element children of parent with the given tag, without
	 * descending. Text, comments and other node kinds are skipped, and no match gives an empty
	 * list.
	 */
	private static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && tag.equals(n.getNodeName())) {
				list.add((Element) n);
			}
		}
		return list;
	}

	public File getFile() {
		return file;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns null for a name that no TableData declared.
	 */
	public DataModel getTableData(String name) {
		return tableData.get(name);
	}

	public int getReportCount() {
		return reports.size();
	}

	public TemplateReport getReport(int index) {
		return reports.get(index);
	}
}
