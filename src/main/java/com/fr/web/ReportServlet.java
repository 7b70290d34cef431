/*
 * Serves every request through one method, which chooses among three outcomes by its parameters.
 * When op is present, it runs the listed service whose action name matches, ignoring case. When
 * only reportlet is present, it opens a report session and sends back the session id as plain
 * text. Any other request, and any exception thrown on the way, goes to the shared error handler.
 */
package com.fr.web;

import com.fr.stable.fun.impl.NoOPService;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.reserve.ExportService;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The report server: reportlet=path opens a session on that template, with the other request
 * parameters, and answers its id; op=name runs the service of that name.
 */
public class ReportServlet extends HttpServlet {

	/**
	 * Only these services can be reached through op; a new service must be added to this array.
	 */
	private static final NoOPService[] SERVICES = {new ExportService()};

	protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
		try {
			String op = WebUtils.getHTTPRequestParameter(req, "op");
			String reportlet = WebUtils.getHTTPRequestParameter(req, "reportlet");
			// op is checked first, so a request that has both op and reportlet runs the service
			// and opens no session.
			if (op != null) {
				for (NoOPService service : SERVICES) {
					if (service.actionOP().equalsIgnoreCase(op)) {
						service.process(req, res, WebUtils.getHTTPRequestParameter(req, "sessionID"));
						return;
					}
				}
				ErrorHandlerHelper.getErrorHandler().error(req, res, "Unknown op: " + op);
			} else if (reportlet != null) {
				Map<String, Object> parameters = new HashMap<String, Object>();
				for (Map.Entry<String, String[]> entry : req.getParameterMap().entrySet()) {
					// Only the first value of a repeated parameter is kept, so a=1&a=2 passes a=1.
					parameters.put(entry.getKey(), entry.getValue()[0]);
				}
				// The template path is taken out so that only the report's own parameters reach
				// the session.
				parameters.remove("reportlet");
				String sessionID = SessionDealWith.createSessionID(reportlet, parameters);
				// The writer sets the UTF-8 encoding, and close flushes the id to the client.
				PrintWriter writer = WebUtils.createPrintWriter(res);
				res.setContentType("text/plain;charset=UTF-8");
				writer.print(sessionID);
				writer.close();
			} else {
				ErrorHandlerHelper.getErrorHandler().error(req, res, "Give reportlet=<template path> or op=<service>.");
			}
		} catch (Exception e) {
			// The exception's message becomes the text of the error page.
			ErrorHandlerHelper.getErrorHandler().error(req, res, e);
		}
	}
}
