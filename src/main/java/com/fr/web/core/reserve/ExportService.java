/*
 * Serves the export operation for a report session: requests carrying a cmd parameter go to the
 * polling action, and all others run an export. dealWithExport resolves the session and a download
 * name and resets the response. It then calls doExport, which asks getExporterAndType to fill two
 * one-element arrays with an exporter and its record type, chosen from the format and extype
 * parameters, while the matching content headers are set. The exporter then writes to the response
 * stream through LogUtils. The PDF path stores a genpdfprint flag on the session, which
 * dealWithExport clears afterwards.
 */
package com.fr.web.core.reserve;

import com.fr.base.ExcelUtils;
import com.fr.base.FRContext;
import com.fr.general.ComparatorUtils;
import com.fr.general.DateUtils;
import com.fr.general.DeclareRecordType;
import com.fr.general.Inter;
import com.fr.general.RegistEditionException;
import com.fr.general.VT4FR;
import com.fr.io.exporter.AppExporter;
import com.fr.io.exporter.CPTExporter;
import com.fr.io.exporter.CSVExporter;
import com.fr.io.exporter.ExcelExporter;
import com.fr.io.exporter.HTMLExporter;
import com.fr.io.exporter.ImageExporter;
import com.fr.io.exporter.LargeDataPageExcelExporter;
import com.fr.io.exporter.PDFExporter;
import com.fr.io.exporter.PDFExporter2;
import com.fr.io.exporter.PageExcelExporter;
import com.fr.io.exporter.PageToSheetExcelExporter;
import com.fr.io.exporter.SVGExporter;
import com.fr.io.exporter.StreamExcelExporter;
import com.fr.io.exporter.TextExporter;
import com.fr.io.exporter.WordExporter;
import com.fr.log.LogUtils;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.core.A.A.PersistentCachedReport;
import com.fr.report.core.A.A.TemporaryCachedReport;
import com.fr.report.core.ReportUtils;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.stable.fun.impl.NoOPService;
import com.fr.web.Browser;
import com.fr.web.core.A.PrintOffset;
import com.fr.web.core.ActionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.core.utils.ExportUtils;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 导出的动作
 * <p/>
 * ExportService 类.
 */
public class ExportService extends NoOPService {

	/**
	 * Computed once at class load; it is true only when the license check passes and offline
	 * writing is supported, and it gates the write_html format.
	 */
	private static boolean offlineWriteAble = true;

	static {
		offlineWriteAble = VT4FR.isLicAvailable(StableUtils.getBytes())
				&& VT4FR.OFFLINE_WRITE.support();
	}

	public String actionOP() {
		return "export";
	}

	/**
	 * Only the polling action is registered, so every cmd request is dispatched against this
	 * single entry.
	 */
	private static ActionCMD[] actions = new ActionCMD[] { new ExportPollingAction() };

	/*
	 * 处理导出
	 */
	public void process(HttpServletRequest req, HttpServletResponse res,
			String sessionID) throws Exception {
		// Any non-null cmd value diverts the request from exporting to the action dispatcher.
		if (WebUtils.getHTTPRequestParameter(req, "cmd") != null) {
			WebActionsDispatcher.dealForActionCMD(req, res, sessionID, actions);
			return;
		}

		// Regular exports pass isReportBox as false; that flag only reaches the PDF content setup.
		dealWithExport(req, res, sessionID, false);
	}

	/**
	 * 设置导出回应的缓存头并重置回应。
	 *
	 * @param res
	 *            回应
	 */
	public static void dealResponse4Export(HttpServletResponse res) {
		res.setHeader("Cache-Control", "public");
		// The second setHeader replaces the first Cache-Control value rather than adding to it.
		res.setHeader("Cache-Control", "max-age=3");
		// reset also discards anything already buffered, so the export body begins on an empty
		// response.
		res.reset();
	}
	
	public static void dealWithExport(HttpServletRequest req,
			HttpServletResponse res, String sessionID, boolean isReportBox)
			throws Exception {
		// A null sessionID falls back to the sessionID request parameter.
		if (sessionID == null) {
			sessionID = WebUtils.getHTTPRequestParameter(req, "sessionID");
		}
		ReportSessionIDInfor rsii = SessionDealWith.getSessionIDInfor(sessionID);

		// An unknown session ends the request silently, before the response is reset or any error
		// is written.
		if (rsii == null) {
			return;
		}
		
		dealResponse4Export(res);
		
		String exportType = WebUtils.getHTTPRequestParameter(req, "format");
		String fileName = WebUtils.getHTTPRequestParameter(req, "__filename__");
		// File name precedence is the __filename__ request parameter, then the session parameter
		// of the same name, then the web title with whitespace and commas turned into underscores;
		// for example, "Sales Report, Q1" becomes "Sales_Report__Q1".
		if (fileName == null)
			fileName = (String) rsii.getParameterValue("__filename__");
		if (fileName == null)
			fileName = rsii.getWebTitle().replaceAll("\\s", "_").replaceAll(",", "_");
		Browser browser = Browser.resolve(req);
		// The name is encoded for the requesting browser before any exporter sees it, so the cpt
		// branch works on the encoded form.
		doExport(req, res, rsii, exportType, browser.getEncodedFileName4Download(fileName), isReportBox, browser);
		// 导出结束后清除PDF打印标记
        rsii.setAttribute("genpdfprint", Boolean.FALSE);

	}

	private static void doExport(HttpServletRequest req, HttpServletResponse res,
			ReportSessionIDInfor rsii, String exportType, String fileName, boolean isReportBox, Browser browser) throws Exception {
		// One-element arrays act as out parameters, letting getExporterAndType return both the
		// exporter and its record type.
		AppExporter exporter[] = {null};
		DeclareRecordType exporter_tp[] = {null};

		getExporterAndType(req, res, rsii, exportType, fileName, isReportBox, browser, exporter, exporter_tp);
		AppExporter rs = exporter[0];
		DeclareRecordType tp = exporter_tp[0];
		// A null type covers both a missing format and one that matches no branch; in that case no
		// output stream is opened.
		if (tp == null) {
			ErrorHandlerHelper.getErrorHandler().error(req, res,
					"Cannot recognize the specifed export format:" + exportType
					+ ",\nThe correct format can be " + "PDF," + "Excel," + "Word,"
					+ "SVG," + "CSV," + "Text" + " or Image.");
		} else {
			OutputStream out = res.getOutputStream();
			// Failures during export are logged and also passed to the error handler, and the
			// stream is still flushed and closed afterwards.
			try {
				LogUtils.exportAndLogRecord(rs, out, new ReportRepositoryDeal(req, rsii), tp);
			} catch (Exception e) {
				FRContext.getLogger().error(e.getMessage(), e);
				
				// 同时交给错误处理器输出
				ErrorHandlerHelper.getErrorHandler().error(req, res, e);
			}
			// An IOException from flushing or closing is swallowed, so the method still returns
			// normally.
			try {
				out.flush();
				out.close();
			} catch (IOException i) {
			}
			
		}
	}


	private static void getExporterAndType(HttpServletRequest req,
			HttpServletResponse res, ReportSessionIDInfor rsii, String extype,
			String fileName, boolean isReportBox, Browser browser, AppExporter exporter[],
			DeclareRecordType exporter_tp[]) throws Exception {
		// 未指定导出格式时不设置导出器，交由调用方报告无法识别
		if (extype == null) {
			return;
		}
		// 预备setContentType及setHeader
		if (extype.equalsIgnoreCase("PDF")) {

			// Each branch sets the content type and download headers before creating its exporter;
			// only the image branch picks its record type first, because its header needs the type
			// string.
			ExportUtils.setPDFContent(res, fileName, isReportBox);


            exporter[0] = getPDFExporter(req, rsii);

			exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_PDF;

		} else if (extype.equalsIgnoreCase("Excel")) {
			dealExcelExporter(req, res, rsii, exporter, exporter_tp, fileName, browser);
		} else if (extype.equalsIgnoreCase("Word")) {
			ExportUtils.setWordConetent(res, fileName);
			exporter[0] = new WordExporter();
			exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_WORD;
		} else if (extype.equalsIgnoreCase("SVG")) {
			ExportUtils.setSVGContext(res, fileName);
			exporter[0] = new SVGExporter();
			exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_SVG;
		} else if (extype.equalsIgnoreCase("CSV")) {
			ExportUtils.setCSVContext(res, fileName);
			exporter[0] = new CSVExporter();
			exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_CSV;

		} else if (extype.equalsIgnoreCase("Text")) {
			ExportUtils.setTextContext(res, fileName);
			exporter[0] = new TextExporter();
			exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_TEXT;

		} else if (extype.equalsIgnoreCase("image")) {

			// The image format comes from extype, falling back to PNG, and the record type's type
			// string then names the format for both the exporter and the header.
			exporter_tp[0] = getImageExportType(req);

			exporter[0] = new ImageExporter(exporter_tp[0].getTypeString(), 96);

			ExportUtils.setImageContext(res, fileName, exporter_tp[0].getTypeString());

		} else if (extype.equalsIgnoreCase("cpt")) {
			// Only a missing or empty __filename__ request parameter adds a date suffix, so names
			// taken from the session parameter or the web title also get one. Every slash,
			// including any produced by the date format, becomes an underscore.
			if (StringUtils.isEmpty(WebUtils.getHTTPRequestParameter(req, "__filename__"))){
				String dateString = DateUtils.DATEFORMAT1.format(new Date());
				fileName = (fileName + "/" + dateString).replaceAll("\\/", "_");
			}

			ExportUtils.setCPTContext(res, fileName);
			exporter[0] = new CPTExporter();
			exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_CPT;

		}else if (extype.equalsIgnoreCase("html")) {

			ExportUtils.setHTMLContext(res, fileName);
			exporter[0] = new HTMLExporter();
			exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_HTML;
			 
		} else if (extype.equalsIgnoreCase("write_html")) {
			// write_html needs the offline-write license checked at class load; without it the
			// request fails with RegistEditionException before any header is set.
			if (!offlineWriteAble) {
				throw new RegistEditionException(VT4FR.OFFLINE_WRITE, false);
			}
			ExportUtils.setZipContext(res, fileName, true);
			// The exporter is looked up by the WriterHTMLExporter mark and cast to AppExporter.
			exporter[0] = (AppExporter) StableFactory.getMarkedInstanceObjectFromClass("WriterHTMLExporter", AppExporter.class);
			exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_WRITE_HTML;

		}
	}

    /**
     *
     * @param req Http请求
     * @param rsii webReport session信息
     * @return PDF导出器
     */
    private static AppExporter getPDFExporter(HttpServletRequest req,
			ReportSessionIDInfor rsii) {
		// extype "rs" selects PDFExporter2; any other value, null included, selects PDFExporter.
		String extype = WebUtils.getHTTPRequestParameter(req, "extype");

		// 看看是打印还是PDF？
		boolean isPDFPrint = ComparatorUtils.equals(WebUtils.getHTTPRequestParameter(req, "isPDFPrint"),
				"true");

		// The flag stays on the session for the duration of the export, and dealWithExport sets it
		// back to false afterwards.
		rsii.setAttribute("genpdfprint", isPDFPrint ? Boolean.TRUE : Boolean.FALSE);
        // Printing is recorded once here, and non-IE browsers only get a logged localized message;
        // the export still proceeds.
        if (isPDFPrint) {
			//记录打印信息，这里只需要记录一次
			LogUtils.recordPrintInfo(rsii.getBookPath(), rsii.getParameterMap4Execute4Consisent(), DeclareRecordType.PRINT_TYPE_PDF, rsii);

			//如果不是ie提示信息
			if (!Browser.resolve(req).isIE()) {
				FRContext.getLogger().error(Inter.getLocText("NS_print_pdf"));
			}
		}
		// The offset is computed in both cases but kept only for printing; a plain PDF export
		// stores a zeroed two-element array.
		float[] position = new PrintOffset().getOffset(rsii);

		rsii.setoffset(isPDFPrint ? position : new float[2]);

		if (ComparatorUtils.equals("rs", extype)) {

            return new PDFExporter2(isPDFPrint);
		} else {

            return new PDFExporter(isPDFPrint);
		}
    }

	/**
	 * 根据extype参数选择Excel导出器及对应的记录类型
	 */
	static private void dealExcelExporter(HttpServletRequest req,
			HttpServletResponse res, ReportSessionIDInfor rsii,
			AppExporter exporter[], DeclareRecordType exporter_tp[],
			String fileName, Browser browser) {
		// extype selects the layout: ldpage, simple, sheet, stream, or anything else for paged
		// export.
		String extype = WebUtils.getHTTPRequestParameter(req, "extype");

		ResultWorkBook book = rsii.getWorkBook2Show();
		
		//含有A或C类型的报表时，除分页分sheet外都改用大数据量导出
		boolean isFormulaDeal = true;
		// Only the first cached report found matters, because the loop breaks on it. For example,
		// extype simple with a cached report disables formula handling and forces ldpage, which
		// gives LargeDataPageExcelExporter with isFormulaDeal false; extype sheet stays sheet with
		// formulas on.
		for(int i = 0; i < book.getReportCount(); i++){
			if(book.getReport(i) instanceof TemporaryCachedReport || book.getReport(i) instanceof PersistentCachedReport){
				if("simple".equalsIgnoreCase(extype)){
					isFormulaDeal = false;
				}
				if(!"sheet".equalsIgnoreCase(extype)){
					extype = "ldpage";
				}
				break;
			}
		}

		if("ldpage".equalsIgnoreCase(extype)){
			// Large-data output is sent as a zip, passing whether this browser should receive a
			// content type on zip downloads.
			ExportUtils.setZipContext(res, fileName, browser.shouldSetContentTypeOnZipDownload());
			exporter[0] = new LargeDataPageExcelExporter(ReportUtils.getPaperSettingListFromWorkBook(rsii.getContextBook()), isFormulaDeal);
			exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_EXCEL_LARGE;
		}else{
			// The 2007 format is used only when the POI library is present and isExcel2003 is not
			// requested; otherwise the older format header is set.
			if (ExcelUtils.checkPOIJarExist() && !WebUtils.getHTTPRequestBoolParameter(req, "isExcel2003")) {
				ExportUtils.setExcel2007Content(res, fileName);
			} else {
				ExportUtils.setExcelContent(res, fileName);
			}
			if("simple".equalsIgnoreCase(extype)){
				exporter[0] = new ExcelExporter(ReportUtils.getPaperSettingListFromWorkBook(rsii.getContextBook()));
				exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_EXCEL_ORIGINAL;
			}else if("sheet".equalsIgnoreCase(extype)){
				exporter[0] = new PageToSheetExcelExporter(ReportUtils.getPaperSettingListFromWorkBook(rsii.getContextBook()));
				exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_EXCEL_PAGESHEET;
			}else if("stream".equalsIgnoreCase(extype)){
				exporter[0] = new StreamExcelExporter(ReportUtils.getPaperSettingListFromWorkBook(rsii.getContextBook()));
				// stream shares the original record type with simple, so the recorded type does
				// not tell them apart.
				exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_EXCEL_ORIGINAL;
			}else{
				// A null or unrecognized extype falls through to paged export.
				exporter[0] = new PageExcelExporter(ReportUtils.getPaperSettingListFromWorkBook(rsii.getContextBook()));
				exporter_tp[0] = DeclareRecordType.EXPORT_TYPE_EXCEL_PAGE;
            }
            ((ExcelExporter)exporter[0]).setExcel2003(WebUtils.getHTTPRequestBoolParameter(req, "isExcel2003"));
		}
	}

	private static DeclareRecordType getImageExportType(HttpServletRequest req) {
		DeclareRecordType[] imageTypes = {
				DeclareRecordType.EXPORT_TYPE_IMAGE_PNG,
				DeclareRecordType.EXPORT_TYPE_IMAGE_JPG,
				DeclareRecordType.EXPORT_TYPE_IMAGE_GIF,
				DeclareRecordType.EXPORT_TYPE_IMAGE_BMP,
				DeclareRecordType.EXPORT_TYPE_IMAGE_WBMP
                };
		String type = WebUtils.getHTTPRequestParameter(req, "extype");
		// A null or unmatched extype leaves index at 0, so PNG is the default; matching ignores
		// case against each type string.
		int index = 0;
		if(type == null){
			return imageTypes[index];
		}
		for(int i = 0; i < imageTypes.length; i++){
			if(type.equalsIgnoreCase(imageTypes[i].getTypeString())){
				index = i;
				break;
			}
		}
		return imageTypes[index];
	}
	
}
