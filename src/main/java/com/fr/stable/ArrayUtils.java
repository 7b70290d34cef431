/*
 * True for a null array and for an empty one.
 */
package com.fr.stable;

public class ArrayUtils {

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}
}
