/*
 * Result cell that also carries a readable, replaceable array of row numbers.
 */
package com.fr.report.core.A;

/**
 * 可以扩展出形如- (#-#-#) -的ResultCellElement
 */
public interface ExtendCellElement extends ResultCellElement {

    public int[] getRows();

    public void setRows(int[] rows);

}
