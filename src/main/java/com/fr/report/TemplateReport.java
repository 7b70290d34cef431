package com.fr.report;

import com.fr.report.cellcase.DefaultCellCase;

/**
 * A report of a template: its name, paper, large-data kind (A, C or null) and template cells.
 */
public class TemplateReport {

	private final String name;
	private final PaperSetting paperSetting;
	private final String largeDataKind;
	/**
	 * Each template report owns its own cell case, which the loader fills after construction. The
	 * other fields are fixed.
	 */
	private final DefaultCellCase cellCase = new DefaultCellCase();

	public TemplateReport(String name, PaperSetting paperSetting, String largeDataKind) {
		this.name = name;
		this.paperSetting = paperSetting;
		this.largeDataKind = largeDataKind;
	}

	public String getName() {
		return name;
	}

	public PaperSetting getPaperSetting() {
		return paperSetting;
	}

	public String getLargeDataKind() {
		return largeDataKind;
	}

	public DefaultCellCase getCellCase() {
		return cellCase;
	}
}
