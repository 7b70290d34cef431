package com.fr.general;

/**
 * Stand-in for the licence service, which is not part of this program. It always refuses: no
 * licence is available and no feature is supported.
 */
public enum VT4FR {

	OFFLINE_WRITE,
	SOURCE_RELATION;

	public static boolean isLicAvailable(byte[] licence) {
		return false;
	}

	public boolean support() {
		return false;
	}
}
