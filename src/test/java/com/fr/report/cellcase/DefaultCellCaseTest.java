/*
 * Tests the grid that stores cells by column and row. The tests cover adding, replacing and
 * rejecting cells, and how spans grow and shrink when rows and columns are inserted or removed.
 * They also check which cells each iterator visits and what its remove deletes, and that clones
 * are deep and equality depends on the cells. The rest tests the cache list behind cached grids,
 * including reads from several threads and a cached grid held inside another one.
 */
package com.fr.report.cellcase;

import com.fr.cache.list.FRCacheList;
import com.fr.report.cell.Cell;
import com.fr.report.cell.TemplateCellElement;
import org.junit.Test;

import java.util.Iterator;
import java.util.stream.IntStream;

import static org.junit.Assert.*;

public class DefaultCellCaseTest {

	private static TemplateCellElement cell(int column, int row, int columnSpan, int rowSpan, Object value) {
		TemplateCellElement cell = new TemplateCellElement(column, row, value);
		cell.setColumnSpan(columnSpan);
		cell.setRowSpan(rowSpan);
		return cell;
	}

	private static String values(Iterator it) {
		StringBuilder text = new StringBuilder();
		while (it.hasNext()) {
			text.append(((TemplateCellElement) it.next()).getValue());
		}
		return text.toString();
	}

	@Test
	public void addGetAndRemoveCells() {
		DefaultCellCase grid = new DefaultCellCase();
		TemplateCellElement big = cell(1, 1, 2, 2, "big");
		grid.add(big, false);
		// big starts at (1, 1) and spans 2 by 2, so it also covers (2, 2), and the counts become 1
		// + 2 = 3.
		assertSame(big, grid.get(2, 2));
		assertEquals(3, grid.getRowCount());
		assertEquals(3, grid.getColumnCount());

		// With false, a cell added inside big's area leaves big at its top-left cell.
		grid.add(cell(2, 2, 1, 1, "over"), false);
		assertSame(big, grid.get(1, 1));
		// With true, the new 1-by-1 cell clears the rest of big's area, so (2, 1) and (1, 2)
		// become empty.
		grid.add(cell(1, 1, 1, 1, "clean"), true);
		assertNull(grid.get(2, 1));
		assertNull(grid.get(1, 2));

		// A negative row and a zero span are both rejected, so (0, 0) stays empty.
		grid.add(cell(0, -1, 1, 1, "bad"), true);
		grid.add(cell(0, 0, 0, 1, "bad"), true);
		assertNull(grid.get(0, 0));

		assertEquals("over", ((TemplateCellElement) grid.removeCell(2, 2)).getValue());
		assertNull(grid.removeCell(2, 2));
		// "clean" at (1, 1) is left, so both counts shrink to 2; removing it leaves 0.
		assertEquals(2, grid.getRowCount());
		assertEquals(2, grid.getColumnCount());
		grid.removeCell(1, 1);
		assertEquals(0, grid.getRowCount());
		assertEquals(0, grid.getColumnCount());
	}

	@Test
	public void insertRowsAndColumnsGrowSpansAcrossThem() {
		DefaultCellCase grid = new DefaultCellCase();
		TemplateCellElement tall = cell(0, 0, 1, 2, "tall");
		TemplateCellElement below = cell(1, 2, 1, 1, "below");
		grid.add(tall, false);
		grid.add(below, false);
		// Row 1 lies inside tall's rows 0 and 1, so tall grows to 3 rows, and below moves from row
		// 2 to row 3.
		grid.insertRow(1);
		assertEquals(3, tall.getRowSpan());
		assertSame(tall, grid.get(0, 1));
		assertEquals(3, below.getRow());
		assertSame(below, grid.get(1, 3));

		TemplateCellElement wide = cell(0, 5, 2, 1, "wide");
		grid.add(wide, false);
		// wide covers columns 0 and 1, so it grows to 3, and below moves to column 2, which makes
		// 3 columns.
		grid.insertColumn(1);
		assertEquals(3, wide.getColumnSpan());
		assertEquals(2, below.getColumn());
		assertSame(wide, grid.get(1, 5));
		assertEquals(3, grid.getColumnCount());
	}

	@Test
	public void removeRowsAndColumnsShrinkSpansAndCountRemovedCells() {
		DefaultCellCase grid = new DefaultCellCase();
		TemplateCellElement tall = cell(0, 0, 1, 3, "tall");
		TemplateCellElement single = cell(1, 1, 1, 1, "single");
		TemplateCellElement last = cell(1, 3, 2, 1, "last");
		grid.add(tall, false);
		grid.add(single, false);
		grid.add(last, false);

		// Only single is counted as removed; tall shrinks from 3 rows to 2, and last moves up to
		// row 2.
		assertEquals(1, grid.removeRow(1));
		assertEquals(2, tall.getRowSpan());
		assertNull(grid.get(1, 1));
		assertEquals(2, last.getRow());
		// Row 0 cuts tall down to a single row without removing it, so the count is 0.
		assertEquals(0, grid.removeRow(0));
		assertEquals(0, tall.getRow());
		assertEquals(1, tall.getRowSpan());
		assertEquals(0, grid.removeRow(9));

		// Removing column 1 takes one column from last's two, so it keeps column 1 with span 1,
		// and nothing is counted.
		assertEquals(0, grid.removeColumn(1));
		assertEquals(1, last.getColumn());
		assertEquals(1, last.getColumnSpan());
		// tall, now 1 by 1 at column 0, is removed, and last moves to column 0.
		assertEquals(1, grid.removeColumn(0));
		assertEquals(0, last.getColumn());
		assertEquals(0, grid.removeColumn(-1));
	}

	@Test
	public void iteratorsVisitEachCellOnceAndRemoveTheOneReturned() {
		DefaultCellCase grid = new DefaultCellCase();
		grid.add(cell(0, 0, 2, 2, "a"), false);
		grid.add(cell(2, 0, 1, 1, "b"), false);
		grid.add(cell(0, 2, 1, 1, "c"), false);
		grid.add(cell(2, 2, 1, 1, "d"), false);
		// Cells come in row order by their top-left corner, and a spanning cell appears once.
		assertEquals("abcd", values(grid.cellIterator()));
		assertEquals("ab", values(grid.getRow(0)));
		assertEquals("ac", values(grid.getColumn(0)));
		// Columns 1 and 2, rows 1 and 2, touch a at (1, 1) and d at (2, 2); b lies in row 0 and c
		// in column 0.
		assertEquals("ad", values(grid.intersect(1, 1, 2, 2)));
		assertEquals("", values(grid.intersect(5, 5, 2, 2)));

		// Each iterator's remove deletes only the cell it last returned, here b and not d.
		Iterator column = grid.getColumn(2);
		column.next();
		column.remove();
		assertNull(grid.get(2, 0));
		assertNotNull(grid.get(2, 2));

		Iterator row = grid.getRow(2);
		row.next();
		row.remove();
		assertNull(grid.get(0, 2));
		assertNotNull(grid.get(2, 2));

		Iterator area = grid.intersect(1, 1, 1, 1);
		area.next();
		area.remove();
		assertNull(grid.get(0, 0));

		// Only d is left, so one remove empties the grid.
		Iterator all = grid.cellIterator();
		all.next();
		all.remove();
		assertEquals("", values(grid.cellIterator()));
	}

	@Test
	public void cloneIsEqualAndIndependent() throws Exception {
		DefaultCellCase grid = new DefaultCellCase();
		grid.add(cell(0, 0, 2, 1, "a"), false);
		grid.add(cell(1, 1, 1, 1, "b"), false);
		// The clone is equal but holds different cell objects, so changing a copied value makes
		// the grids unequal and leaves the original's "b".
		DefaultCellCase copy = (DefaultCellCase) grid.clone();
		assertEquals(grid, copy);
		assertNotSame(grid.get(1, 1), copy.get(1, 1));
		((TemplateCellElement) copy.get(1, 1)).setValue("changed");
		assertNotEquals(grid, copy);
		assertEquals("b", ((TemplateCellElement) grid.get(1, 1)).getValue());
	}

	@Test
	public void cachedCellsReadBackFromDiskUntilReleased() throws Exception {
		DefaultCellCase grid = new DefaultCellCase();
		for (int row = 0; row < 5; row++) {
			grid.add(cell(row % 2, row, 1, 1, "v" + row), false);
		}
		DefaultCellCase copy = (DefaultCellCase) grid.clone();
		// After toCache the grid still equals its earlier clone and returns v3 at (1, 3);
		// releaseCache empties it.
		grid.toCache(0, 2, false);
		assertEquals(copy, grid);
		assertEquals("v3", ((TemplateCellElement) grid.get(1, 3)).getValue());
		grid.releaseCache();
		assertEquals(0, grid.getRowCount());
	}

	@Test
	public void cacheListMovesToDiskPastItsDimension() {
		// The first two elements come back as the same objects. After a third add, get(0) returns
		// a different object with the same text.
		FRCacheList list = new FRCacheList(0, 2, "test", false);
		StringBuilder first = new StringBuilder("x");
		list.add(first);
		list.add(new StringBuilder("y"));
		assertSame(first, list.get(0));
		list.add(new StringBuilder("z"));
		assertNotSame(first, list.get(0));
		assertEquals("x", list.get(0).toString());
		// [x, y, z] becomes [x, inserted, y, z], and set(3) turns it into [x, inserted, y, set].
		list.add(1, "inserted");
		list.set(3, "set");
		assertEquals("[x, inserted, y, set]", list.toString());
		assertEquals("inserted", list.remove(1));
		list.clear();
		assertTrue(list.isEmpty());
	}

	@Test
	public void cacheListReadsRightFromSeveralThreadsAtOnce() {
		FRCacheList list = new FRCacheList(0, 0, "test", false);
		for (int i = 0; i < 100; i++) {
			list.add("v" + i);
		}
		// 20000 parallel reads over 100 entries; a failed assertion in any worker is rethrown by
		// forEach and fails the test.
		IntStream.range(0, 20000).parallel().forEach(n -> assertEquals("v" + n % 100, list.get(n % 100)));
	}

	@Test
	public void cachedGridHoldsAnotherCachedGrid() {
		DefaultCellCase inner = new DefaultCellCase();
		inner.add(cell(0, 0, 1, 1, "inner"), false);
		inner.toCache(0, 0, false);
		DefaultCellCase outer = new DefaultCellCase();
		// A cached grid is stored as the value of a cell in another grid that is then cached, and
		// reading it back still gives "inner".
		outer.add(cell(0, 0, 1, 1, inner), false);
		outer.toCache(0, 0, false);
		DefaultCellCase read = (DefaultCellCase) ((TemplateCellElement) outer.get(0, 0)).getValue();
		assertEquals("inner", ((TemplateCellElement) read.get(0, 0)).getValue());
	}

	@Test
	public void equalsSeesCellsAndColumnCount() {
		DefaultCellCase one = new DefaultCellCase(1, 1);
		DefaultCellCase other = new DefaultCellCase(1, 3);
		Cell a = cell(0, 0, 1, 1, "a");
		one.add(a, false);
		other.add(cell(0, 0, 1, 1, "a"), false);
		// The same cell "a" is not enough, because the grids were built with different constructor
		// arguments.
		assertNotEquals(one, other);
		one.add(cell(2, 0, 1, 1, "c"), false);
		other.add(cell(2, 0, 1, 1, "c"), false);
		// With a cell at column 2 in each, both reach the same extent and compare equal.
		assertEquals(one, other);
	}
}
