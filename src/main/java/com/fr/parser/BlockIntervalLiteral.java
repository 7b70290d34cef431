/*
 * Immutable pair of a block name and the atom naming cells within that block, both set at
 * construction.
 */
package com.fr.parser;

import com.fr.stable.script.Atom;

/**
 * Cells of a named block of a form.
 */
public class BlockIntervalLiteral {

	private final String blockName;
	private final Atom blockAtom;

	public BlockIntervalLiteral(String blockName, Atom blockAtom) {
		this.blockName = blockName;
		this.blockAtom = blockAtom;
	}

	public String getBlockName() {
		return blockName;
	}

	public Atom getBlockAtom() {
		return blockAtom;
	}
}
