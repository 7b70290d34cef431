/*
 * Logging helpers for exports and prints. One wraps an export so its session and format are
 * registered with the export session manager while it runs, and logs the request first. The other
 * logs a print record in one line.
 */
package com.fr.log;

import com.fr.base.FRContext;
import com.fr.general.DeclareRecordType;
import com.fr.io.exporter.AppExporter;
import com.fr.io.exporter.ExportSessionManager;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;

import java.io.OutputStream;
import java.util.Map;

public class LogUtils {

	/**
	 * Runs the export, marked as running for its session and format while it lasts, and logs it.
	 */
	public static void exportAndLogRecord(AppExporter exporter, OutputStream out, ReportRepositoryDeal repo, DeclareRecordType type) throws Exception {
		// The format is read once, so the same value goes to both startExport and endExport.
		String format = repo.getFormat();
		ExportSessionManager.getInstance().startExport(repo.getSessionID(), format);
		try {
			// The line is logged before the export starts, so it appears even when the export
			// throws.
			FRContext.getLogger().info("export " + type.getTypeString() + " of session " + repo.getSessionID() + " " + repo.getParameterMap());
			exporter.export(out, repo);
		} finally {
			ExportSessionManager.getInstance().endExport(repo.getSessionID(), format);
		}
	}

	/**
	 * Logs one line with the record type, the template path and the parameters.
	 */
	public static void recordPrintInfo(String bookPath, Map parameters, DeclareRecordType type, ReportSessionIDInfor rsii) {
		FRContext.getLogger().info(type.getTypeString() + " of " + bookPath + " " + parameters);
	}
}
