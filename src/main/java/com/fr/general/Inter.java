package com.fr.general;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Labels and messages, looked up in the locale bundle com/fr/general/locale.
 */
public class Inter {

	private static final String BUNDLE = "com/fr/general/locale";

	/**
	 * The text for key, or the key itself when the bundle has none.
	 */
	public static String getLocText(String key) {
		try {
			// The bundle follows the default locale. A missing bundle or key gives back the key
			// itself, never null.
			return ResourceBundle.getBundle(BUNDLE).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
