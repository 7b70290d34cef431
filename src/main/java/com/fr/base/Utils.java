/*
 * Helpers for byte data; the one method copies a whole stream into memory through an 8 KB buffer.
 */
package com.fr.base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] inputStream2Bytes(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			// read returns -1 at the end of the stream, which ends the loop; each positive count
			// is copied as read.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
