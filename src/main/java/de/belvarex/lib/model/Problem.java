/*
 * Formula node for a problem: its expression, description, explanation, conditions, an
 * error-ignore flag and the kind of solution expected. setSolutionType picks that kind from its
 * name.
 */
package de.belvarex.lib.model;

import java.util.ArrayList;
import java.util.List;

public class Problem extends FormulaNode {
	public String expression;
	public String description;
	public String explanation;
	public List conditions = new ArrayList();
	public boolean ignoreError;
	public SolutionType solutionType = SolutionType.calculation;

	public void setSolutionType(String typeName) {
		// Null or empty names select calculation. Matching is exact and case-sensitive, and an
		// unknown name leaves the current solutionType unchanged instead of resetting it.
		if (typeName == null || typeName.length() == 0
				|| typeName.equals(SolutionType.calculation.toString()))
			solutionType = SolutionType.calculation;
		else if (typeName.equals(SolutionType.allNumbers.toString()))
			solutionType = SolutionType.allNumbers;
		else if (typeName.equals(SolutionType.noSolution.toString()))
			solutionType = SolutionType.noSolution;
		else if (typeName.equals(SolutionType.calculationRoot.toString()))
			solutionType = SolutionType.calculationRoot;
		else if (typeName.equals(SolutionType.calculationAngleSin.toString()))
			solutionType = SolutionType.calculationAngleSin;
		else if (typeName.equals(SolutionType.calculationAngleCos.toString()))
			solutionType = SolutionType.calculationAngleCos;
		else if (typeName.equals(SolutionType.calculationAngleSinRad
				.toString()))
			solutionType = SolutionType.calculationAngleSinRad;
		else if (typeName.equals(SolutionType.calculationAngleCosRad
				.toString()))
			solutionType = SolutionType.calculationAngleCosRad;
	}

}
