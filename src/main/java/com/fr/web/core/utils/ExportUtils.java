/*
 * Sets the content type and Content-Disposition header of each export format. Every public method
 * passes its MIME type, extension and disposition to setContent, which writes the two headers.
 * Only the PDF method can choose inline display, and only the zip method can leave the content
 * type unset.
 */
package com.fr.web.core.utils;

import javax.servlet.http.HttpServletResponse;

/**
 * Sets the content type and the Content-Disposition of each export format.
 */
public class ExportUtils {

	private static void setContent(HttpServletResponse res, String contentType, String fileName, String extension, boolean inline) {
		// A null type leaves any content type already on the response as it is.
		if (contentType != null) {
			res.setContentType(contentType);
		}
		// The name is placed between quotes as given, so any encoding for the browser has to be
		// applied before this call. For example, "sales" with "pdf" and inline true gives inline;
		// filename="sales.pdf".
		res.setHeader("Content-Disposition", (inline ? "inline" : "attachment") + "; filename=\"" + fileName + "." + extension + "\"");
	}

	/**
	 * A report box shows the PDF inline; otherwise it downloads.
	 */
	public static void setPDFContent(HttpServletResponse res, String fileName, boolean isReportBox) {
		// isReportBox true shows the PDF in the page, and false downloads it as an attachment.
		setContent(res, "application/pdf", fileName, "pdf", isReportBox);
	}

	public static void setWordConetent(HttpServletResponse res, String fileName) {
		setContent(res, "application/vnd.openxmlformats-officedocument.wordprocessingml.document", fileName, "docx", false);
	}

	public static void setSVGContext(HttpServletResponse res, String fileName) {
		setContent(res, "image/svg+xml;charset=UTF-8", fileName, "svg", false);
	}

	public static void setCSVContext(HttpServletResponse res, String fileName) {
		setContent(res, "text/csv;charset=UTF-8", fileName, "csv", false);
	}

	public static void setTextContext(HttpServletResponse res, String fileName) {
		setContent(res, "text/plain;charset=UTF-8", fileName, "txt", false);
	}

	public static void setImageContext(HttpServletResponse res, String fileName, String type) {
		// type serves as both subtype and extension: "png" gives image/png and a .png name.
		setContent(res, "image/" + type, fileName, type, false);
	}

	public static void setCPTContext(HttpServletResponse res, String fileName) {
		setContent(res, "text/xml;charset=UTF-8", fileName, "cpt", false);
	}

	public static void setHTMLContext(HttpServletResponse res, String fileName) {
		setContent(res, "text/html;charset=UTF-8", fileName, "html", false);
	}

	/**
	 * The zip content type is set only when setContentType is true.
	 */
	public static void setZipContext(HttpServletResponse res, String fileName, boolean setContentType) {
		// With setContentType false, no zip type is written, and only the disposition header is
		// set.
		setContent(res, setContentType ? "application/zip" : null, fileName, "zip", false);
	}

	public static void setExcel2007Content(HttpServletResponse res, String fileName) {
		setContent(res, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", fileName, "xlsx", false);
	}

	public static void setExcelContent(HttpServletResponse res, String fileName) {
		setContent(res, "application/vnd.ms-excel", fileName, "xls", false);
	}
}
