/*
 * Holds the one Compare given at construction, fixed for the object's life, as the test on the
 * current value.
 */
package com.fr.data.condition;

import com.fr.data.core.Compare;
import com.fr.general.data.Condition;

/**
 * A condition on the current value.
 */
public class ObjectCondition implements Condition {

	private final Compare compare;

	public ObjectCondition(Compare compare) {
		this.compare = compare;
	}

	public Compare getCompare() {
		return compare;
	}
}
