package com.fr.report.core.A.A;

import com.fr.report.PaperSetting;
import com.fr.report.ResultReport;
import com.fr.report.cellcase.DefaultCellCase;

/**
 * The result report of large-data kind C: its rows are kept in a disk cache that stays after the
 * program exits.
 */
public class PersistentCachedReport extends ResultReport {

	public PersistentCachedReport(String name, DefaultCellCase cellCase, PaperSetting paperSetting) {
		super(name, cellCase, paperSetting);
		// The cell case is cached right after construction. True makes the cache outlive the
		// program.
		cellCase.toCache(0, 0, true);
	}
}
