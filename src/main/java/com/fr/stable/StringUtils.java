package com.fr.stable;

public class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * The text with the characters that XML and HTML markup reserve written as entities.
	 */
	public static String escapeXml(String text) {
		// '&' goes first; otherwise the '&' of the entities added after it would be escaped again.
		// Null text throws NullPointerException.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
