/*
 * Restrictions that InputRule.isValid applies to a number; nullable also admits empty input.
 */
package de.belvarex.lib.model;

public enum RuleKind {
	allValues, notNegative, notPositive, notZero, nullable, greaterOne, greaterZero,
}
