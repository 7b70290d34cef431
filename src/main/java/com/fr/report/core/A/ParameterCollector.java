/*
 * Gathers the Parameter objects used as comparison values in a data set filter condition. Common
 * and object conditions add their compare value when it is a Parameter; list conditions recurse
 * into each joined condition in order, so nested lists are walked depth first. Other condition
 * types, null conditions and non-Parameter values add nothing, and duplicates are kept, all
 * appended to the caller's list.
 */
package com.fr.report.core.A;

import com.fr.base.Parameter;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.ListCondition;
import com.fr.data.condition.ObjectCondition;
import com.fr.data.core.Compare;
import com.fr.general.data.Condition;

import java.util.List;

/**
 * 在数据集中通过过滤条件搜集参数.
 */
public class ParameterCollector {
    public static void collect(Condition cond, List<Parameter> result) {
        if (cond instanceof CommonCondition) {
            Compare compare = ((CommonCondition) cond).getCompare();
            Object value = compare == null ? null:compare.getValue();
            if (value instanceof Parameter) {
                result.add((Parameter)value);
            }
        } else if (cond instanceof ObjectCondition) {
            Compare compare = ((ObjectCondition) cond).getCompare();
            Object value = compare == null ? null:compare.getValue();
            if (value instanceof Parameter) {
                result.add((Parameter)value);
            }
        } else if (cond instanceof ListCondition) {
            ListCondition listCond = (ListCondition) cond;
            for (int i = 0, len = listCond.getJoinConditionCount(); i < len; i++) {
                collect(listCond.getJoinCondition(i).getCondition(), result);
            }
        }
    }
}
