package com.fr.general;

/**
 * Thrown when the licence does not grant a feature.
 */
public class RegistEditionException extends Exception {

	public RegistEditionException(VT4FR feature, boolean trial) {
		// The feature's text follows the localized message directly, with no space added.
		super(Inter.getLocText("FR-Engine_Not-Registered") + feature);
	}
}
