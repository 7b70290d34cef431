package com.fr.report.core.A;

/**
 * An expansion over A slots; B tells whether the head slot is included.
 */
public class ExpandBase {

	protected int A;
	protected boolean B;

	public ExpandBase(boolean includeHead, int aCount) {
		this.B = includeHead;
		this.A = aCount;
	}
}
