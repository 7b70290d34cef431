package com.fr.general;

import java.util.Iterator;

public class ComparatorUtils {

	/**
	 * Null-safe equality; two iterators are equal when they give equal elements in the same order
	 * and run out together.
	 */
	public static boolean equals(Object a, Object b) {
		if (a == b) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		// Comparing two iterators consumes both, so neither can be reused afterwards.
		if (a instanceof Iterator && b instanceof Iterator) {
			Iterator left = (Iterator) a, right = (Iterator) b;
			while (left.hasNext() && right.hasNext()) {
				if (!equals(left.next(), right.next())) {
					return false;
				}
			}
			// Both must run out together, so an iterator is never equal to a longer one that
			// starts the same way.
			return !left.hasNext() && !right.hasNext();
		}
		return a.equals(b);
	}
}
