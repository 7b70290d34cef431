package com.fr.report.core.A;

/**
 * An expansion over slotCount slots; includeHead tells whether the head slot is included.
 */
public class ExpandBase {

	protected int slotCount;
	protected boolean includeHead;

	public ExpandBase(boolean includeHead, int slotCount) {
		this.includeHead = includeHead;
		this.slotCount = slotCount;
	}
}
