package com.fr.report;

import com.fr.report.cellcase.DefaultCellCase;
import com.fr.report.core.A.A.PersistentCachedReport;
import com.fr.report.core.A.A.TemporaryCachedReport;

import java.io.Serializable;

/**
 * An executed report: its name, its result cells and its paper.
 */
public class ResultReport implements Serializable {

	private final String name;
	private final DefaultCellCase cellCase;
	private final PaperSetting paperSetting;

	public ResultReport(String name, DefaultCellCase cellCase, PaperSetting paperSetting) {
		this.name = name;
		this.cellCase = cellCase;
		this.paperSetting = paperSetting;
	}

	/**
	 * The result report of a template report: a cached report for the large-data kinds A and C.
	 */
	public static ResultReport create(String name, DefaultCellCase cellCase, PaperSetting paperSetting, String largeDataKind) {
		// Any kind other than A or C, null included, gives a plain report. The cached kinds put
		// the cell case into their cache as they are constructed.
		if ("A".equals(largeDataKind)) {
			return new TemporaryCachedReport(name, cellCase, paperSetting);
		}
		if ("C".equals(largeDataKind)) {
			return new PersistentCachedReport(name, cellCase, paperSetting);
		}
		return new ResultReport(name, cellCase, paperSetting);
	}

	public String getName() {
		return name;
	}

	public DefaultCellCase getCellCase() {
		return cellCase;
	}

	public PaperSetting getPaperSetting() {
		return paperSetting;
	}
}
