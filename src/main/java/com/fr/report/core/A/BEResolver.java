package com.fr.report.core.A;

import com.fr.general.data.DataModel;
import com.fr.report.cell.cellattr.core.SubReport;
import com.fr.report.cell.cellattr.core.group.DSColumn;
import com.fr.report.core.sheet.SequenceExecutor;
import com.fr.stable.ColumnRow;
import com.fr.stable.script.Atom;
import com.fr.stable.script.CRAddress;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.ColumnRowRange;

/**
 * Makes the result cells of the BEs of a sheet and answers what formulas ask of them.
 */
public interface BEResolver {

	/**
	 * The deal methods return one BE's result cells. An empty array is allowed and places nothing.
	 */
	ResultCellElement[] dealWithBENormal(BEElement be, Object value);

	ResultCellElement[] dealWithBEDSColumn(BEElement be, DSColumn column);

	ResultCellElement[] dealWithSubReport(BEElement be, SubReport subReport);

	/**
	 * The result cells of the template cell at cr, or null when there is none.
	 */
	ResultCellElement[] resolveColumnRowByDefaultLocation(ColumnRow cr);

	Object resolveColumnRowRange(ColumnRowRange range);

	Object resolveCRAddress(CRAddress address);

	Object resolveCRValue(ColumnRow cr, CalculatorProvider calculator);

	Object resolveAnDSColumn(String dsName, String column);

	Object resolveIntervalLiteral(SequenceExecutor executor, Atom atom, String name);

	SequenceExecutor getSheetSequenceExecutor();

	/**
	 * These may be null where a workbook has no blocks or form.
	 */
	SequenceExecutor getBlockSequenceExecutor();

	SequenceExecutor getFormECSequenceExecutor();

	BoxCase getBoxCase();

	DataModel getDataModel(String name);
}
