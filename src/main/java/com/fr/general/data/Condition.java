package com.fr.general.data;

/**
 * A filter condition of a data set.
 */
public interface Condition {
}
