/*
 * Thrown by MathUtil for negative even roots, unsolvable quadratics or non-converging Newton
 * roots.
 */
package de.belvarex.lib.config;

public class SolveException extends MathException {

	public SolveException(String reason) {
		super(reason);
	}

}
