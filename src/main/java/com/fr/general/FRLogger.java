/*
 * Forwards to the java.util.logging logger named com.fr; info maps to INFO, and both error calls
 * map to SEVERE, one with its throwable.
 */
package com.fr.general;

import java.util.logging.Level;
import java.util.logging.Logger;

public class FRLogger {

	private final Logger logger = Logger.getLogger("com.fr");

	public void info(String message) {
		logger.info(message);
	}

	public void error(String message) {
		logger.severe(message);
	}

	public void error(String message, Throwable e) {
		logger.log(Level.SEVERE, message, e);
	}
}
