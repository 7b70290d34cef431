package com.fr.report.cellcase;

import com.fr.cache.list.FRCacheList;
import com.fr.general.ComparatorUtils;
import com.fr.report.cell.Cell;
import com.fr.report.cell.CellElement;
import com.fr.report.core.ReportUtils;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Default implementation of Cell Case.Uses row based cell case.
 * 
 * @see CellCase
 */
public class DefaultCellCase implements CellCase {

	/** the list of row */
	private List rowList;

	private int columnCount;

	/**
	 * Default constructor
	 */
	public DefaultCellCase() {
		this(1, 1);
	}

	/**
	 * Constructor
	 * 
	 * @param rowCount
	 *            the row Count
	 * @param columnCount
	 *            the column count
	 */
	public DefaultCellCase(int rowCount, int columnCount) {
		rowList = new ArrayList(rowCount);
		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			rowList.add(new Row(columnCount));
		}
		this.columnCount = columnCount;
	}

	/**
	 * Store the cellCase into cache when exceed the threshold.
	 * 
	 * @param size
	 *            如果小于size个内存开销超过最大允许范围时，会自动缓存到硬盘。 如果设为0，则不判断，仅根据单个超过维度确定。
	 * 
	 * @param dimension
	 *            如果大于此行，将会直接缓存到硬盘
	 * @param persistent
	 *            是否需要持久保存。
	 */
	public void toCache(int size, int dimension, boolean persistent) {
		// This converts only once. Rows are copied into the cache list and the old list is
		// emptied.
		if (!(this.rowList instanceof FRCacheList)) {
			List tmpList = this.rowList;
			this.rowList = new FRCacheList(size, dimension, "CE", persistent);
			this.rowList.addAll(tmpList);
			tmpList.clear();
		}
	}

    /**
     * Release the cache of cache List.
     */
    @Override
    public void releaseCache() {
        if (this.rowList instanceof FRCacheList) {
            this.rowList.clear();
        }
    }

    /**
	 * 获取单元格的迭代器
	 * 
	 * @return 返回单元格的迭代器
	 */
	public Iterator cellIterator() {
		return new CellIterator();
	}

	/**
	 * 获得给定区域内的单元格
	 * 
	 * @param startCol
	 *            区域的左上角单元格列号
	 * @param startRow
	 *            区域的左上角单元格行号
	 * @param colSpan
	 *            区域的列宽
	 * @param rowSpan
	 *            区域的行高
	 * @return 给定区域内的单元格
	 */
	public Iterator intersect(int startCol, int startRow, int colSpan,
			int rowSpan) {
		return new IntersectIterator(startCol, startRow, colSpan, rowSpan);
	}

	/**
	 * 获取列的迭代器
	 * 
	 * @param column
	 *            给定的列号
	 */
	public Iterator getColumn(int column) {
		return new ColumnIterator(column);
	}

	/**
	 * 获取列号集合
	 * 
	 * @return 列号数组
	 */
	public int[] getColumns() {
		return new int[0];
	}

	/**
     * Get column index from cell case column index.
     * @param column cell case column index
     * @return column index
     */
    public int getIndexColumn(int column) {
        return 0;
    }

    /**
	 * 获取行的迭代器
	 * 
	 * @param row
	 *            给定的行号
	 */
	public Iterator getRow(int row) {
		return new RowIterator(row);
	}

	/**
	 * 获取行号集合
	 * 
	 * @return 行号数组
	 */
	public int[] getRows() {
		return new int[0];
	}

	/**
     * Get row index from cell case row index.
     * @param row cell case row index
     * @return row index
     */
	public int getIndexRow(int row) {
	    return 0;
	}

    public int getRowCount() {
		return rowList.size();
	}

	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * 添加一个新的单元格，若给定区域内存在单元格， 则会废弃之前存在的单元格
	 * 
	 * @param element
	 *            给定的新的单元格
	 * @param fullClean
	 *            是否去除给定区域内的单元格
	 */
	public void add(Cell element, boolean fullClean) {
		if (element == null) {
			return;
		}

		int startrow = element.getRow();
		int rowspan = element.getRowSpan();
		int startcol = element.getColumn();
		int colspan = element.getColumnSpan();
		// Cells with negative position or non-positive span are silently ignored.
		if (startrow < 0 || rowspan <= 0 || startcol < 0 || colspan <= 0) {
			return;
		}

		// Without fullClean, slots overlapped by an older cell are overwritten, but that cell
		// keeps its other slots and its own span.
		if (fullClean) {
			for (int row_counter = 0; row_counter < rowspan; row_counter++) {
				for (int col_counter = 0; col_counter < colspan; col_counter++) {
					removeCell(startcol + col_counter, startrow + row_counter);
				}
			}
		}

		__nailCellElement(element);
		// The column count only ever grows here. Row count growth comes from ensureCapacity inside
		// __nailCellElement.
		columnCount = Math.max(columnCount, startcol + colspan);
	}

	/**
	 * 获得给定位置的元素
	 * 
	 * @param column
	 *            元素的列号
	 * @param row
	 *            元素的行号
	 * @return 返回给定位置的元素,若不存在返回null
	 */
	public Cell get(int column, int row) {
		if (row >= rowList.size() || row < 0) {
			return null;
		}
		Row row_array = (Row) rowList.get(row);

		return row_array.getElement(column);
	}

	/**
	 * 移除给定位置的元素，元素所占的区域会块得到更新，
	 * 由于元素删除导致空白的单元格不会被恢复
	 * 
	 * @param column
	 *            待移除单元格的列号
	 * @param row
	 *            待移除单元格的行号
	 * @return 移除给定位置的元素，若不存在则返回null
	 */
	public Cell removeCell(int column, int row) {
		Cell cellAtXY = get(column, row);

		if (__liftCellElement(cellAtXY)) {
			// Bounds are recomputed only when the removed cell reached the current right or bottom
			// edge. Otherwise no extent can have changed.
			if (cellAtXY.getColumn() + cellAtXY.getColumnSpan() == columnCount) {
				recalculateColumnCount();
			}
			// recalculateRowCount removes trailing rows that became empty, so getRowCount shrinks
			// after removing the last cell.
			if (cellAtXY.getRow() + cellAtXY.getRowSpan() == rowList.size()) {
				recalculateRowCount();
			}
		} else {
			cellAtXY = null;
		}

		return cellAtXY;
	}

	/**
	 * 清空单元格
	 */
	public void clear() {
		rowList.clear();
		columnCount = 0;
	}

	/**
	 * 在给定位置插入一列
	 * 
	 * @param position
	 *            插入的位置
	 */
	public void insertColumn(int position) {
		int rowCount = rowList.size();

		for (int row = 0; row < rowCount; row++) {
			Row rowStub = (Row) rowList.get(row);
			// add new insert column to right bondary.
			for (int col = rowStub.width() - 1; col >= position; col--) {
				Cell cellInPosition = rowStub.getElement(col);
				if (cellInPosition != null
						&& cellInPosition.getColumn() == col
						&& cellInPosition.getRow() == row) {
					cellInPosition.setColumn(cellInPosition.getColumn() + 1);
				}
			}
			// adjust the span.
			Cell element = rowStub.getElement(position);
			rowStub.insert(position);
			if (element != null && element.getColumn() < position) {
				// start row
				if (element.getRow() == row) {
					element.setColumnSpan(element.getColumnSpan() + 1);
				}
				rowStub.setElement(position, element);
			}
		}
		columnCount++;
	}

	/**
	 * 在给定位置插入一行
	 * 
	 * @param r
	 *            插入的位置
	 */
	public void insertRow(int r) {
		// r may equal the row count, which appends a row; anything larger is ignored.
		if (r > rowList.size()) {
			return;
		}

		// OK,move them to next row
		for (int row = rowList.size() - 1; row >= r; row--) {
			Row rowStub = (Row) rowList.get(row);
			int rowLength = rowStub.width();
			for (int col = 0; col < rowLength; col++) {
				Cell cellInPosition = rowStub.getElement(col);
				if (cellInPosition != null && cellInPosition.getColumn() == col
						&& cellInPosition.getRow() == row) {
					cellInPosition.setRow(cellInPosition.getRow() + 1);
				}
			}
		}

		// add a new row.
		Row newRow = new Row();
		if (r < rowList.size()) {
			Row rowStub = (Row) rowList.get(r);
			int rowLength = rowStub.width();
			for (int col = 0; col < rowLength; col++) {
				Cell cellInPosition = rowStub.getElement(col);
				// A cell starting above r that still occupies row r spans across the insertion
				// point. It is copied into the new row, and its row span grows only once, at its
				// origin column.
				if (cellInPosition != null && cellInPosition.getRow() < r) {
					// start column
					if (cellInPosition.getColumn() == col) {
						cellInPosition.setRowSpan(cellInPosition.getRowSpan()
								+ 1);
					}
					newRow.setElement(col, cellInPosition);
				}
			}
		}
		rowList.add(r, newRow);
	}

	/**
	 * 按给定的代理移除一行或一列
	 * 
	 * @param position
	 *            待移除的行号或列号
	 * @param proxy
	 *            行或列的移除代理
	 * @return 被删除的单元格的数量
	 */
	private static int removeColumnOrRow(int position, Proxy proxy) {
		if (!proxy.interrupt(position)) {
			proxy.processByIndex(position);
			proxy.processByLGIndex(position);
		}
		return proxy.count;
	}

	/**
	 * 在给定位置移除一列，其操作导致的废弃单元格都会被自动删除
	 * 
	 * @param position
	 *            给定的待移除的列号
	 * @return 被删除的单元格的数量
	 */
	public int removeColumn(int position) {
		return removeColumnOrRow(position, new REMOVE_COLUMN_PROXY(this));
	}

	/**
	 * 移除一行,与removeColumn对应
	 * 
	 * @param position
	 *            给定的待移除的行号
	 * @return 被删除的单元格的数量
	 */
	public int removeRow(int position) {
		return removeColumnOrRow(position, new REMOVE_ROW_PROXY(this));
	}

	/**
	 * 重新计算单元格的大小， 这一步是必要的当且仅当调用liftElement。
	 */
	public void recalculate() {
		recalculateRowCount();
		recalculateColumnCount();
	}

	private void recalculateColumnCount() {
		int maxColumn = 0;
		int rowCount = rowList.size();
		for (int row = 0; row < rowCount; row++) {
			maxColumn = Math.max(maxColumn, ((Row) rowList.get(row))
					.getNotNullWidth());
		}
		columnCount = maxColumn;
	}

	private void recalculateRowCount() {
		int size = rowList.size();
		int lastIndex = size - 1;
		while (lastIndex >= 0
				&& ((Row) rowList.get(lastIndex)).getNotNullWidth() == 0) {
			rowList.remove(lastIndex);
			lastIndex--;
		}
	}

	private void ensureCapacity(int minCapacity) {
		while (minCapacity > rowList.size()) {
			rowList.add(new Row());
		}
	}

	/**
	 * 将元素贴到指定的区域
	 * @param element 待贴的元素
	 */
	public void __nailCellElement(Cell element) {
		int startRow = element.getRow();
		int startCol = element.getColumn();
		// Rows are added as needed. Columns grow per Row through Row.setElement.
		ensureCapacity(startRow + element.getRowSpan());
		for (int rowSpan = 0; rowSpan < element.getRowSpan(); rowSpan++) {
			Row row_array = (Row) rowList.get(startRow + rowSpan);
			for (int col = 0; col < element.getColumnSpan(); col++) {
				row_array.setElement(startCol + col, element);
			}
		}
	}

	/**
	 * 将元素从其所占的区域中移除。
	 * 
	 * @param cellElement
	 *            给定的单元格
	 * @return 单元格不为null则返回true
	 */
	public boolean __liftCellElement(Cell cellElement) {
		if (cellElement == null) {
			return false;
		}

		int startRow = cellElement.getRow();
		int startCol = cellElement.getColumn();
		int rowCount = rowList.size();
		// Also bounded by rowCount, because trailing rows may already have been trimmed.
		for (int row = 0; row < cellElement.getRowSpan()
				&& startRow + row < rowCount; row++) {
			Row row_array = (Row) rowList.get(startRow + row);
			for (int col = 0; col < cellElement.getColumnSpan(); col++) {
				// Only slots that still hold this exact instance are cleared, so a cell nailed
				// over part of it is left alone.
				if (row_array.getElement(startCol + col) == cellElement) {
					row_array.setElement(startCol + col, null);
				}
			}
		}
		return true;
	}

	/**
	 * Clone Object
	 * 
	 * @return 返回改对象的拷贝
	 * @throws CloneNotSupportedException
	 *             if not supported
	 */
	public Object clone() throws CloneNotSupportedException {
		// The row list is rebuilt from cloned cells, so the copy shares no Row or Cell with this
		// case. columnCount is carried over by super.clone.
		DefaultCellCase dcc = (DefaultCellCase) super.clone();
		dcc.rowList = new ArrayList(rowList.size());
		for (Iterator item = cellIterator(); item.hasNext();) {
			CellElement element = (CellElement) ((CellElement) item.next()).clone();
			dcc.__nailCellElement(element);
		}
		return dcc;
	}

	/**
	 * <code>Object.equals</code>
	 * 
	 * @param obj
	 *            且有etuals属性的obj
	 * @return 且有etuals属性则返回true，否则返回false
	 */
	public boolean equals(Object obj) {
		// Compares cells in iteration order, row by row then column, plus the column count.
		// Trailing empty rows do not affect the result.
		return obj instanceof DefaultCellCase
				&& ComparatorUtils.equals(this.cellIterator(),
						((DefaultCellCase) obj).cellIterator())
				&& columnCount == ((DefaultCellCase) obj).columnCount;
	}

	private abstract static class Proxy implements Serializable {
		protected DefaultCellCase target;
		protected int count = 0;

		protected Proxy(DefaultCellCase target) {
			this.target = target;
		}

		protected abstract boolean interrupt(int index);

		protected abstract void processByIndex(int index);

		protected abstract boolean isSpanLargerThan1(Cell cell);

		protected abstract void modCellOnSpanLargerThan1(Cell cell);

		protected abstract boolean isCrossCurrentIndex(Cell cell, int index,
				int cs);

		protected abstract void decreaseSpan(Cell cell);

		protected abstract void processByLGIndex(int index);

		protected void processCell(Cell cell, int index, int cs) {
			if (cell == null) {
				return;
			}
			// Only the cell's top-left slot decides its fate. A cell whose origin is at the
			// removed index and spans more than one is moved one step forward and shortened, then
			// nailed again. The later shift in processByLGIndex moves it back, so its start index
			// ends up unchanged.
			if (cell.getColumn() == index && cell.getRow() == cs) {
				target.__liftCellElement(cell);
				if (isSpanLargerThan1(cell)) {
					modCellOnSpanLargerThan1(cell);
					target.__nailCellElement(cell);
				} else {
					// Only cells that disappear entirely are counted. Shortened or shifted cells
					// do not add to the returned count.
					count++;
				}
			} else if (isCrossCurrentIndex(cell, index, cs)) {
				decreaseSpan(cell);
			}
		}
	}

	private static class REMOVE_COLUMN_PROXY extends Proxy {

		public REMOVE_COLUMN_PROXY(DefaultCellCase target) {
			super(target);
		}

		public boolean interrupt(int index) {
			return index < 0 || index >= target.columnCount;
		}

		public void processByIndex(int index) {
			for (int i = 0, size = target.rowList.size(); i < size; i++) {
				// Walks row by row down the given column; processCell sees each spanning cell once
				// at its origin row, and only cells whose origin row equals i are lifted or
				// shrunk.
				processCell(((DefaultCellCase.Row) target.rowList.get(i))
						.getElement(index), index, i);
			}
		}

		public boolean isSpanLargerThan1(Cell cell) {
			return cell.getColumnSpan() > 1;
		}

		public void modCellOnSpanLargerThan1(Cell cell) {
			cell.setColumn(cell.getColumn() + 1);
			cell.setColumnSpan(cell.getColumnSpan() - 1);
		}

		public boolean isCrossCurrentIndex(Cell cell, int index, int cs) {
			return cell.getColumn() < index && cell.getRow() == cs;
		}

		public void decreaseSpan(Cell cell) {
			cell.setColumnSpan(cell.getColumnSpan() - 1);
		}

		public void processByLGIndex(int index) {
			int rowCount = target.rowList.size();
			for (int c = 0; c < rowCount; c++) {
				Row row = (Row) target.rowList.get(c);
				int rowLength = row.width();
				// Starts at index + 1 because the removed column is dropped below. Only origin
				// slots are shifted, so a cell spanning several columns is decremented exactly
				// once.
				for (int j = index + 1; j < rowLength; j++) {
					Cell element = row.getElement(j);
					if (element != null && element.getColumn() == j
							&& element.getRow() == c) {
						element.setColumn(element.getColumn() - 1);
					}
				}
			}

			// remove the column from each row.
			int size = target.rowList.size();
			for (int i = 0; i < size; i++) {
				((Row) target.rowList.get(i)).removeColumn(index);
			}

			// Decremented unconditionally, because interrupt already guaranteed index <
			// columnCount.
			target.columnCount--;
		}

	}

	private static class REMOVE_ROW_PROXY extends Proxy {

		public REMOVE_ROW_PROXY(DefaultCellCase target) {
			super(target);
		}

		public boolean interrupt(int index) {
			return index < 0 || index >= target.rowList.size();
		}

		public void processByIndex(int index) {
			Row _row = (Row) target.rowList.get(index);
			for (int i = 0, size = _row.width(); i < size; i++) {
				processCell(_row.getElement(i), i, index);
			}
		}

		public boolean isSpanLargerThan1(Cell cell) {
			return cell.getRowSpan() > 1;
		}

		public void modCellOnSpanLargerThan1(Cell cell) {
			cell.setRow(cell.getRow() + 1);
			cell.setRowSpan(cell.getRowSpan() - 1);
		}

		public boolean isCrossCurrentIndex(Cell cell, int index, int cs) {
			return cell.getRow() < cs && cell.getColumn() == index;
		}

		public void decreaseSpan(Cell cell) {
			cell.setRowSpan(cell.getRowSpan() - 1);
		}

		public void processByLGIndex(int index) {
			Row row = null;
			Cell element = null;
			// Rows below the removed one are renumbered from their origin slots, once per cell,
			// matching the column case.
			for (int r = index + 1, size = target.rowList.size(); r < size; r++) {
				row = (Row) target.rowList.get(r);
				int rowLength = row.width();
				for (int j = 0; j < rowLength; j++) {
					element = row.getElement(j);
					if (element != null && element.getColumn() == j
							&& element.getRow() == r) {
						element.setRow(element.getRow() - 1);
					}
				}
			}
			// The row is removed only after the origins below it have been shifted, so each cell's
			// stored row matches its new list position.
			target.rowList.remove(index);
		}

	}

	private static class Row implements Serializable, Cloneable {

		private static final long serialVersionUID = 4518514222514670793L;

		/**
		 * The elementData is the array used to store all the elements of the
		 * Vector.
		 */
		private Cell[] elementData = null;

		/**
		 * Constructs a row without any storage.
		 */
		Row() {
		}

		/**
		 * Constructs an empty vector.
		 * 
		 * @param width
		 *            给定的Vector的容量
		 */
		Row(int width) {
			elementData = new Cell[width];
		}

		/**
		 * Sets the element at the specified position in the array to
		 * <code>cell</code>.
		 * 
		 * @param column
		 *            给定的位置
		 * @param cell
		 *            被设置的单元格
		 * 
		 */
		public void setElement(int column, Cell cell) {
			ensureCapacity(column + 1);

			elementData[column] = cell;

			// if the instance is null ,need to shrink the array.
			if (cell == null) {
				// Clearing a slot trims trailing nulls. For example, [A, null, B] with B cleared
				// becomes [A], so width stays equal to getNotNullWidth.
				shrink_array();
			}
		}

		private void shrink_array() {
			int lastnempty_index = this.elementData.length - 1;
			// last position
			for (; lastnempty_index >= 0; lastnempty_index--) {
				if (this.elementData[lastnempty_index] != null) {
					break;
				}
			}

			if (lastnempty_index + 1 < width()) {
				Cell[] tmp = this.elementData;
				this.elementData = new CellElement[lastnempty_index + 1];
				System.arraycopy(tmp, 0, this.elementData, 0,
						this.elementData.length);
			}
		}

		/**
		 * <Insert the i element.>
		 * 
		 * @param i
		 *            <i position,do nothing inseert it.>
		 * 
		 */
		public void insert(int i) {
			int width = width();
			if (i >= width || i < 0) {
				return;
			}

			// Growing by one before the arraycopy leaves room for the shifted tail. Inserting at
			// or beyond width does nothing.
			ensureCapacity(width + 1);
			System.arraycopy(elementData, i, elementData, i + 1, width - i);
			// set null,not sure.
			elementData[i] = null;
		}

		/**
		 * Returns the component at the specified index.
		 * 
		 * @param index
		 *            an index into this vector
		 * @return object at the specified index, or null if the index is out
		 *         of range
		 */
		public Cell getElement(int index) {
			if (index >= width() || index < 0) {
				return null;
			}

			return this.elementData[index];
		}

		/**
		 * Deletes the column at the given index from this row, shifting any
		 * subsequent columns to the left (subtracts one from their column
		 * indices).
		 * 
		 * @param index
		 *            the index of the column to be removed.
		 */
		public void removeColumn(int index) {
			int size = width();
			if (index >= size || index < 0) {
				return;
			}

			Cell[] tmp = this.elementData;
			// Trailing slots are never shifted past the end, since the new array is one shorter;
			// copying length - index entries takes tmp[index + 1 .. size - 1].
			this.elementData = new CellElement[size - 1];
			if (index > 0) {
				System.arraycopy(tmp, 0, this.elementData, 0, index);
			}

			System.arraycopy(tmp, index + 1, this.elementData, index,
					this.elementData.length - index);
		}

		/**
		 * Returns the number of components in the row.
		 * 
		 * @return the number of components in the row.
		 */
		public int width() {
			return this.elementData == null ? 0 : this.elementData.length;
		}

		/**
		 * Returns the number of not null components in the row.Will get less
		 * time if the return value is 0.
		 * 
		 * @return the number of not null components in the row.
		 */
		public int getNotNullWidth() {
			if (this.elementData == null) {
				return 0;
			}

			for (int size = this.elementData.length - 1; size >= 0; size--) {
				if (elementData[size] != null) {
					return size + 1;
				}
			}

			return 0;
		}

		/**
		 * Return the object's string representation.
		 * 
		 * @return the object's string representation.
		 */
		public String toString() {
			return "size:" + width();
		}

		private void ensureCapacity(int minCapacity) {
			if (this.elementData == null) {
				this.elementData = new CellElement[minCapacity];
			} else if (minCapacity > elementData.length) {
				Cell[] tmp = this.elementData;
				this.elementData = new CellElement[minCapacity];
				System.arraycopy(tmp, 0, this.elementData, 0, tmp.length);
			}
		}

	}

	private class ColumnIterator implements Iterator {
		private int columnIndex;

		private int current_row = -1;

		private int next_row = 0;

		private int returned_row = -1; // Row of last thing fetched by next() or -1.

		private Cell next;

		ColumnIterator(int column) {
			this.columnIndex = column;
			findNext();
		}

		public boolean hasNext() {
			return next != null;
		}

		public Object next() {
			if (!hasNext()) {
				throw new NoSuchElementException("At last element");
			}

            Cell next = this.next;
			returned_row = current_row;
			findNext();

			return next;
		}

		public void remove() {
			removeCell(columnIndex, returned_row);
		}

		private void findNext() {
			while (next_row < rowList.size()) {

				Cell next = ((Row) rowList.get(next_row))
						.getElement(columnIndex);
				current_row = next_row;
				next_row++;
				// the next not null and the next in the left top of Cell
				// element.
				if (next != null && next.getColumn() == columnIndex
						&& next.getRow() == current_row) {
					this.next = next;
					return;
				}
			}
			this.next = null;
		}
	}

	private class RowIterator implements Iterator {
		private int rowIndex;

		int current_column = -1;

		int next_column = 0;

		int returned_column = -1; // Column of last thing fetched by next() or -1.

		Cell next;

		public RowIterator(int rowIndex) {
			this.rowIndex = rowIndex;
			findNext();
		}

		public boolean hasNext() {
			return next != null;
		}

		public Object next() {
			if (!hasNext()) {
				throw new NoSuchElementException("At last element");
			}

            Cell next = this.next;
			returned_column = current_column;
			findNext();

			return next;
		}

		public void remove() {
			removeCell(returned_column, rowIndex);
		}

		private void findNext() {
			if (rowIndex < 0 || rowIndex >= rowList.size()) {
				return;
			}

			Row row_array = (Row) rowList.get(rowIndex);
			while (next_column < row_array.width()) {
				Cell next = row_array.getElement(next_column);
				current_column = next_column;
				next_column++;

				if (next != null && next.getColumn() == current_column
						&& next.getRow() == rowIndex) {
					this.next = next;
					return;
				}
			}
			this.next = null;
		}

	}

	private class IntersectIterator implements Iterator {
		private int columnFrom;

		private int columnTo;

		private int rowFrom;

		private int rowTo;

		private int thisrow; // Row of last thing fetched by next() or -1.

		private int thiscol; // Col of last thing fetched by next() or -1.

		private int nextrow; // Row of the item pre-fetched by findNext()

		private int nextcol; // Col of the item pre-fetched by findNext()

		Cell next = null;

		private IntersectIterator(int startCol, int startRow, int width,
				int height) {
			columnFrom = Math.max(startCol, 0);
			// The area is clamped to the current extents, so an area entirely outside yields no
			// elements.
			columnTo = Math.min(startCol + width - 1, columnCount - 1);
			rowFrom = Math.max(startRow, 0);
			rowTo = Math.min(startRow + height - 1, rowList.size() - 1);

			thisrow = thiscol = -1;
			nextrow = rowFrom;
			nextcol = columnFrom - 1;

			findNext(); // pre-fetch
		}

		public boolean hasNext() {
			return next != null;
		}

		public Object next() {
			if (!hasNext()) {
				throw new NoSuchElementException("At last element");
			}

            Cell next = this.next;
			thiscol = this.nextcol;
			thisrow = this.nextrow;
			findNext();

			return next;
		}

		public void remove() {
			removeCell(thiscol, thisrow);
		}

		private void findNext() {
			int col = nextcol + 1;
			for (int row = nextrow; row <= rowTo && rowList.size() > row; row++) {
				Row row_array = (Row) rowList.get(row);
				for (; col <= columnTo; col++) {
					Cell next = row_array.getElement(col);

					if (next != null) {
						Rectangle r = ReportUtils.intersection(
								next.getColumn(), next.getColumn()
										+ next.getColumnSpan(), next.getRow(),
								next.getRow() + next.getRowSpan(), columnFrom,
								columnTo + 1, rowFrom, rowTo + 1);
						// The slot is reported only when it is the top-left corner of the cell's
						// overlap with the area. A cell starting outside the area is still
						// returned exactly once.
						if (r.width > 0 && r.height > 0 && r.x == col
								&& r.y == row) {
							nextrow = row;
							nextcol = col;
							this.next = next;
							return;
						}
					}
				}
				// Every row after the first restarts at columnFrom. The first row resumes after
				// the last match.
				col = columnFrom;
			}
			next = null;
		}
	}

	private class CellIterator implements Iterator {
		int thisrow = -1; // Row of last thing fetched by next() or -1.

		int thiscol = -1; // Col of last thing fetched by next() or -1.

		int nextrow = 0; // Row of the item pre-fetched by findNext()

		int nextcol = -1; // Col of the item pre-fetched by findNext()

		Cell next = null; // the next Cell

		CellIterator() {
			findNext();
		}

		public boolean hasNext() {
			return next != null;
		}

		public Object next() {
			if (!hasNext()) {
				throw new NoSuchElementException("At last element");
			}

            Cell next = this.next;
			thiscol = this.nextcol;
			thisrow = this.nextrow;
			findNext();

			return next;
		}

		public void remove() {
			removeCell(thiscol, thisrow);
		}

		private void findNext() {
			int col = nextcol + 1;
			for (int row = nextrow; row < rowList.size(); row++) {
				Row tmprow = (Row) rowList.get(row);
				for (; col < tmprow.width(); col++) {
					Cell next = tmprow.getElement(col);
					if (next == null) {
						continue;
					}

					// the next is not null and the startrow and startColumn
					// is the
					// equals as the col and row
					if (next.getColumn() == col && next.getRow() == row) {
						nextrow = row;
						nextcol = col;
						this.next = next;
						return;
					}
				}
				// Every row after the first restarts at column 0. The first row resumes after
				// nextcol.
				col = 0;
			}
			next = null;
		}
	}

}
