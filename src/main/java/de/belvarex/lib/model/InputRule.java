/*
 * Describes the rule for one input value. It builds the prompt label, maps names to RuleKind and
 * ValueType with fallbacks, and checks a Value against its kind (isValid) and its optional
 * inclusive bounds (inRange), which are tested separately.
 */
package de.belvarex.lib.model;

import java.math.BigDecimal;

public class InputRule extends FormulaNode {
	public String description;
	public String unit;
	public RuleKind kind = RuleKind.allValues;
	public ValueType valueType = ValueType.decimalSigned;
	public boolean readOnly;
	public BigDecimal minimum;
	public BigDecimal maximum;
	public boolean hidden;

	/**
	 * Adds the unit in brackets only when it is set, e.g. label "Mass" with unit "kg" gives "Mass
	 * [kg]:", and without a unit gives "Mass:".
	 */
	public String getLabel() {
		if (unit == null || unit.length() == 0)
			return String.format("%s:", label);
		else
			return String.format("%s [%s]:", label, unit);
	}

	public void setKind(String kindName) {
		try {
			// valueOf throws for any name that is not an exact constant name, including null, so
			// those names all fall back to allValues.
			kind = RuleKind.valueOf(kindName);
		} catch (Exception e) {
			kind = RuleKind.allValues;
		}
	}

	/**
	 * A null bound leaves that side open, and both bounds are inclusive. A null value is never in
	 * range, and one without a number is in range only when no bound is set.
	 */
	public boolean inRange(Value value) {
		boolean ok = false;
		if (value != null) {
			BigDecimal x = value.getNumber();
			ok = (maximum == null || x != null && x.compareTo(maximum) <= 0)
					&& (minimum == null || x != null && x.compareTo(minimum) >= 0);
		}
		return ok;
	}

	public void setValueType(String typeName) {
		try {
			// Unknown or null names fall back to decimalSigned, as in setKind.
			valueType = ValueType.valueOf(typeName);
		} catch (Exception e) {
			valueType = ValueType.decimalSigned;
		}
	}

	/**
	 * Missing, unset or empty-text input passes only for nullable. A set number is tested against
	 * the kind, e.g. greaterOne rejects 1 and accepts 1.5. Bounds are not checked here.
	 */
	public boolean isValid(Value value) {
		boolean valid = true;
		if (value == null) {
			valid = kind == RuleKind.nullable;
		} else if (value.type == ValueType.text) {
			valid = (!value.isNull() && value.getPlainText()
					.length() != 0) || kind == RuleKind.nullable;
		} else {
			BigDecimal x = value.getNumber();
			if (x == null)
				valid = kind == RuleKind.nullable;
			else
				switch (kind) {
				case allValues:
				case nullable:
					valid = true;
					break;
				case notNegative:
					valid = x.compareTo(BigDecimal.ZERO) >= 0;
					break;
				case notPositive:
					valid = x.compareTo(BigDecimal.ZERO) <= 0;
					break;
				case notZero:
					valid = x.compareTo(BigDecimal.ZERO) != 0;
					break;
				case greaterOne:
					valid = x.compareTo(BigDecimal.ONE) > 0;
					break;
				case greaterZero:
					valid = x.compareTo(BigDecimal.ZERO) > 0;
					break;
				default:
					valid = false;
					break;
				}
		}
		return valid;
	}

}
