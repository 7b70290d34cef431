package com.fr.stable;

/**
 * Thrown when a calculation reaches itself again.
 */
public class DeathCycleException extends RuntimeException {

	/**
	 * Unchecked, so it passes up through calculation code without throws clauses.
	 */
	public DeathCycleException(String message) {
		super(message);
	}
}
