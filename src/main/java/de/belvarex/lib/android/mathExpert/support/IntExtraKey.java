package de.belvarex.lib.android.mathExpert.support;

/**
 * Contains typed information of messages to the application class. Specifies
 * keys for integer type values.
 */
public enum IntExtraKey
{
	/**
	 * Constant names are used as extra keys, so renaming one changes the key.
	 */
	rawHtmlFileId, ptCount
}
