/*
 * Shows the formula preferences from the formula_settings resource and attaches a
 * NumericRangeFilter to three numeric fields so typed values stay within bounds.
 */
package de.belvarex.lib.android.mathExpert.view;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.text.InputFilter;

import de.belvarex.lib.android.mathExpert.Xml;
import de.belvarex.lib.config.MathUtil;
import de.belvarex.lib.filter.NumericRangeFilter;

/**
 * settings dialog
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(Xml.formula_settings);
		EditTextPreference etp;
		etp = (EditTextPreference) findPreference("decimal_calculation_scale");
		// The calculation scale may go up to MathUtil.extraDigits, while the display scale below
		// is capped five lower, so it cannot be set to the calculation maximum.
		etp.getEditText().setFilters(
				new InputFilter[] { new NumericRangeFilter(1,
						MathUtil.extraDigits) });

		etp = (EditTextPreference) findPreference("decimal_scale");
		etp.getEditText()
				.setFilters(
						new InputFilter[] { new NumericRangeFilter(1,
								MathUtil.extraDigits - 5) });
		etp = (EditTextPreference) findPreference("display_parameter_per_row");
		// Parameters per row accepts 1 through 5.
		etp.getEditText().setFilters(
				new InputFilter[] { new NumericRangeFilter(1, 5) });
	}

}
