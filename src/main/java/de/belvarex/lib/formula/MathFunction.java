/*
 * Abstract base for named formula functions, itself a Token, with a static table holding one
 * instance per built-in. Each subclass supplies evaluate, which takes its arguments as BigDecimal
 * varargs, and acceptsArgCount, which reports whether a given count is allowed. Since evaluate
 * implementations index arguments directly, the count should be checked before calling it. Names
 * pair functions with their inverses, and for the sine and cosine families a forward function and
 * its inverse share one calculation-angle name.
 */
package de.belvarex.lib.formula;

import java.math.BigDecimal;

public abstract class MathFunction extends Token {
	
	// Built-in functions that can be used in formulas
	public static final MathFunction[] functions =
	{
			new MinFunction("min"),
			new MaxFunction("max"),
			new PowFunction("pow"),
			new AbsFunction("abs"),
			new SqrtFunction("sqrt", "sqr"),
			new RootFunction("root"),
			new SqrFunction("sqr", "sqrt"),
			new LcmFunction("lcm"),
			new GcdFunction("hcd"),
			new HcpFunction("hcp"),
			new SinFunction("sin", "asin", "calculationAngleSin"),
			new AsinFunction("asin", "sin", "calculationAngleSin"),
			new SinRadFunction("sinRad", "asinRad", "calculationAngleSinRad"),
			new AsinRadFunction("asinRad", "sinRad", "calculationAngleSinRad"),
			new CosFunction("cos", "acos", "calculationAngleCos"),
			new AcosFunction("acos", "cos", "calculationAngleCos"),
			new CosRadFunction("cosRad", "acosRad", "calculationAngleCosRad"),
			new AcosRadFunction("acosRad", "cosRad", "calculationAngleCosRad"),
			new TanFunction("tan", "atan"),
			new AtanFunction("atan", "tan"),
			new AtanExtFunction("atanExt"),
			new RadToAngleFunction("radToAngle", "angleToRad"),
			new AngleToRadFunction("angleToRad", "radToAngle"),
			new PQFormulaFunction("p_q_formula"),
			new QuadFormulaFunction("quadformula"),
			new FloorFunction("floor"),
			new DisplayXMinFunction("displayXMin"),
			new DisplayXMaxFunction("displayXMax"),
			new DisplayYMinFunction("displayYMin"),
			new DisplayYMaxFunction("displayYMax")
	};
	/**
	 * Name of the paired inverse function, or null when a constructor without it was used.
	 */
	private final String name;
	private final String inverseName;
	/**
	 * Shared by a function and its inverse, for example sin and asin both use calculationAngleSin;
	 * null when not supplied.
	 */
	private final String calculationAngleName;

	/**
	 * Both optional names become null here.
	 */
	public MathFunction(String name)
	{
		this(name, null, null);
	}

	public MathFunction(String name, String inverseName)
	{
		this(name, inverseName, null);
	}

	public MathFunction(String name, String inverseName, String calculationAngleName)
	{
		this.name = name;
		this.inverseName = inverseName;
		this.calculationAngleName = calculationAngleName;
	}

	public String getName()
	{
		return this.name;
	}

	abstract public BigDecimal evaluate(BigDecimal... decimals);

	abstract public boolean acceptsArgCount(int argCount);

	public String getCalculationAngleName()
	{
		return this.calculationAngleName;
	}

	public String getInverseName()
	{
		return this.inverseName;
	}

	/**
	 * Every subclass reports MathFunction.class, so a type check tells a function token apart from
	 * other tokens but not one function from another.
	 */
	@Override
	public Class getType()
	{
		return MathFunction.class;
	}

	@Override
	public MathFunction asFunction()
	{
		return this;
	}
}
