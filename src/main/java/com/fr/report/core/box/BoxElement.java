package com.fr.report.core.box;

import com.fr.report.core.A.NodeElement;

/**
 * An element of the expansion tree.
 */
public abstract class BoxElement implements NodeElement, Cloneable {

	/**
	 * Object.clone makes a shallow copy: fields refer to the same objects as the original's.
	 * Public so callers outside the class can clone.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
