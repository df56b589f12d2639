/*
 * Lists the error codes that FormulaException carries in its code field; the tokenizer and the
 * evaluator pick one per failure, and some calls add a detail text.
 */
package de.belvarex.lib.formula;

public enum FormulaError {
	MissingExpression,
	ClosingParenthesisWithoutOpeningParentheses,
	CommaOutsideOfParentheses,
	ClosingParenthesesIsMissing,
	TooManyClosingParentheses,
	UnknownErrorInFormula,
	MissingArgumentsForFunction,
	WrongNumberOfArgumentsForFunction,
	OperationNotBetweenNumbers,
	FormulaCanNotBeResolved,
	SomethingIsWrongWithThisFormula,
	ErrFormula,
	ErrExistingCalculatedParam,
}
