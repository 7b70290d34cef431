package com.fr.stable.script;

/**
 * Resolves the names used in formulas.
 */
public abstract class AbstractNameSpace {

	/**
	 * calculator is the context the name is resolved in.
	 */
	public abstract Object getVariable(Object variable, CalculatorProvider calculator);
}
