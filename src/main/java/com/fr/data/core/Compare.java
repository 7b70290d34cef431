package com.fr.data.core;

/**
 * Compares a column with a value, which may be a parameter.
 */
public class Compare {

	/**
	 * The value is stored as given: a plain value, a Parameter, or null.
	 */
	private final Object value;

	public Compare(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
