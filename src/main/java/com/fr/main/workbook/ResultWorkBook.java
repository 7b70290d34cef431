/*
 * Holds an executed workbook's title and its result reports, kept in the order they were added and
 * read back by index.
 */
package com.fr.main.workbook;

import com.fr.report.ResultReport;

import java.util.ArrayList;
import java.util.List;

/**
 * An executed workbook.
 */
public class ResultWorkBook {

	private final String title;
	/**
	 * getReport throws IndexOutOfBoundsException for an index outside 0 to getReportCount() - 1.
	 */
	private final List<ResultReport> reports = new ArrayList<ResultReport>();

	public ResultWorkBook(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void addReport(ResultReport report) {
		reports.add(report);
	}

	public int getReportCount() {
		return reports.size();
	}

	public ResultReport getReport(int index) {
		return reports.get(index);
	}
}
