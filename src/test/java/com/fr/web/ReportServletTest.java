/*
 * End-to-end tests that start Jetty with the web app and call ReportServer over HTTP. start opens
 * one demo session that all tests share, and export adds op=export and that session ID to each
 * query. Tests parse the returned bytes with PDFBox, POI, an XML parser and ImageIO to check page
 * counts, cell texts and download names. base and session are set in start, so every request
 * depends on it having run first.
 */
package com.fr.web;

import com.fr.general.DeclareRecordType;
import com.fr.io.exporter.PageToSheetExcelExporter;
import com.fr.log.LogUtils;
import com.fr.main.workbook.TemplateWorkBook;
import com.fr.report.cell.CellElement;
import com.fr.report.core.ReportUtils;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionDealWith;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.*;

/**
 * Runs the web app of src/main/webapp in Jetty against reportlets/demo.cpt, whose 18 result rows
 * fill two pages.
 */
public class ReportServletTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Shared by all tests, set once in start and never changed.
	 */
	private static Server server;
	private static String base;
	private static String session;

	/**
	 * Holds the status, header and body separately, so tests can check errors without parsing the
	 * body.
	 */
	private static class Answer {
		int status;
		String disposition;
		byte[] body;

		String text() {
			return new String(body, StandardCharsets.UTF_8);
		}

		InputStream in() {
			return new ByteArrayInputStream(body);
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 takes any free port, and the real port is read back from the first connector to
		// build base.
		server = new Server(0);
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/ReportServer?";
		// Opening the reportlet answers with the session ID as plain text.
		session = get("reportlet=demo.cpt").text();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static Answer get(String query) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + query).openConnection();
		Answer answer = new Answer();
		answer.status = connection.getResponseCode();
		answer.disposition = connection.getHeaderField("Content-Disposition");
		// HttpURLConnection throws from getInputStream on 4xx and 5xx answers, so those are read
		// from the error stream. That stream may be null, which gives an empty body.
		InputStream in = answer.status < 400 ? connection.getInputStream() : connection.getErrorStream();
		answer.body = in == null ? new byte[0] : com.fr.base.Utils.inputStream2Bytes(in);
		return answer;
	}

	private static Answer export(String query) throws Exception {
		return get("op=export&sessionID=" + session + "&" + query);
	}

	@Test
	public void csvDownloadIsNamedByRequestThenSessionThenTitle() throws Exception {
		// The file name comes from the request's __filename__ first, then from one given when the
		// session was opened, then from the report title. Empty cells still yield commas.
		Answer csv = export("format=csv&__filename__=asked");
		assertEquals("attachment; filename=\"asked.csv\"", csv.disposition);
		assertTrue(csv.text().startsWith("Sales by region,,\nRegion,Amount,\nEast,120,beside\n"));
		assertEquals("attachment; filename=\"Sales_Demo.csv\"", export("format=csv").disposition);
		String named = get("reportlet=demo.cpt&__filename__=kept").text();
		assertEquals("attachment; filename=\"kept.csv\"", get("op=export&format=csv&sessionID=" + named).disposition);
	}

	@Test
	public void pollingTellsWhetherTheSessionExportsThatType() throws Exception {
		assertEquals("{\"isExporting\":false}", export("cmd=export_polling&type=csv").text());
		// The proxy answers "csv" to every request method call.
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[]{HttpServletRequest.class}, (proxy, method, args) -> "csv");
		final String[] during = new String[3];
		// While the callback runs, polling reports true for type csv and for no type at all, but
		// false for pdf. Once the call returns it reports false again.
		LogUtils.exportAndLogRecord((out, repo) -> {
			during[0] = export("cmd=export_polling&type=csv").text();
			during[1] = export("cmd=export_polling&type=pdf").text();
			during[2] = export("cmd=export_polling").text();
		}, new java.io.ByteArrayOutputStream(), new ReportRepositoryDeal(req, SessionDealWith.getSessionIDInfor(session)),
				DeclareRecordType.EXPORT_TYPE_CSV);
		assertEquals("{\"isExporting\":true}", during[0]);
		assertEquals("{\"isExporting\":false}", during[1]);
		assertEquals("{\"isExporting\":true}", during[2]);
		assertEquals("{\"isExporting\":false}", export("cmd=export_polling&type=csv").text());
	}

	@Test
	public void badRequestsAnswerErrorsOrNothing() throws Exception {
		// An unknown format gives 500 with the list of formats, and a missing format reports null.
		Answer unknown = export("format=bogus");
		assertEquals(500, unknown.status);
		assertTrue(unknown.text().contains("The correct format can be PDF,Excel,Word,SVG,CSV,Text or Image."));
		assertTrue(export("").text().contains("export format:null"));
		// An unknown session gives 200 with an empty body, not an error.
		Answer noSession = get("op=export&format=csv&sessionID=none");
		assertEquals(200, noSession.status);
		assertEquals(0, noSession.body.length);
		// write_html is refused with a 500 naming OFFLINE_WRITE. An unknown op and a missing
		// template also give 500.
		Answer licence = export("format=write_html");
		assertEquals(500, licence.status);
		assertTrue(licence.text().contains("OFFLINE_WRITE"));
		assertEquals(500, get("op=nothing").status);
		assertEquals(500, get("reportlet=missing.cpt").status);
	}

	@Test
	public void pdfHasAPagePerPageAndPrintOpensTheDialog() throws Exception {
		// The default PDF has no open action, while extype=rs with isPDFPrint=true sets one.
		try (PDDocument pdf = PDDocument.load(export("format=pdf").body)) {
			assertEquals(2, pdf.getNumberOfPages());
			assertTrue(new PDFTextStripper().getText(pdf).contains("Forest"));
			assertNull(pdf.getDocumentCatalog().getOpenAction());
		}
		try (PDDocument pdf = PDDocument.load(export("format=pdf&extype=rs&isPDFPrint=true").body)) {
			assertNotNull(pdf.getDocumentCatalog().getOpenAction());
		}
	}

	@Test
	public void excelKindsPageAsTheyShould() throws Exception {
		// The paged workbook breaks after row index 9 between the two pages and merges the title
		// over A1:B1.
		try (Workbook paged = new XSSFWorkbook(export("format=excel").in())) {
			Sheet sheet = paged.getSheetAt(0);
			assertEquals("Forest", sheet.getRow(13).getCell(0).getStringCellValue());
			assertArrayEquals(new int[]{9}, sheet.getRowBreaks());
			assertEquals("A1:B1", sheet.getMergedRegion(0).formatAsString());
		}
		try (Workbook simple = new XSSFWorkbook(export("format=excel&extype=simple").in())) {
			assertEquals(0, simple.getSheetAt(0).getRowBreaks().length);
		}
		// extype=sheet gives a sheet per page, and the second page starts with "Plains".
		try (Workbook sheets = new XSSFWorkbook(export("format=excel&extype=sheet").in())) {
			assertEquals(2, sheets.getNumberOfSheets());
			assertEquals("Plains", sheets.getSheetAt(1).getRow(0).getCell(0).getStringCellValue());
		}
		try (Workbook stream = new XSSFWorkbook(export("format=excel&extype=stream").in())) {
			assertEquals("East", stream.getSheetAt(0).getRow(2).getCell(0).getStringCellValue());
		}
		Answer old = export("format=excel&isExcel2003=true");
		assertTrue(old.disposition.endsWith(".xls\""));
		try (Workbook xls = new HSSFWorkbook(old.in())) {
			assertEquals("East", xls.getSheetAt(0).getRow(2).getCell(0).getStringCellValue());
		}
		// ldpage gives a zip with one workbook per page, 2 here.
		try (ZipInputStream zip = new ZipInputStream(export("format=excel&extype=ldpage").in())) {
			int entries = 0;
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; entries++) {
				// The no-op close keeps the shared zip stream open if the workbook reader closes
				// its input, so getNextEntry can go on.
				assertTrue(new XSSFWorkbook(new FilterInputStream(zip) {
					public void close() {
					}
				}).getSheetAt(0).getPhysicalNumberOfRows() > 0);
			}
			assertEquals(2, entries);
		}
	}

	@Test
	public void sheetPerPageShortensALongReportNameNotThePageNumber() throws Exception {
		// The report is only 120 high, so its two rows fall on two pages.
		Files.write(folder.newFile("long.cpt").toPath(), ("<WorkBook title=\"\"><Report name=\"Quarterly Inventory Stock Overview\" width=\"794\" height=\"120\">"
				+ "<C c=\"0\" r=\"0\"><V>a</V></C><C c=\"0\" r=\"1\"><V>b</V></C></Report></WorkBook>").getBytes(StandardCharsets.UTF_8));
		// The session info is built directly and the exporter runs without the server and with a
		// null request.
		ReportSessionIDInfor infor = new ReportSessionIDInfor("long", folder.getRoot(), "long.cpt", new HashMap<String, Object>());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new PageToSheetExcelExporter(ReportUtils.getPaperSettingListFromWorkBook(infor.getContextBook())).export(out, new ReportRepositoryDeal(null, infor));
		try (Workbook sheets = new XSSFWorkbook(new ByteArrayInputStream(out.toByteArray()))) {
			// The name is cut to 29 characters so that with "-1" the sheet name has 31, while the
			// page suffix stays whole.
			assertEquals("Quarterly Inventory Stock Ove-1", sheets.getSheetName(0));
			assertEquals("b", sheets.getSheet("Quarterly Inventory Stock Ove-2").getRow(0).getCell(0).getStringCellValue());
		}
	}

	@Test
	public void wordHasATablePerPage() throws Exception {
		// One table per page; Forest is row 3 of the second page's table.
		try (XWPFDocument word = new XWPFDocument(export("format=word").in())) {
			assertEquals(2, word.getTables().size());
			assertEquals("Forest", word.getTables().get(1).getRow(3).getCell(0).getText());
		}
	}

	@Test
	public void svgAndHtmlHoldTheTexts() throws Exception {
		String svg = export("format=svg").text();
		// The SVG must parse as XML and hold 33 text elements.
		assertEquals(33, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)))
				.getElementsByTagName("text").getLength());
		assertTrue(svg.contains(">End of list</text>"));
		// The HTML title cell keeps its column span of 2.
		assertTrue(export("format=html").text().contains("<td colspan=\"2\" rowspan=\"1\">Sales by region</td>"));
	}

	@Test
	public void textIsTabSeparated() throws Exception {
		assertTrue(export("format=text").text().contains("East\t120\tbeside\n"));
	}

	@Test
	public void imageHoldsBothPagesInItsFormat() throws Exception {
		// Both the default image and the wbmp variant are 600 pixels high.
		assertEquals(600, ImageIO.read(export("format=image").in()).getHeight());
		assertEquals(1200, ImageIO.read(export("format=image&extype=wbmp").in()).getHeight() * 2);
	}

	@Test
	public void cptLoadsAgainAsATemplate() throws Exception {
		Answer cpt = export("format=cpt");
		// The .cpt name is the title with underscores, then a date of four, two and two digits.
		assertTrue(cpt.disposition.matches("attachment; filename=\"Sales_Demo_\\d{4}_\\d\\d_\\d\\d\\.cpt\""));
		File file = File.createTempFile("export", ".cpt");
		Files.write(file.toPath(), cpt.body);
		// Reloading the export keeps the title and the value at column 1, row 17.
		TemplateWorkBook book = TemplateWorkBook.load(file);
		assertEquals("Sales Demo", book.getTitle());
		assertEquals("Figures unaudited", ((CellElement) book.getReport(0).getCellCase().get(1, 17)).getValue());
		file.delete();
	}
}
