package com.fr.report.core.sheet;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.main.workbook.TemplateWorkBook;
import com.fr.performance.PerformanceManager;
import com.fr.report.core.A.BEResolver;
import com.fr.report.core.A.SheetBEResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Executes the reports of a workbook one after another; a sheet's resolver is found by the
 * sheet's name.
 */
public class SequenceExecutor {

	/**
	 * The sheet resolvers are built once here; every execute runs them all again.
	 */
	private final TemplateWorkBook book;
	private final List<SheetBEResolver> sheets = new ArrayList<SheetBEResolver>();
	private final Map<String, SheetBEResolver> byName = new HashMap<String, SheetBEResolver>();

	public SequenceExecutor(TemplateWorkBook book) {
		this.book = book;
		for (int i = 0; i < book.getReportCount(); i++) {
			// The executor is passed in so one sheet can reach another through getResolver.
			SheetBEResolver sheet = new SheetBEResolver(this, book, book.getReport(i));
			sheets.add(sheet);
			// Two reports with the same name: the later one wins here, but both still run from the
			// sheets list.
			byName.put(book.getReport(i).getName(), sheet);
		}
	}

	/**
	 * Runs the workbook as a new execution, counted afresh by the runtime monitor.
	 */
	public ResultWorkBook execute() {
		// Only a top-level run resets the monitor; sub-report runs add to the counts of the run
		// that holds them.
		PerformanceManager.getRuntimeMonitor().reset();
		return executeSubReport();
	}

	/**
	 * Runs the workbook inside the execution that is running, as a sub-report of it.
	 */
	public ResultWorkBook executeSubReport() {
		ResultWorkBook result = new ResultWorkBook(book.getTitle());
		// Result reports are added in template order.
		for (SheetBEResolver sheet : sheets) {
			result.addReport(sheet.execute());
		}
		return result;
	}

	public BEResolver getResolver(String sheetName) {
		return byName.get(sheetName);
	}
}
