/*
 * Answers a failed request with an HTML error page. Both error methods end up in the String
 * version, which escapes the message for markup before writing it as UTF-8 bytes.
 */
package com.fr.web.core;

import com.fr.stable.StringUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers a failed request with an error page that tells its message, status 500.
 */
public class ErrorHandlerHelper {

	private static final ErrorHandlerHelper HANDLER = new ErrorHandlerHelper();

	public static ErrorHandlerHelper getErrorHandler() {
		return HANDLER;
	}

	public void error(HttpServletRequest req, HttpServletResponse res, Throwable e) throws IOException {
		// A throwable with a null message gives the text "null".
		error(req, res, String.valueOf(e.getMessage()));
	}

	public void error(HttpServletRequest req, HttpServletResponse res, String message) throws IOException {
		// When nothing has been sent yet, reset discards buffered output and headers before status
		// 500 is set. Once the response is committed, the page is only appended to what was
		// already sent.
		if (!res.isCommitted()) {
			res.reset();
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			res.setContentType("text/html;charset=UTF-8");
		}
		String page = "<html><head><title>Error</title></head><body><h1>Error</h1><pre>"
				+ StringUtils.escapeXml(message) + "</pre></body></html>";
		res.getOutputStream().write(page.getBytes(StandardCharsets.UTF_8));
	}
}
