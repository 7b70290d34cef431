package com.fr.report.core.A;

import com.fr.general.data.DataModel;
import com.fr.report.cell.TemplateCellElement;
import com.fr.stable.ColumnRow;

import java.util.HashMap;
import java.util.Map;

/**
 * What the BEs made from one template cell share: the template cell, the BEs, and their source
 * data set, kept per BE in sourceModels when there are several BEs, else shared.
 */
public class BEInfo {

	TemplateCellElement templateCell;
	/**
	 * Starts empty. SheetBEResolver sets it to the single BE it makes for each template cell.
	 */
	BEElement[] bes = new BEElement[0];
	Map sourceModels = new HashMap();

	private String sourceName;
	private DataModel sourceModel;

	public BEInfo(TemplateCellElement templateCell) {
		this.templateCell = templateCell;
	}

	public ColumnRow getColumnRow() {
		return ColumnRow.valueOf(templateCell.getColumn(), templateCell.getRow());
	}

	String getSourceName() {
		return sourceName;
	}

	void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	/**
	 * Whether the BEs share one source data model.
	 */
	boolean sharesSourceModel() {
		// With zero or one BE, the model is shared. Only with more BEs does sourceModels hold one
		// model per BE.
		return bes.length <= 1;
	}

	DataModel getSourceModel() {
		return sourceModel;
	}

	void setSourceModel(DataModel model) {
		this.sourceModel = model;
	}
}
