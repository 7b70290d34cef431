package com.fr.stable.script;

import com.fr.stable.ColumnRow;

/**
 * An area of cells, such as A1:B3, both corners included.
 */
public class ColumnRowRange implements Atom {

	/**
	 * Both corners belong to the area; nothing here orders them.
	 */
	private final ColumnRow from;
	private final ColumnRow to;

	public ColumnRowRange(ColumnRow from, ColumnRow to) {
		this.from = from;
		this.to = to;
	}

	public ColumnRow getFrom() {
		return from;
	}

	public ColumnRow getTo() {
		return to;
	}
}
