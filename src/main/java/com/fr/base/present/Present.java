package com.fr.base.present;

/**
 * How a cell's value is presented.
 */
public interface Present {
}
