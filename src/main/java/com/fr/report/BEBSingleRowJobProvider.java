package com.fr.report;

/**
 * A job run on each data row.
 */
public interface BEBSingleRowJobProvider {
}
