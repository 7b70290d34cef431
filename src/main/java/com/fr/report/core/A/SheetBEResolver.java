package com.fr.report.core.A;

import com.fr.general.data.DataModel;
import com.fr.main.workbook.TemplateWorkBook;
import com.fr.report.ResultReport;
import com.fr.report.TemplateReport;
import com.fr.report.cell.TemplateCellElement;
import com.fr.report.cell.cellattr.core.SubReport;
import com.fr.report.cell.cellattr.core.group.DSColumn;
import com.fr.report.core.data.SEDataSetFunction;
import com.fr.report.core.sheet.SequenceExecutor;
import com.fr.parser.DatasetFunctionCall;
import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.stable.script.Atom;
import com.fr.stable.script.CRAddress;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.ColumnRowRange;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs one sheet: a BE for each template cell, whose results are laid into the box case. Result k
 * of the template cell at (c, r) lands at (c, r + k + the extra rows that the rows above added); a
 * template row takes as many result rows as its largest result count.
 */
public class SheetBEResolver implements BEResolver {

	private final SequenceExecutor executor;
	private final TemplateWorkBook book;
	private final TemplateReport report;
	private final BEFactory factory = new BEFactory();
	private final Calculator calculator = new Calculator();
	private final Set threadIn = new HashSet();
	private final LinkedList deep = new LinkedList();
	/**
	 * Each template cell gets one BE, made on first request and reused after that.
	 */
	private final Map<ColumnRow, BEElement> bes = new HashMap<ColumnRow, BEElement>();
	private final BoxCase boxCase = new BoxCase();

	public SheetBEResolver(SequenceExecutor executor, TemplateWorkBook book, TemplateReport report) {
		this.executor = executor;
		this.book = book;
		this.report = report;
	}

	/**
	 * Template rows are handled top to bottom, so extra already counts every row added above
	 * before a row is placed.
	 */
	public ResultReport execute() {
		int extra = 0;
		for (int row = 0; row < report.getCellCase().getRowCount(); row++) {
			// -1 marks a template row with no cells, and such a row adds nothing to extra.
			int most = -1;
			for (Iterator it = report.getCellCase().getRow(row); it.hasNext();) {
				TemplateCellElement ce = (TemplateCellElement) it.next();
				ResultCellElement[] results = resolveColumnRowByDefaultLocation(ColumnRow.valueOf(ce.getColumn(), row));
				for (int k = 0; k < results.length; k++) {
					results[k].setColumn(ce.getColumn());
					results[k].setRow(row + k + extra);
					// Every result takes on the template cell's spans.
					results[k].setColumnSpan(ce.getColumnSpan());
					results[k].setRowSpan(ce.getRowSpan());
					boxCase.add(results[k], false);
				}
				most = Math.max(most, results.length);
			}
			// A row whose largest result count is n pushes later rows down by n - 1. A data column
			// of 5 rows adds 4.
			extra += most < 0 ? 0 : most - 1;
		}
		// The large-data kind decides whether the finished box case goes to a disk cache.
		return ResultReport.create(report.getName(), boxCase, report.getPaperSetting(), report.getLargeDataKind());
	}

	public ResultCellElement[] dealWithBENormal(BEElement be, Object value) {
		return new ResultCellElement[]{factory.createBoxCE(value, be)};
	}

	public ResultCellElement[] dealWithBEDSColumn(BEElement be, DSColumn column) {
		// The lookup below goes by the BE's source name, so the name must be set first.
		be.setSourceDSName(column.getDSName());
		DataModel model = getDataModel(be.getSourceName());
		// An unknown data set gives no results rather than an error.
		if (model == null) {
			return new ResultCellElement[0];
		}
		be.setSourceResultSet(model);
		int index = model.getColumnIndex(column.getColumnName());
		// An unknown column also gives no results. Otherwise there is one result per data row, and
		// result i holds the value from row i.
		ResultCellElement[] results = new ResultCellElement[index < 0 ? 0 : be.getSourceResultSet().getRowCount()];
		for (int row = 0; row < results.length; row++) {
			results[row] = factory.createBoxCEExtend(new int[]{row}, model.getValueAt(row, index), be);
		}
		return results;
	}

	/**
	 * One box cell holding the first report of the sub-report's template, run in this execution;
	 * its path is taken from the folder of this template.
	 */
	public ResultCellElement[] dealWithSubReport(BEElement be, SubReport subReport) {
		try {
			// A failure to load or run the sub-template is rethrown with the path as the message.
			TemplateWorkBook sub = TemplateWorkBook.load(new File(book.getFile().getParentFile(), subReport.getPath()));
			// Only the first report of the sub-template is used, and it becomes the value of a
			// single box cell.
			return dealWithBENormal(be, new SequenceExecutor(sub).executeSubReport().getReport(0));
		} catch (Exception e) {
			throw new IllegalStateException(subReport.getPath(), e);
		}
	}

	public ResultCellElement[] resolveColumnRowByDefaultLocation(ColumnRow cr) {
		TemplateCellElement ce = (TemplateCellElement) report.getCellCase().get(cr.getColumn(), cr.getRow());
		// A cell is found only at its own origin. An empty position, or one covered only by
		// another cell's span, gives null.
		if (ce == null || ce.getColumn() != cr.getColumn() || ce.getRow() != cr.getRow()) {
			return null;
		}
		BEElement be = bes.get(cr);
		if (be == null) {
			// A new BE gets a BEInfo that holds only itself, so it shares one source model.
			be = factory.createBE(null, null);
			BEInfo info = new BEInfo(ce);
			info.bes = new BEElement[]{be};
			be.setBEB(info);
			bes.put(cr, be);
		}
		// The BE is evaluated on every call, with the calculator, threadIn and deep that the whole
		// sheet shares.
		return be.cc_ce_array(calculator, threadIn, deep, this);
	}

	/**
	 * The result cells of every template cell in the range, cell by cell in row order.
	 */
	public Object resolveColumnRowRange(ColumnRowRange range) {
		List<ResultCellElement> cells = new ArrayList<ResultCellElement>();
		ColumnRow from = range.getFrom(), to = range.getTo();
		// The range is inclusive at both ends: A1:B3 asks for 2 columns by 3 rows.
		for (Iterator it = report.getCellCase().intersect(from.getColumn(), from.getRow(),
				to.getColumn() - from.getColumn() + 1, to.getRow() - from.getRow() + 1); it.hasNext();) {
			TemplateCellElement ce = (TemplateCellElement) it.next();
			ResultCellElement[] results = resolveColumnRowByDefaultLocation(ColumnRow.valueOf(ce.getColumn(), ce.getRow()));
			// Cells with nothing at their origin add nothing.
			for (int i = 0; results != null && i < results.length; i++) {
				cells.add(results[i]);
			}
		}
		return cells.toArray(new ResultCellElement[cells.size()]);
	}

	public Object resolveCRAddress(CRAddress address) {
		// The address is resolved with this sheet's calculator.
		return resolveCRValue(address.getColumnRow(), calculator);
	}

	/**
	 * The value of the cell's one result, the values of its results when it has several, or null.
	 */
	public Object resolveCRValue(ColumnRow cr, CalculatorProvider calculator) {
		ResultCellElement[] results = resolveColumnRowByDefaultLocation(cr);
		// A missing cell and a cell with no results both read as null.
		if (results == null || results.length == 0) {
			return null;
		}
		// One result gives its bare value, not a one-element array, so callers must handle both
		// shapes.
		if (results.length == 1) {
			return results[0].getValue();
		}
		Object[] values = new Object[results.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = results[i].getValue();
		}
		return values;
	}

	public Object resolveAnDSColumn(String dsName, String column) {
		return new SEDataSetFunction(this).resolveDatasetFunction(new DatasetFunctionCall(dsName, column));
	}

	/**
	 * The cells that atom names in the sheet or block that executor finds by name.
	 */
	public Object resolveIntervalLiteral(SequenceExecutor executor, Atom atom, String name) {
		// Sheets are looked up by name through the executor. No executor or no match gives null.
		BEResolver target = executor == null ? null : executor.getResolver(name);
		if (target == null) {
			return null;
		}
		if (atom instanceof ColumnRowRange) {
			return target.resolveColumnRowRange((ColumnRowRange) atom);
		}
		// Any atom other than a range or a single cell gives null.
		return atom instanceof ColumnRow ? target.resolveColumnRowByDefaultLocation((ColumnRow) atom) : null;
	}

	public SequenceExecutor getSheetSequenceExecutor() {
		return executor;
	}

	/**
	 * A workbook has no blocks.
	 */
	public SequenceExecutor getBlockSequenceExecutor() {
		return null;
	}

	/**
	 * A workbook has no form.
	 */
	public SequenceExecutor getFormECSequenceExecutor() {
		return null;
	}

	public BoxCase getBoxCase() {
		return boxCase;
	}

	public DataModel getDataModel(String name) {
		// Data sets come only from the tables embedded in the template.
		return book.getTableData(name);
	}
}
