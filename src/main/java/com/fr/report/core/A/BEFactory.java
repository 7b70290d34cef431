/*
 * Creates expansion elements and result cells. Each public create method first reports one more
 * unit to the performance runtime monitor, the BE count for elements and the box cell count for
 * result cells, and only then calls its protected new method, which subclasses can override to
 * build other types while the count stays in place.
 */
package com.fr.report.core.A;

import com.fr.performance.PerformanceManager;

public class BEFactory {

    public BEFactory() {

    }

    public BEElement createBE(ParentElement left, ParentElement up) {
        checkBeLimit();
        return newBE(left, up);
    }

    protected BEElement newBE(ParentElement left, ParentElement up) {
        return new BEElement(left, up);
    }

    public ResultCellElement createBoxCE(Object value, BEElement beFrom) {
        checkBoxCeLimit();
        return newBoxCE(value, beFrom);
    }

    protected ResultCellElement newBoxCE(Object value, BEElement beFrom) {
        return new BoxCellElement(value, beFrom);
    }

    public ExtendCellElement createBoxCEExtend(int[] rows, Object value, BEElement beFrom) {
        checkBoxCeLimit();
        return newBoxCEExtend(rows, value, beFrom);
    }

    protected ExtendCellElement newBoxCEExtend(int[] rows, Object value, BEElement beFrom) {
        return new ExtendCellElementImpl(rows, value, beFrom);
    }

    private void checkBoxCeLimit() {
        PerformanceManager.getRuntimeMonitor().checkAddBoxCeCount(1);
    }

    private void checkBeLimit() {
        PerformanceManager.getRuntimeMonitor().checkAddBeCount(1);
    }
}
