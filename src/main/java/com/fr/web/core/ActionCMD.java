package com.fr.web.core;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An action of a service, chosen by the cmd parameter.
 */
public abstract class ActionCMD {

	/**
	 * WebActionsDispatcher matches this against cmd with equals, so case counts.
	 */
	public abstract String getCMD();

	public abstract void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception;
}
