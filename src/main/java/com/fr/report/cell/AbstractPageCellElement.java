package com.fr.report.cell;

/**
 * A cell of an executed report.
 */
public abstract class AbstractPageCellElement extends CellElement {
}
