/*
 * Operator names that Condition holds; Condition defaults to notEmpty.
 */
package de.belvarex.lib.model;

public enum Operator
{
    zero,
    notZero,
    notEmpty,
    greaterOne,
    lowerZero,
    higherZero,
    lowerEqualZero,
    higherEqualZero,
    lower90,
    higher90, empty
}
