package com.fr.report.core.A.A;

import com.fr.report.PaperSetting;
import com.fr.report.ResultReport;
import com.fr.report.cellcase.DefaultCellCase;

/**
 * The result report of large-data kind A: its rows are kept in a temporary disk cache, dropped
 * when the program exits.
 */
public class TemporaryCachedReport extends ResultReport {

	public TemporaryCachedReport(String name, DefaultCellCase cellCase, PaperSetting paperSetting) {
		super(name, cellCase, paperSetting);
		// This is the same call as for kind C, but with false, so the cache is dropped at exit.
		cellCase.toCache(0, 0, false);
	}
}
