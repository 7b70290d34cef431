package com.fr.stable.fun;

/**
 * A licensable function, known by its id.
 */
public interface FunctionProcessor {

	/**
	 * The id that identifies this function.
	 */
	int getId();
}
