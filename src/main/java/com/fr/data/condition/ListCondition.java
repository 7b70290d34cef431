/*
 * Keeps join conditions in the order they are added, read back by index from 0 up to the count.
 */
package com.fr.data.condition;

import com.fr.general.data.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined by and or or.
 */
public class ListCondition implements Condition {

	private final List<JoinCondition> joinConditions = new ArrayList<JoinCondition>();

	public void addJoinCondition(JoinCondition joinCondition) {
		joinConditions.add(joinCondition);
	}

	public int getJoinConditionCount() {
		return joinConditions.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
	 */
	public JoinCondition getJoinCondition(int index) {
		return joinConditions.get(index);
	}
}
