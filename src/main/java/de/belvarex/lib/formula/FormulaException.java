package de.belvarex.lib.formula;

/**
 * Exception that is thrown to indicate errors during parsing and evaluation of
 * mathematical expressions.
 */
@SuppressWarnings("serial")
public class FormulaException extends IllegalArgumentException {
	public FormulaError code;

	/**
	 * Defaults to "" rather than null. evaluateSpan fills it with the function name followed by
	 * "()".
	 */
	public String detail = "";

	/**
	 * Creates a new instance.
	 */
	public FormulaException(FormulaError code) {
		this.code = code;
	}

	public FormulaException(FormulaError fe, String errorDetail) {
		code = fe;
		detail = errorDetail;
	}
}
