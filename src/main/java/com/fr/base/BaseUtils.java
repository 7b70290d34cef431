package com.fr.base;

public class BaseUtils {

	/**
	 * The text of a cell as it shows: its line breaks, whatever system wrote them, become "\n".
	 */
	public static String textToString(String text) {
		// The pair "\r\n" is replaced first, so a Windows break becomes one "\n" and not two.
		return text == null ? null : text.replace("\r\n", "\n").replace('\r', '\n');
	}
}
