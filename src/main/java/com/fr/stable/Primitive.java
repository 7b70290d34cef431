package com.fr.stable;

import java.io.Serializable;

/**
 * Values that stand for no value.
 */
public final class Primitive implements Serializable {

	public static final Primitive NULL = new Primitive();

	private Primitive() {
	}

	/**
	 * Deserialization yields the single NULL, so checks such as value == Primitive.NULL also hold
	 * for values read back.
	 */
	private Object readResolve() {
		return NULL;
	}
}
