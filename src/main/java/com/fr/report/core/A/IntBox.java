/*
 * Serializable mutable int holder that starts at 1 unless given another initial value, so several
 * holders can share and update one count.
 */
package com.fr.report.core.A;

import java.io.Serializable;

public class IntBox implements Serializable {

    //给定一个初始化值,默认是1
    private int value = 1;

    public IntBox() {
    }

    public IntBox(int initValue) {
        this.value = initValue;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
