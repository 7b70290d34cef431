package com.fr.base.chart;

import com.fr.script.Calculator;

/**
 * The charts of a cell; the chart module that extends it is not part of this program.
 */
public abstract class BaseChartCollection implements Cloneable {

	/**
	 * This is public so callers outside the package can copy a collection. The copy is shallow and
	 * shares its fields with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Evaluates the chart's formulas in the given calculator.
	 */
	public abstract void dealFormula(Calculator calculator);
}
