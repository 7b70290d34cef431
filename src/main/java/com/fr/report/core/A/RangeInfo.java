package com.fr.report.core.A;

/**
 * The bounds of an area: B its first column, C its row, D its first row.
 */
public class RangeInfo {

	int B;
	int C;
	int D;

	public RangeInfo(int B, int C, int D) {
		this.B = B;
		this.C = C;
		this.D = D;
	}
}
