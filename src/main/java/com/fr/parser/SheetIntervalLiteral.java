/*
 * Immutable pair of a sheet name and the atom naming cells on that sheet, set once in the
 * constructor and only read afterward.
 */
package com.fr.parser;

import com.fr.stable.script.Atom;

/**
 * Cells of another sheet, such as 'Sheet2'!A1.
 */
public class SheetIntervalLiteral {

	private final String sheetName;
	private final Atom sheetAtom;

	public SheetIntervalLiteral(String sheetName, Atom sheetAtom) {
		this.sheetName = sheetName;
		this.sheetAtom = sheetAtom;
	}

	public String getSheetName() {
		return sheetName;
	}

	public Atom getSheetAtom() {
		return sheetAtom;
	}
}
