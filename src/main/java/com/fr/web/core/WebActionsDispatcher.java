package com.fr.web.core;

import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebActionsDispatcher {

	/**
	 * Runs the action whose command is the request's cmd parameter; any other cmd goes to the
	 * error handler.
	 */
	public static void dealForActionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID, ActionCMD[] actions) throws Exception {
		String cmd = WebUtils.getHTTPRequestParameter(req, "cmd");
		for (ActionCMD action : actions) {
			// equals on the action's command means a null cmd matches nothing and case counts; the
			// first match wins.
			if (action.getCMD().equals(cmd)) {
				action.actionCMD(req, res, sessionID);
				return;
			}
		}
		ErrorHandlerHelper.getErrorHandler().error(req, res, "Unknown cmd: " + cmd);
	}
}
