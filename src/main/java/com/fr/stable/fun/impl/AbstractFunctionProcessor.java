/*
 * Adds nothing to FunctionProcessor, so each subclass still supplies getId.
 */
package com.fr.stable.fun.impl;

import com.fr.stable.fun.FunctionProcessor;

public abstract class AbstractFunctionProcessor implements FunctionProcessor {
}
