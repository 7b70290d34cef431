/*
 * Packs a cell's column and row into one long and its two spans into one int, keeping per-cell
 * memory small. Column sits in bits 0 to 30 and row from bit 31 of position; column span in bits 0
 * to 10 and row span from bit 11 of spans. Every setter rejects negative values, then clears only
 * its own bits before ORing the new value in. Left sons are kept as null, one element or a list,
 * growing as children are added.
 */
package com.fr.report.core.A;

import com.fr.stable.ColumnRow;
import com.fr.stable.FCloneable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 记录单元格的位置信息，列号，行号，列跨度，行跨度.
 */
public class CellLayout implements FCloneable, Serializable {

    private static final long serialVersionUID = 1L;

    private static final int ROW_SPAN_SHIFT = 11;
    /**
     * SPAN_MASK is 2047, the lowest 11 bits; COLUMN_SPAN_CLEAR_MASK keeps bits 11 to 30, and
     * COLUMN_CLEAR_MASK keeps bits 31 to 62 of the long.
     */
    private static final int SPAN_MASK = (1 << ROW_SPAN_SHIFT) - 1;
    private static final int COLUMN_SPAN_CLEAR_MASK = ~SPAN_MASK & Integer.MAX_VALUE;
    private static final int ROW_SHIFT = 31;
    private static final int INT31_MASK = Integer.MAX_VALUE;
    private static final long COLUMN_CLEAR_MASK = ~(long) INT31_MASK & Long.MAX_VALUE;

    //列号[0,31bit)&行号[31,63bit),列跨度[0,11bit),行跨度[11,31bit)
    private long position = 0;
    private int spans = 0;

    //来源BE
    transient BEElement beFrom;

    /**
     * 1-based place of the owning cell in its source element's result array, written through
     * mark_result_index.
     */
    int resultIndex;

    /**
     * Null, one BEElement or a List of them; addLeftSonBe switches from a single element to a list
     * on the second child.
     */
    private Object leftSonBes = null;

    public CellLayout(BEElement beFrom) {
        this.beFrom = beFrom;
    }

    public BEElement getBeFrom() {
        return beFrom;
    }

    public void setBeFrom(BEElement beFrom) {
        this.beFrom = beFrom;
    }

    public ParentElement getLeftPE() {
        return beFrom.getLeftPE();
    }

    public ParentElement getUpPE() {
        return beFrom.getUpPE();
    }

    public ColumnRow getColumnRowFrom() {
        return beFrom.getColumnRowFrom();
    }

    public int getColumn() {
        return (int) (position & INT31_MASK);
    }

    public void setColumn(int column) {
        checkNonNegative(column);
        position &= COLUMN_CLEAR_MASK;//清空
        // A non-negative int fits in 31 bits, so ORing it cannot reach the row bits kept by the
        // clear.
        position |= column;
    }

    public int getColumnSpan() {
        return spans & SPAN_MASK;
    }

    public void setColumnSpan(int columnSpan) {
        checkNonNegative(columnSpan);
        spans &= COLUMN_SPAN_CLEAR_MASK;//清空
        // Column spans from 0 to 2047 fit in the 11 bits that SPAN_MASK reads back.
        spans |= columnSpan;
    }

    public int getRow() {
        // Row 3 and column 5 give position 3 << 31 | 5 = 6442450949, so this shift returns 3 and
        // getColumn returns 5.
        return (int) (position >> ROW_SHIFT);
    }

    public void setRow(int row) {
        checkNonNegative(row);
        long longRow = row;
        position &= INT31_MASK;//清空行号
        position |= longRow << ROW_SHIFT;
    }

    public int getRowSpan() {
        return spans >> ROW_SPAN_SHIFT;
    }

    public void setRowSpan(int rowSpan) {
        checkNonNegative(rowSpan);
        spans &= SPAN_MASK;//清空行跨度
        // Row spans up to 1048575 keep rowSpan << 11 inside a non-negative int; column span 2 with
        // row span 3 gives spans 3 << 11 | 2 = 6146.
        spans |= rowSpan << ROW_SPAN_SHIFT;
    }

    public void setResultIndex(int index) {
        resultIndex = index;
    }

    public int getResultIndex() {
        return resultIndex;
    }

    public Object getBoxValueFormula() {
        return beFrom.get_ce_from().getValue();
    }

    private void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("Argument must >= 0 , but is " + value);
        }
    }

    public void addLeftSonBe(BEElement child) {
        if (leftSonBes == null) {
            leftSonBes = child;
        } else {
            if (!(leftSonBes instanceof List)) {
                List list = new ArrayList(2);
                list.add(leftSonBes);
                list.add(child);
                leftSonBes = list;
            } else {
                ((List) leftSonBes).add(child);
            }
        }
    }

    /**
     * Returns read-only views; a single child is wrapped in a fresh one-element list on each call,
     * and an empty holder gives the shared empty list.
     */
    public List getLeftSonBes() {
        if (leftSonBes == null) {
            return Collections.EMPTY_LIST;
        }

        if (!(leftSonBes instanceof List)) {
            ArrayList list = new ArrayList(1);
            list.add(leftSonBes);
            return Collections.unmodifiableList(list);
        }

        return Collections.unmodifiableList((List) leftSonBes);
    }

    public void removeLeftSonBe(BEElement sonBe) {

    }

    /**
     * Stores the given list itself as the holder, so later addLeftSonBe calls add into it; null
     * resets to no children.
     */
    public void setLeftSonBes(List sonBes) {
        leftSonBes = sonBes;
    }

    public List getUpSonBes() {
        return Collections.EMPTY_LIST;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
