package com.fr.io.exporter;

import com.fr.web.core.ReportRepositoryDeal;

import java.io.OutputStream;

/**
 * Writes the result workbook of a session in one format.
 */
public interface AppExporter {

	/**
	 * Checked exceptions of any kind reach the caller.
	 */
	void export(OutputStream out, ReportRepositoryDeal repo) throws Exception;
}
