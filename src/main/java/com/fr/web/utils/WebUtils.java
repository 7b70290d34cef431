/*
 * Small request and response helpers used by the servlet and the services.
 */
package com.fr.web.utils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebUtils {

	public static String getHTTPRequestParameter(HttpServletRequest req, String name) {
		// Null when the parameter is absent.
		return req.getParameter(name);
	}

	/**
	 * Whether the parameter is "true", in any case.
	 */
	public static boolean getHTTPRequestBoolParameter(HttpServletRequest req, String name) {
		// An absent parameter parses as false, and so does any text other than "true".
		return Boolean.parseBoolean(req.getParameter(name));
	}

	/**
	 * A writer of the response's body in UTF-8.
	 */
	public static PrintWriter createPrintWriter(HttpServletResponse res) throws IOException {
		// Sets the response encoding to match the writer, which buffers, so callers must flush or
		// close it.
		res.setCharacterEncoding("UTF-8");
		return new PrintWriter(new OutputStreamWriter(res.getOutputStream(), StandardCharsets.UTF_8));
	}
}
