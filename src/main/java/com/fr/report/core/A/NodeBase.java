package com.fr.report.core.A;

/**
 * A node of the expansion tree.
 */
public interface NodeBase {
}
