package com.fr.io.exporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The exports running now, by session id and format.
 */
public class ExportSessionManager {

	private static final ExportSessionManager INSTANCE = new ExportSessionManager();

	/**
	 * Counts are kept per key, so overlapping exports of one session and format stop counting as
	 * running only when the last one ends.
	 */
	private final Map<String, AtomicInteger> running = new ConcurrentHashMap<String, AtomicInteger>();

	public static ExportSessionManager getInstance() {
		return INSTANCE;
	}

	private static String key(String sessionID, String type) {
		// The type is lower-cased, so "PDF" and "pdf" share a key. The "\n" separates the session
		// id from the type.
		return sessionID + "\n" + type.toLowerCase();
	}

	public void startExport(String sessionID, String type) {
		running.computeIfAbsent(key(sessionID, type), k -> new AtomicInteger()).incrementAndGet();
	}

	public void endExport(String sessionID, String type) {
		// Returning null removes the entry, so a key exists only while its count is above 0. An
		// end with no start changes nothing.
		running.computeIfPresent(key(sessionID, type), (k, count) -> count.decrementAndGet() > 0 ? count : null);
	}

	/**
	 * Whether an export of the session in the given format runs; with a null type, whether any
	 * export of the session runs.
	 */
	public boolean isExporting(String sessionID, String type) {
		if (type != null) {
			return running.containsKey(key(sessionID, type));
		}
		for (String key : running.keySet()) {
			// Matching includes the "\n", so session "ab" does not match a key of session "abc".
			if (key.startsWith(sessionID + "\n")) {
				return true;
			}
		}
		return false;
	}
}
