package com.fr.data.condition;

import com.fr.general.data.Condition;

/**
 * A condition of a list and how it joins the ones before it.
 */
public class JoinCondition {

	/**
	 * These are the values of join. A join links this condition to the ones before it in a
	 * ListCondition.
	 */
	public static final int AND = 0;
	public static final int OR = 1;

	private final int join;
	private final Condition condition;

	public JoinCondition(int join, Condition condition) {
		this.join = join;
		this.condition = condition;
	}

	public Condition getCondition() {
		return condition;
	}
}
