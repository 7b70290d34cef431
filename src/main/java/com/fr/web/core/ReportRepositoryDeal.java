package com.fr.web.core;

import com.fr.main.workbook.ResultWorkBook;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * What an exporter takes from the request's session: its result workbook, its parameters and its
 * print offset.
 */
public class ReportRepositoryDeal {

	private final HttpServletRequest req;
	private final ReportSessionIDInfor sessionIDInfor;

	public ReportRepositoryDeal(HttpServletRequest req, ReportSessionIDInfor sessionIDInfor) {
		this.req = req;
		this.sessionIDInfor = sessionIDInfor;
	}

	public String getSessionID() {
		return sessionIDInfor.getSessionID();
	}

	/**
	 * The export format that the request asks for.
	 */
	public String getFormat() {
		// Read straight from the request; null when absent.
		return req.getParameter("format");
	}

	public ResultWorkBook getWorkBook() {
		return sessionIDInfor.getWorkBook2Show();
	}

	public Map<String, Object> getParameterMap() {
		// The map the session executed with, as the session holds it.
		return sessionIDInfor.getParameterMap4Execute4Consisent();
	}

	/**
	 * The print offset, x and y in millimetres.
	 */
	public float[] getOffset() {
		// The session's own array, so changes to it reach the session.
		return sessionIDInfor.getoffset();
	}
}
