package com.fr.base;

/**
 * A named report parameter.
 */
public class Parameter {

	/**
	 * This is fixed at construction, and it is all the class holds.
	 */
	private final String name;

	public Parameter(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
