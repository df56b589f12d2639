/*
 * Expected solution kinds; Value.acceptsSolution widens the match for root and angle kinds.
 */
package de.belvarex.lib.model;

public enum SolutionType {
	calculation, allNumbers, noSolution, calculationRoot, calculationAngleSin, calculationAngleCos, calculationAngleSinRad, calculationAngleCosRad,
}
