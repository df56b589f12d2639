package de.belvarex.lib.android.mathExpert.support;

/**
 * Contains typed information of messages to the application class. Specifies
 * keys for passing string type values.
 */
public enum StringExtraKey
{
	/**
	 * Constant names are used as extra keys, so renaming one changes the key.
	 */
	activityTitle, varName, categoryId, subCategoryId, formulaId
}
