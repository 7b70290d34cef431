package com.fr.stable;

import com.fr.base.Utils;

import java.io.InputStream;

public class StableUtils {

	private static final String LICENCE = "/fr.lic";

	/**
	 * The bytes of the licence file on the class path, or none when there is no such file.
	 */
	public static byte[] getBytes() {
		// The leading '/' looks the file up from the class path root, not from this class's
		// package.
		InputStream in = StableUtils.class.getResourceAsStream(LICENCE);
		// No file gives an empty array, never null.
		return in == null ? new byte[0] : Utils.inputStream2Bytes(in);
	}
}
