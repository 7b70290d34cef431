package com.fr.cache.list;

public class IntList {

	/**
	 * The numbers from start up to, not including, end; empty when end is not above start.
	 */
	public static int[] range(int start, int end) {
		// Math.max keeps the length at 0 when end is below start. For example, range(2, 5) is {2,
		// 3, 4}.
		int[] values = new int[Math.max(0, end - start)];
		for (int i = 0; i < values.length; i++) {
			values[i] = start + i;
		}
		return values;
	}
}
