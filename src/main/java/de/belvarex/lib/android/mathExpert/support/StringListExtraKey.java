package de.belvarex.lib.android.mathExpert.support;

/**
 * Contains typed information of messages to the application class. Specifies
 * keys for passing string list type values.
 */

public enum StringListExtraKey
{
	/**
	 * Constant names are used as extra keys, so renaming one changes the key.
	 */
	formulaNameList, formulaCalcList, formulaDisplayList
}
