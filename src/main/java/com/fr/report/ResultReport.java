package com.fr.report;

import com.fr.report.cellcase.DefaultCellCase;
import com.fr.report.core.A.A.A;
import com.fr.report.core.A.A.C;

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
	 * The result report of a template report: an A or C report for those large-data kinds.
	 */
	public static ResultReport create(String name, DefaultCellCase cellCase, PaperSetting paperSetting, String largeDataKind) {
		if ("A".equals(largeDataKind)) {
			return new A(name, cellCase, paperSetting);
		}
		if ("C".equals(largeDataKind)) {
			return new C(name, cellCase, paperSetting);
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
