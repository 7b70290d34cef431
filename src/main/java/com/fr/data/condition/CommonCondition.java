/*
 * Holds the one Compare given at construction, fixed for the object's life, as the test on its
 * column.
 */
package com.fr.data.condition;

import com.fr.data.core.Compare;
import com.fr.general.data.Condition;

/**
 * A condition on one column.
 */
public class CommonCondition implements Condition {

	private final Compare compare;

	public CommonCondition(Compare compare) {
		this.compare = compare;
	}

	public Compare getCompare() {
		return compare;
	}
}
