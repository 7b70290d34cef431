/*
 * Contract for elements that fit their content inside a fixed outer box.
 */
package com.fr.report.core.A;

public interface Shrinkable {
	/**
	 * 元素按照自己的能力尽量的调整自己的高度和宽度, 外框的形状则不可以变化.
	 */
	void shrinkTOFit();
}
