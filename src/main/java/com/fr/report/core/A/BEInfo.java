package com.fr.report.core.A;

import com.fr.general.data.DataModel;
import com.fr.report.cell.TemplateCellElement;
import com.fr.stable.ColumnRow;

import java.util.HashMap;
import java.util.Map;

/**
 * What the BEs made from one template cell share: ð the template cell, í the BEs, and their
 * source data set, kept per BE in ï when there are several BEs, else shared.
 */
public class BEInfo {

	TemplateCellElement ð;
	BEElement[] í = new BEElement[0];
	Map ï = new HashMap();

	private String sourceName;
	private DataModel sourceModel;

	public BEInfo(TemplateCellElement ð) {
		this.ð = ð;
	}

	public ColumnRow a() {
		return ColumnRow.valueOf(ð.getColumn(), ð.getRow());
	}

	String d() {
		return sourceName;
	}

	void E(String sourceName) {
		this.sourceName = sourceName;
	}

	/**
	 * Whether the BEs share one source data model.
	 */
	boolean ___2() {
		return í.length <= 1;
	}

	DataModel b() {
		return sourceModel;
	}

	void A(DataModel model) {
		this.sourceModel = model;
	}
}
