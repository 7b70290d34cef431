/*
 * Unit tests for BEElement and BEFactory that build elements directly instead of running a
 * template. The helper be makes an element with the factory, passing null for both arguments, and
 * wraps a template cell at the given column and row. Tests then set sons arrays by hand and check
 * the arrays, lists and result indexes left behind by replaceSon, expandSons, cc_ce_array,
 * insert_more_ce and clone. The factory test changes JVM system properties and the shared runtime
 * monitor, so it restores both in finally for the tests that follow.
 */
package com.fr.report.core.A;

import com.fr.data.core.db.handler.BlobDelegate;
import com.fr.performance.PerformanceManager;
import com.fr.report.cell.TemplateCellElement;
import com.fr.script.Calculator;
import com.fr.stable.DeathCycleException;
import org.junit.Test;

import javax.sql.rowset.serial.SerialBlob;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.*;

public class BEElementTest {

	/**
	 * JUnit 4 makes a new test instance for each test method, so each test gets a fresh factory.
	 */
	private final BEFactory factory = new BEFactory();

	/**
	 * Gives each element its own cell, so the maps in expandSons can key on distinct get_ce_from
	 * values.
	 */
	private BEElement be(int column, int row, Object value) {
		BEElement be = factory.createBE(null, null);
		be.setBEB(new BEInfo(new TemplateCellElement(column, row, value)));
		return be;
	}

	@Test
	public void factoryThrowsPastTheLimitsOfOneExecution() {
		// With a limit of two elements and one box cell, the steps below reach each limit in turn:
		// the first box cell fits and the second throws; createBE and clone use both element
		// slots, so the next createBE throws.
		System.setProperty("performance.max.be", "2");
		System.setProperty("performance.max.boxce", "1");
		try {
			// Clears counts left by earlier tests so the limits count from zero here.
			PerformanceManager.getRuntimeMonitor().reset();
			BEElement be = factory.createBE(null, null);
			factory.createBoxCE("v", be);
			try {
				factory.createBoxCEExtend(new int[]{0}, "w", be);
				fail();
			} catch (IllegalStateException expected) {
			}
			// The clone counts as the second element of this run.
			be.clone();
			try {
				factory.createBE(null, null);
				fail();
			} catch (IllegalStateException expected) {
			}
		} catch (CloneNotSupportedException e) {
			// clone declares a checked exception, which becomes a test failure here.
			throw new AssertionError(e);
		} finally {
			System.clearProperty("performance.max.be");
			System.clearProperty("performance.max.boxce");
			// Resets again so counts from this test do not reach later tests.
			PerformanceManager.getRuntimeMonitor().reset();
		}
	}

	@Test
	public void replaceSonSplicesInPlace() {
		BEElement parent = be(0, 0, "p");
		BEElement a = be(0, 1, "a"), b = be(0, 2, "b"), c = be(0, 3, "c");
		BEElement x = be(1, 1, "x"), y = be(1, 2, "y");
		parent.sons = new BEElement[]{a, b, c};
		// Trace: replacing b in [a,b,c] with [x,y] gives [a,x,y,c]. Replacing x with an empty
		// array removes it. Replacing b, which is no longer a son, leaves [a,y,c] unchanged.
		parent.replaceSon(b, new BEElement[]{x, y});
		assertEquals(Arrays.asList(a, x, y, c), Arrays.asList(parent.sons));
		parent.replaceSon(x, new BEElement[0]);
		assertEquals(Arrays.asList(a, y, c), Arrays.asList(parent.sons));
		parent.replaceSon(b, new BEElement[]{x});
		assertEquals(Arrays.asList(a, y, c), Arrays.asList(parent.sons));
	}

	@Test
	public void expandSonsCopiesEachSonOnceWithItsSubtree() {
		BEElement parent = be(0, 0, "p"), son = be(0, 1, "s"), grandson = be(0, 2, "g");
		parent.sons = new BEElement[]{son};
		son.sons = new BEElement[]{grandson};
		Map arrays = new HashMap();
		Map values = new HashMap();
		// With count 3, arrays maps the son to three copies: slot 0 is the son itself and the
		// others are new objects. Each copy gets a fresh sons array of the same length holding
		// null. The grandson's list in values ends with 3 entries.
		parent.expandSons(arrays, 3, values);
		BEElement[] copies = (BEElement[]) arrays.get(son);
		assertSame(son, copies[0]);
		assertNotSame(son, copies[1]);
		assertArrayEquals(new BEElement[1], copies[2].sons);
		assertEquals(3, ((List) values.get(grandson.get_ce_from())).size());
		// A second call on the same maps still leaves the son's list at 3 entries, not 6.
		parent.expandSons(arrays, 3, values);
		assertEquals(3, ((List) values.get(son.get_ce_from())).size());
	}

	@Test
	public void ccCeArrayFindsCyclesAndInsertMoreCeNumbersOn() {
		BEElement be = be(0, 0, "v");
		Set threadIn = new HashSet();
		threadIn.add(be);
		try {
			// The element is already in the in-progress set, so reaching it again counts as a
			// cycle and throws.
			be.cc_ce_array(new Calculator(), threadIn, new LinkedList(), null);
			fail();
		} catch (DeathCycleException expected) {
		}

		ResultCellElement first = factory.createBoxCE("1", be);
		// The call with an empty array returns the same array object as the first call, and
		// numbering starts at 1.
		assertSame(be.cc_ce_array(new ResultCellElement[]{first}), be.cc_ce_array(new ResultCellElement[0]));
		assertEquals(1, first.get_result_index());
		// A null insert adds nothing: afterwards the count is 1 plus the 2 added next, giving 3.
		be.insert_more_ce((ResultCellElement) null);
		ResultCellElement second = factory.createBoxCE("2", be), third = factory.createBoxCE("3", be);
		be.insert_more_ce(Arrays.asList(second, third));
		assertEquals(3, be.getResultBoxCE().length);
		// Indexes follow insertion order, 1-based, so the third cell inserted gets 3.
		assertEquals(3, third.get_result_index());
	}

	@Test
	public void cloneRegistersWithTheLeftResultCellAndGetsItsOwnSons() throws Exception {
		// Cloning an element whose left cell is a box cell adds the clone to that cell's left-son
		// list after the original. The clone gets a new sons array of the same length holding
		// null, not the original's sons.
		BoxCellElement left = (BoxCellElement) factory.createBoxCE("left", null);
		BEElement be = factory.createBE(left, null);
		be.sons = new BEElement[]{be(0, 1, "s")};
		BEElement copy = (BEElement) be.clone();
		assertEquals(Arrays.asList(be, copy), left.getLeftSonBes());
		assertArrayEquals(new BEElement[1], copy.sons);
	}

	@Test
	public void boxCellKeepsLargePositionsAndReadsBlobs() throws Exception {
		// A Blob value is read back as a BlobDelegate with the same bytes.
		BoxCellElement cell = new BoxCellElement(new SerialBlob(new byte[]{1, 2}), null);
		assertArrayEquals(new byte[]{1, 2}, ((BlobDelegate) cell.getValue()).getBytes());
		cell.setRow(2000000000);
		cell.setColumn(5);
		cell.setColumnSpan(2047);
		cell.setRowSpan(1048575);
		assertEquals(2000000000, cell.getRow());
		assertEquals(5, cell.getColumn());
		assertEquals(2047, cell.getColumnSpan());
		assertEquals(1048575, cell.getRowSpan());
		// The light clone's column changes without touching the original.
		BoxCellElement copy = (BoxCellElement) cell.lightClone();
		copy.setColumn(7);
		assertEquals(5, cell.getColumn());
		try {
			// Negative positions are rejected.
			cell.setRow(-1);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
