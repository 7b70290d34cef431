package com.fr.web.core;

import com.fr.base.FRContext;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The open report sessions, by id.
 */
public class SessionDealWith {

	private static final Map<String, ReportSessionIDInfor> SESSIONS = new ConcurrentHashMap<String, ReportSessionIDInfor>();

	/**
	 * Opens a session on the template at path under the reportlets folder and answers its id.
	 */
	public static String createSessionID(String path, Map<String, Object> parameters) throws Exception {
		// A random UUID, so ids do not follow one another.
		String id = UUID.randomUUID().toString();
		// The session is put only once its constructor returns, so a template that fails leaves no
		// entry.
		SESSIONS.put(id, new ReportSessionIDInfor(id, new File(FRContext.getSetting("reportlets")), path, parameters));
		return id;
	}

	/**
	 * The session of the id, or null when there is none.
	 */
	public static ReportSessionIDInfor getSessionIDInfor(String sessionID) {
		// The null check is needed: ConcurrentHashMap.get throws on a null key.
		return sessionID == null ? null : SESSIONS.get(sessionID);
	}
}
