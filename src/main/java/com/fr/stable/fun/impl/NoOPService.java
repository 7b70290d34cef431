package com.fr.stable.fun.impl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A service of the report servlet, chosen by the op parameter.
 */
public abstract class NoOPService {

	/**
	 * The value of op that this service answers.
	 */
	public abstract String actionOP();

	/**
	 * ReportServlet passes the request's sessionID parameter, which is null when absent.
	 */
	public abstract void process(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception;
}
