/*
 * Value kinds; Value stores text as a String and every other kind as a BigDecimal.
 */
package de.belvarex.lib.model;

public enum ValueType {
	decimalSigned, decimalUnsigned, integerSigned, integerUnsigned, text, angle,
}
