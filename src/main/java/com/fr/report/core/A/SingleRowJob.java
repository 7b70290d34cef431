/*
 * Job run with one row's values that may throw any exception.
 */
package com.fr.report.core.A;

import com.fr.report.BEBSingleRowJobProvider;

public interface SingleRowJob extends BEBSingleRowJobProvider {

	public void doJob(Object[] values) throws Exception;
}
