/*
 * Integration tests that execute the demo template before each test and query the result of its
 * Sales sheet through BEResolver and ColumnRowNameSpace. The asserted counts and values, such as
 * 15 region cells, 12 amounts and the amount "59", depend on that template's data and layout. The
 * last test builds nested conditions in memory and uses neither field.
 */
package com.fr.report.core.A;

import com.fr.base.Parameter;
import com.fr.data.SimpleDSColumn;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.JoinCondition;
import com.fr.data.condition.ListCondition;
import com.fr.data.condition.ObjectCondition;
import com.fr.data.core.Compare;
import com.fr.main.workbook.TemplateWorkBook;
import com.fr.parser.BlockIntervalLiteral;
import com.fr.parser.DatasetFunctionCall;
import com.fr.parser.SheetIntervalLiteral;
import com.fr.report.core.sheet.SequenceExecutor;
import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.stable.Primitive;
import com.fr.stable.script.CRAddress;
import com.fr.stable.script.ColumnRowRange;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * Runs against reportlets/demo.cpt.
 */
public class ResolverTest {

	/**
	 * Rebuilt for every test from a fresh execution, so no test sees state left by another.
	 */
	private BEResolver resolver;
	private ColumnRowNameSpace names;

	@Before
	public void run() throws Exception {
		SequenceExecutor executor = new SequenceExecutor(TemplateWorkBook.load(new File("reportlets/demo.cpt")));
		executor.execute();
		resolver = executor.getResolver("Sales");
		names = new ColumnRowNameSpace(resolver);
	}

	@Test
	public void dsColumnResultsArePaddedToTheMultipleAndNumbered() {
		// A3 expands to 15 result cells. Slots past the filled ones, such as slot 12, hold
		// Primitive.NULL. Result indexes are 1-based, so slot 14 has index 15. Slot 11 is an
		// ExtendCellElement that records row 11.
		ResultCellElement[] regions = resolver.resolveColumnRowByDefaultLocation(ColumnRow.valueOf("A3"));
		assertEquals(15, regions.length);
		assertEquals("East", regions[0].getValue());
		assertSame(Primitive.NULL, regions[12].getValue());
		assertEquals(15, regions[14].get_result_index());
		assertArrayEquals(new int[]{11}, ((ExtendCellElement) regions[11]).getRows());
	}

	@Test
	public void nameSpaceResolvesCellsRangesDataSetsAndSheets() {
		Calculator calculator = new Calculator();
		// getRelateCellElements gives a single cell for a cell that does not expand, an array for
		// an expanded one (B3 gives 12 cells), and null where there is no cell.
		assertEquals("Sales by region", ((ResultCellElement) names.getRelateCellElements(ColumnRow.valueOf("A1"), calculator)).getValue());
		assertEquals(12, ((ResultCellElement[]) names.getRelateCellElements(ColumnRow.valueOf("B3"), calculator)).length);
		assertNull(names.getRelateCellElements(ColumnRow.valueOf("D9"), calculator));
		// getVariable gives all 15 values for an expanded cell and 3 for the range A1:B2. A
		// CRAddress gives one value. The string "$A2" resolves, but plain "A2" gives null.
		assertEquals(15, ((Object[]) names.getVariable(ColumnRow.valueOf("A3"), calculator)).length);
		assertEquals(3, ((Object[]) names.getVariable(new ColumnRowRange(ColumnRow.valueOf("A1"), ColumnRow.valueOf("B2")), calculator)).length);
		assertEquals("Amount", names.getVariable(new CRAddress(ColumnRow.valueOf("B2")), calculator));
		assertEquals("Region", names.getVariable("$A2", calculator));
		assertNull(names.getVariable("A2", calculator));
		// A dataset function call gives the column's values, with "59" at index 11, and null for
		// an unknown column.
		Object[] amounts = (Object[]) names.getVariable(new DatasetFunctionCall("sales", "amount"), calculator);
		assertEquals("59", amounts[11]);
		assertNull(names.getVariable(new DatasetFunctionCall("sales", "missing"), calculator));
		// A sheet interval on this sheet gives one value and one on another sheet gives null. A
		// block interval and a bare SimpleDSColumn also give null.
		assertEquals(1, ((Object[]) names.getVariable(new SheetIntervalLiteral("Sales", ColumnRow.valueOf("A1")), calculator)).length);
		assertNull(names.getVariable(new SheetIntervalLiteral("Other", ColumnRow.valueOf("A1")), calculator));
		assertNull(names.getVariable(new BlockIntervalLiteral("Sales", ColumnRow.valueOf("A1")), calculator));
		assertNull(names.getVariable(new SimpleDSColumn("sales", "amount"), calculator));
	}

	@Test
	public void areaExpandPlacesSlotsAndFindsTheFirstFilledRow() {
		// One expander is built with the head flag and a count of 5, the other without the flag
		// and with 2. The same RangeInfo pair gives index 2 with the flag and -1 without it.
		AreaExpand withHead = new AreaExpand(true, 5, resolver);
		AreaExpand withoutHead = new AreaExpand(false, 2, resolver);
		// These ranges give two positions in row 4, at columns 3 and 4.
		ColumnRow[] rows = withoutHead.calculateRows(new RangeInfo(0, 4, 3), new RangeInfo(0, 0, 2), new RangeInfo(1, 0, 0), new RangeInfo(0, 0, 1));
		assertArrayEquals(new ColumnRow[]{ColumnRow.valueOf(3, 4), ColumnRow.valueOf(4, 4)}, rows);
		assertEquals(2, withHead.calculateIndex(new RangeInfo(2, 0, 0), new RangeInfo(0, 0, 0)));
		assertEquals(-1, withoutHead.calculateIndex(new RangeInfo(2, 0, 0), new RangeInfo(0, 0, 0)));
		assertEquals(1, withoutHead.calculateIndex(new RangeInfo(1, 0, 0), new RangeInfo(0, 0, 1)));
	}

	@Test
	public void parameterCollectorSearchesNestedListConditions() {
		Parameter first = new Parameter("first"), second = new Parameter("second");
		ListCondition inner = new ListCondition();
		// collect walks the join conditions in order and descends into nested ListConditions.
		// Parameters found in CommonCondition and ObjectCondition compares are gathered, so first
		// comes before the nested second.
		inner.addJoinCondition(new JoinCondition(JoinCondition.OR, new ObjectCondition(new Compare(second))));
		ListCondition outer = new ListCondition();
		outer.addJoinCondition(new JoinCondition(JoinCondition.AND, new CommonCondition(new Compare(first))));
		outer.addJoinCondition(new JoinCondition(JoinCondition.AND, new CommonCondition(new Compare("plain"))));
		outer.addJoinCondition(new JoinCondition(JoinCondition.AND, new ObjectCondition(null)));
		outer.addJoinCondition(new JoinCondition(JoinCondition.OR, inner));
		List<Parameter> result = new ArrayList<Parameter>();
		ParameterCollector.collect(outer, result);
		ParameterCollector.collect(null, result);
		assertEquals(2, result.size());
		assertSame(first, result.get(0));
		assertSame(second, result.get(1));
	}
}
