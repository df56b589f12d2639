package de.belvarex.lib.android.mathExpert.support;

/**
 * Contains typed information of messages to the application class. Specifies
 * keys for boolean type values.
 */
public enum BooleanExtraKey
{
	/**
	 * Constant names are used as extra keys, so renaming one changes the key.
	 */
	autoScaleY, ackLicence
}
