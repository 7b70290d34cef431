package com.fr.stable.script;

/**
 * What a name space is given to calculate in.
 */
public interface CalculatorProvider {
}
