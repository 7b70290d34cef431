package com.fr.base;

import com.fr.general.FRLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The server's logger and settings. Settings come from fr-settings.properties on the class path; a
 * system property of the same name takes precedence.
 */
public class FRContext {

	private static final FRLogger LOGGER = new FRLogger();
	private static final Properties SETTINGS = new Properties();

	static {
		// This runs once when the class loads. A failed read stops the class from loading, so
		// every later use of FRContext fails too.
		try (InputStream in = FRContext.class.getResourceAsStream("/fr-settings.properties")) {
			SETTINGS.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static FRLogger getLogger() {
		return LOGGER;
	}

	public static String getSetting(String key) {
		// The file's value is only the default. A system property set at startup wins, even when
		// it is empty.
		return System.getProperty(key, SETTINGS.getProperty(key));
	}
}
