package com.fr.report.core.data;

import com.fr.general.data.DataModel;
import com.fr.parser.DatasetFunctionCall;
import com.fr.report.core.A.BEResolver;

/**
 * Answers a data set function with the values of the column it names.
 */
public class SEDataSetFunction {

	private final BEResolver resolver;

	public SEDataSetFunction(BEResolver resolver) {
		this.resolver = resolver;
	}

	/**
	 * The column's values in row order, or null when the data set or the column is unknown.
	 */
	public Object resolveDatasetFunction(DatasetFunctionCall call) {
		DataModel model = resolver.getDataModel(call.getDsName());
		// An unknown data set also gives -1, so the one check below covers both cases and model is
		// never read when null.
		int column = model == null ? -1 : model.getColumnIndex(call.getColumnName());
		if (column < 0) {
			return null;
		}
		// An empty model gives an empty array, not null.
		Object[] values = new Object[model.getRowCount()];
		for (int row = 0; row < values.length; row++) {
			values[row] = model.getValueAt(row, column);
		}
		return values;
	}
}
