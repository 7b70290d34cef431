/*
 * Holds one plain result cell produced by expansion: its value, plus a CellLayout that stores the
 * packed position and spans, the 1-based result index, the source BEElement and the left sons
 * hanging off this cell. Every positional getter and setter delegates to that layout, and parent
 * lookups go through the source element. The cell reports itself as neither writable nor extend,
 * with no rows.
 */
package com.fr.report.core.A;

import com.fr.base.FRContext;
import com.fr.base.Utils;
import com.fr.base.present.Present;
import com.fr.data.core.db.handler.BlobDelegate;
import com.fr.report.cell.AbstractPageCellElement;
import com.fr.report.cell.cellattr.CellExpandAttr;
import com.fr.stable.ColumnRow;

import java.sql.Blob;
import java.sql.SQLException;
import java.util.List;

public class BoxCellElement extends AbstractPageCellElement implements ResultCellElement {

	private static final long serialVersionUID = 1L;

	private CellLayout layout;

	/**
	 * Blob 值会被读入并以 BlobDelegate 保存.
	 */
	BoxCellElement(Object value, BEElement from) {
		// Blob contents are read into a byte array at construction and wrapped in a BlobDelegate;
		// if reading throws SQLException the error is logged and the value is not assigned.
		if (value instanceof Blob) {
			Blob blob = (Blob) value;
			try {
				this.value = new BlobDelegate(blob, Utils.inputStream2Bytes(blob.getBinaryStream()));
			} catch (SQLException e) {
				FRContext.getLogger().error(e.getMessage());
			}
		} else {
			this.value = value;
		}

		layout = new CellLayout(from);
	}

	public BEElement getBeFrom() {
		return layout.getBeFrom();
	}

	public void setBeFrom(BEElement beFrom) {
		layout.setBeFrom(beFrom);
	}

	public ParentElement getLeftPE() {
		return layout.getLeftPE();
	}

	public ParentElement getUpPE() {
		return layout.getUpPE();
	}

	public ColumnRow getColumnRowFrom() {
		return layout.getColumnRowFrom();
	}

	/**
	 * A new one-element array holding only this cell is built on each call.
	 */
	public ResultCellElement[] getResultBoxCE() {
		return new ResultCellElement[]{this};
	}

	public int getColumn() {
		return layout.getColumn();
	}

	public void setColumn(int column) {
		layout.setColumn(column);
	}

	public int getColumnSpan() {
		return layout.getColumnSpan();
	}

	public void setColumnSpan(int columnSpan) {
		layout.setColumnSpan(columnSpan);
	}

	public int getRow() {
		return layout.getRow();
	}

	public void setRow(int row) {
		layout.setRow(row);
	}

	public int getRowSpan() {
		return layout.getRowSpan();
	}

	public void setRowSpan(int rowSpan) {
		layout.setRowSpan(rowSpan);
	}

	public void mark_result_index(int index) {
		layout.setResultIndex(index);
	}

	public int get_result_index() {
		return layout.getResultIndex();
	}

	public Object getBoxValueFormula() {
		return layout.getBoxValueFormula();
	}

	public boolean isWrite() {
		return false;
	}

	public boolean isExtend() {
		return false;
	}

	public int[] getRows() {
		return new int[0];
	}

	public void addLeftSonBe(BEElement child) {
		layout.addLeftSonBe(child);
	}

	public List getLeftSonBes() {
		return layout.getLeftSonBes();
	}

	public void setLeftSonBe(List leftSon) {
		layout.setLeftSonBes(leftSon);
	}

	public String toString() {
		return getBeFrom() == null ? "CE:" + getColumn() + "," + getRow() + "<" + hashCode() + ">" : "CE:" + getColumnRowFrom() + "<" + hashCode() + ">";
	}

	/**
	 * 子类转型安全.
	 */
	public Object lightClone() throws CloneNotSupportedException {
		// The layout is cloned so the copy can be moved or resized without changing this cell;
		// CellLayout.clone is a shallow Object clone, so both still share the source element and
		// the left-son holder.
		BoxCellElement ce = (BoxCellElement) super.clone();
		ce.layout = (CellLayout) layout.clone();
		return ce;
	}

	public CellExpandAttr getCellExpandAttr() {
		// Needs a source element, since the expand attributes come from that element's template
		// cell.
		return getBeFrom().get_ce_from().getCellExpandAttr();
	}

	/**
	 * Two BoxCellElements are equal when their position, spans and value are.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;

		boolean equals = false;
		if (o instanceof BoxCellElement) {
			BoxCellElement ce = (BoxCellElement) o;
			equals = super.equals(ce);
		}

		return equals;
	}

	public Present getPresent(){
		return null;
	}

}
