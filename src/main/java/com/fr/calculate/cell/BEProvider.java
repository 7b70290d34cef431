package com.fr.calculate.cell;

/**
 * Gives the BE of a calculation.
 */
public interface BEProvider {
}
