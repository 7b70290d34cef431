package com.fr.report.cellcase;

import java.io.Serializable;

/**
 * A grid of cells.
 */
public interface CellCase extends Cloneable, Serializable {

	/**
	 * Drops the cells kept in the disk cache, if any.
	 */
	void releaseCache();
}
