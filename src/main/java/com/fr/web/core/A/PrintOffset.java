package com.fr.web.core.A;

import com.fr.base.FRContext;
import com.fr.web.core.ReportSessionIDInfor;

/**
 * The print offset of PDF printing.
 */
public class PrintOffset {

	/**
	 * The offset, x and y in millimetres, from the settings print.offset.x and print.offset.y.
	 */
	public float[] getOffset(ReportSessionIDInfor rsii) {
		// A missing setting throws NullPointerException, a non-number NumberFormatException. rsii
		// is not read.
		return new float[]{Float.parseFloat(FRContext.getSetting("print.offset.x")),
				Float.parseFloat(FRContext.getSetting("print.offset.y"))};
	}
}
