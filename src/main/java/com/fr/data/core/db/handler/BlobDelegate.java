package com.fr.data.core.db.handler;

import java.io.Serializable;
import java.sql.Blob;

/**
 * The bytes of a database Blob, read once so the value outlives its connection.
 */
public class BlobDelegate implements Serializable {

	/**
	 * The array is kept as passed, not copied, so getBytes returns that same array.
	 */
	private final byte[] bytes;

	public BlobDelegate(Blob blob, byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}
}
