/*
 * Holds one value, as a String for text type or a BigDecimal otherwise, with two cached
 * renderings. text comes from format, plainText from formatShort, and inexact records when text
 * differs numerically from the number. Only setText, setNumber and clear assign these fields, and
 * each refreshes all of them together. matches, matchesNumber and acceptsSolution compare the
 * rounded stored number against conditions or candidate results with a tolerance. The static
 * formatting depends on the global useScientific flag and on MathUtil's scales and rounding mode.
 */
package de.belvarex.lib.model;

import de.belvarex.lib.config.AngleUnit;
import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

public class Value {

	/**
	 * An empty text string is not null here, so it counts as set.
	 */
	public static boolean isNullOrEmpty(Value value) {
		return (value == null || value.isNull());
	}

	public static boolean differs(BigDecimal x, String text) {
		// The comparison is numeric, so 2.50 and "2.5" are equal. text must parse as a BigDecimal,
		// or NumberFormatException is thrown.
		return x.compareTo(new BigDecimal(text)) != 0;
	}

	/**
	 * Null gives "" and any zero gives "0". Otherwise the scientific form is used when
	 * useScientific is set; if not, the number is rounded to smallScale places with trailing zeros
	 * stripped.
	 */
	public static String format(BigDecimal x) {
		String text;
		if (x == null)
			text = "";
		else if (x.compareTo(BigDecimal.ZERO) == 0)
			text = "0";
		else if (useScientific)
			text = formatScientific(x);
		else {
			text = x.setScale(MathUtil.smallScale, MathUtil.roundingMode)
					.stripTrailingZeros().toPlainString();
			// rounded value: pad with zeros to the full scale
			if (differs(x, text)) {
				int count;
				int index = text.indexOf(".");
				// With smallScale 4, a value rounding to 1.2300 is stripped to "1.23", and count =
				// 1+1+4-4 = 2 pads it back to "1.2300". An exactly held 1.5 stays "1.5".
				if (index < 0) {
					text = text + ".";
					count = MathUtil.smallScale;
				} else
					count = index + 1 + MathUtil.smallScale - text.length();
				for (int i = 0; i < count; i++)
					text = text + "0";
			}
		}
		return text;
	}

	/**
	 * Never pads or uses the scientific form; it rounds to defaultScale instead of smallScale.
	 */
	public static String formatShort(BigDecimal x) {
		String text;
		if (x == null)
			text = "";
		else if (x.compareTo(BigDecimal.ZERO) == 0)
			text = "0";
		else
			text = x.setScale(MathUtil.defaultScale, MathUtil.roundingMode)
					.stripTrailingZeros().toPlainString();
		return text;
	}

	// Formats with an exponent that is a multiple of 3
	private static String formatScientific(BigDecimal x) {
		BigDecimal y = x.abs();
		int exponent = 0;
		// Magnitudes above 9999 are divided down until they are at most 999, e.g. 12345 becomes
		// 12.345E3. Magnitudes below 1 are multiplied up, e.g. 0.0042 becomes 4.2E-3, while 1 to
		// 9999 keep exponent 0. Zero must not arrive here, because the multiply loop would never
		// end; format excludes it.
		if (y.compareTo(scientificLimit) > 0) {
			while (y.compareTo(maxMantissa) > 0) {
				y = y.divide(thousand);
				exponent += 3;
			}
		} else {
			while (y.compareTo(BigDecimal.ONE) < 0) {
				y = y.multiply(thousand);
				exponent -= 3;
			}
		}
		StringBuffer buffer = new StringBuffer();
		if (x.compareTo(BigDecimal.ZERO) < 0)
			buffer.append("-");
		String text1 = y.toPlainString();
		String text2 = y.setScale(MathUtil.smallScale, MathUtil.roundingMode)
				.toPlainString();
		// The exact digits are kept when they are shorter than the rounded form. Otherwise the
		// stripped rounded form is used if rounding lost nothing, else the full-scale rounded
		// form.
		if (text1.length() < text2.length())
			buffer.append(text1);
		else if (y
				.subtract(y.setScale(MathUtil.smallScale, MathUtil.roundingMode))
				.compareTo(BigDecimal.ZERO) == 0)
			buffer.append(y.setScale(MathUtil.smallScale, MathUtil.roundingMode)
					.stripTrailingZeros().toPlainString());
		else
			buffer.append(text2);

		if (exponent != 0) {
			buffer.append("E");
			buffer.append("" + (exponent));
		}
		return buffer.toString();
	}

	/**
	 * Global switch read by format; it affects every later formatting call.
	 */
	public static boolean useScientific = false;
	private final static BigDecimal ninetyLimit = new BigDecimal(90);
	private final static BigDecimal thousand = new BigDecimal(1000);
	private final static BigDecimal maxMantissa = new BigDecimal(999);
	private final static BigDecimal scientificLimit = new BigDecimal(9999);

	/**
	 * Decides whether value holds a String or a BigDecimal. Changing it after a value is set makes
	 * the casts in getNumber, matches and getRoundedNumber throw ClassCastException.
	 */
	public ValueType type = ValueType.decimalSigned;

	private Object value;
	private String text = "";
	private String plainText = "";
	private boolean inexact = false;

	public Value(ValueType type) {
		this.type = type;
	}

	public BigDecimal getNumber() {
		return (value != null && type != ValueType.text) ? (BigDecimal) value
				: null;
	}

	/**
	 * Null clears everything. For number types x must parse as a BigDecimal; if it doesn't, the
	 * exception leaves the old value and texts in place, but inexact is already false.
	 */
	public void setText(String x) {
		inexact = false;
		if (x == null) {
			value = null;
			text = "";
			plainText = "";
		} else {
			if (type == ValueType.text) {
				value = x;
				text = x;
				plainText = x;
			} else {
				BigDecimal num = new BigDecimal(x);
				value = num;
				text = format(num);
				plainText = formatShort(num);
				inexact = differs(num, text);
			}
		}
	}

	/**
	 * For text type the number is stored as its short string, so getNumber still returns null
	 * afterwards.
	 */
	public void setNumber(BigDecimal x) {
		inexact = false;
		if (x == null) {
			value = null;
			text = "";
			plainText = "";
		} else {
			if (type == ValueType.text)
				value = formatShort(x);
			else
				value = x;
			text = format(x);
			plainText = formatShort(x);
			inexact = differs(x, text);
		}
	}

	/**
	 * Every sign and size operator passes for text values. For numbers they use the rounded value
	 * and fail when it is unset. empty holds only for an empty text string, while notEmpty holds
	 * for any set number.
	 */
	public boolean matches(Condition condition) {
		boolean valid = false;
		switch (condition.operator) {
		case empty:
			valid = value != null && type == ValueType.text
					&& ((String) value).length() == 0;
			break;
		case notEmpty:
			valid = value != null
					&& (type != ValueType.text || ((String) value).length() != 0);
			break;
		case zero:
			if (type == ValueType.text)
				valid = true;
			else
				valid = value != null
						&& getRoundedNumber().compareTo(BigDecimal.ZERO) == 0;
			break;
		case notZero:
			if (type == ValueType.text)
				valid = true;
			else
				valid = value != null
						&& getRoundedNumber().compareTo(BigDecimal.ZERO) != 0;
			break;
		case lowerEqualZero:
			if (type == ValueType.text)
				valid = true;
			else
				valid = value != null
						&& getRoundedNumber().compareTo(BigDecimal.ZERO) <= 0;
			break;
		case higherEqualZero:
			if (type == ValueType.text)
				valid = true;
			else
				valid = value != null
						&& getRoundedNumber().compareTo(BigDecimal.ZERO) >= 0;
			break;
		case higherZero:
			if (type == ValueType.text)
				valid = true;
			else
				valid = value != null
						&& getRoundedNumber().compareTo(BigDecimal.ZERO) > 0;
			break;
		case lowerZero:
			if (type == ValueType.text)
				valid = true;
			else
				valid = value != null
						&& getRoundedNumber().compareTo(BigDecimal.ZERO) < 0;
			break;
		case greaterOne:
			if (type == ValueType.text)
				valid = true;
			else
				valid = value != null
						&& getRoundedNumber().compareTo(BigDecimal.ONE) > 0;
			break;
		case higher90:
			if (type == ValueType.text)
				valid = true;
			else
				valid = value != null
						&& getRoundedNumber().compareTo(ninetyLimit) > 0;
			break;
		case lower90:
			if (type == ValueType.text)
				valid = true;
			else
				valid = value != null
						&& getRoundedNumber().compareTo(ninetyLimit) < 0;
			break;
		}
		return valid;
	}

	// For angle solutions also accepts the symmetric and periodic counterparts
	public boolean acceptsSolution(BigDecimal x, SolutionType solutionType) {
		boolean ok = matchesNumber(x);
		if (!ok) {
			switch (solutionType) {
			case calculationAngleCos:
			case calculationAngleSin:
				// acos(0) is a quarter turn, so the half and full circles follow from it.
				BigDecimal quarterCircle = MathUtil.acos(BigDecimal.ZERO);
				BigDecimal halfCircle = MathUtil.multiply(quarterCircle, new BigDecimal(2));
				BigDecimal fullCircle = MathUtil.multiply(quarterCircle, new BigDecimal(4));
				// First tries the mirror: halfCircle minus x for sine, fullCircle minus x for cosine.
				BigDecimal y = (solutionType == SolutionType.calculationAngleSin) ? MathUtil
						.subtract(halfCircle, x) : MathUtil.subtract(fullCircle, x);
				ok = matchesNumber(y);
				if (!ok) {
					// Tries shifts by k times fullCircle for three k, starting one below the stored
					// number's quotient by fullCircle, applied to both x and its mirror.
					int k = MathUtil.divide(getNumber(), fullCircle).intValue() - 1;
					// Example in degrees: a stored 725 gives 725/360 → 2, so k starts at 1 and
					// tries shifts of 360, 720 and 1080. A candidate of 5 then matches via 5+720.
					for (int i = 0; i < 3 && !ok; i++) {
						BigDecimal z = MathUtil.multiply(fullCircle, new BigDecimal(
								k));
						ok = matchesNumber(MathUtil.add(x, z));
						if (!ok)
							ok = matchesNumber(MathUtil.add(y, z));
						k++;
					}
				}
				break;
			case calculationAngleSinRad:
			case calculationAngleCosRad:
				// Same search in radians: asin(1) in RAD is π/2, so fullCircleRad is 2π whatever
				// the angle setting is.
				BigDecimal quarterCircleRad = MathUtil.asin(BigDecimal.ONE, AngleUnit.RAD);
				BigDecimal halfCircleRad = MathUtil.multiply(quarterCircleRad, new BigDecimal(2));
				BigDecimal fullCircleRad = MathUtil.multiply(quarterCircleRad, new BigDecimal(4));
				BigDecimal z1 = (solutionType == SolutionType.calculationAngleSinRad) ? MathUtil
						.subtract(halfCircleRad, x) : MathUtil.subtract(fullCircleRad, x);
				ok = matchesNumber(z1);
				if (!ok) {
					int k = MathUtil.divide(getNumber(), fullCircleRad).intValue() - 1;
					for (int i = 0; i < 3 && !ok; i++) {
						BigDecimal z = MathUtil.multiply(fullCircleRad, new BigDecimal(
								k));
						ok = matchesNumber(MathUtil.add(x, z));
						if (!ok)
							ok = matchesNumber(MathUtil.add(z1, z));
						k++;
					}
				}
				break;
			case calculationRoot:
				// A root also counts with its sign flipped, e.g. a candidate of -3 matches a
				// stored 3.
				ok = matchesNumber(x.negate());
				break;
			case allNumbers:
			// These kinds accept only the direct match.
			case calculation:
			case noSolution:
				break;
			}
		}
		return ok;
	}

	public void clear() {
		value = null;
		text = "";
		plainText = "";
		inexact = false;
	}

	public boolean isNull() {
		return value == null;
	}

	public boolean isInexact() {
		return inexact;
	}

	// Compares with a relative tolerance, or an absolute one when zero
	public boolean matchesNumber(BigDecimal x) {
		// Two nulls match and a single null never does.
		boolean ok = true;
		if (value == null) {
			if (x != null)
				ok = false;
		} else if (x == null)
			ok = false;
		else {
			BigDecimal y = getRoundedNumber();
			BigDecimal z = MathUtil.round(x);
			// Example: a stored 100 and a rounded candidate 100.0005 differ relatively by 5E-6 and
			// match. A stored 0 accepts any rounded candidate of magnitude up to 1E-7.
			if (y.compareTo(z) != 0) {
				if (y.compareTo(BigDecimal.ZERO) == 0) {
					if (z.abs().compareTo(new BigDecimal(1E-7)) > 0)
						ok = false;
				} else {
					BigDecimal diff = MathUtil.divide(y.subtract(z), y);
					if (diff.abs().compareTo(new BigDecimal(1E-5)) > 0)
						ok = false;
				}
			}
		}
		return ok;
	}

	public String getText() {
		return text;
	}

	public String getPlainText() {
		return plainText;
	}

	public BigDecimal getRoundedNumber() {
		// Throws ClassCastException for text values, so matches checks the type before calling.
		return MathUtil.round((BigDecimal) value);
	}

}
