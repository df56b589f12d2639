/*
 * Shows the plot preferences from the plot_settings resource and limits what can be typed into the
 * plot_points field.
 */
package de.belvarex.lib.android.mathExpert.view;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.text.InputFilter;

import de.belvarex.lib.android.mathExpert.Xml;
import de.belvarex.lib.filter.NumericRangeFilter;

/**
 * Plot configuration dialog
 */
public class PlotSettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(Xml.plot_settings);
		EditTextPreference etp;
		// The cast relies on plot_settings defining an EditTextPreference with the key
		// plot_points.
		etp = (EditTextPreference) findPreference("plot_points");
		// Restricts typed input to 1 through 1000.
		etp.getEditText().setFilters(
				new InputFilter[] { new NumericRangeFilter(1, 1000) });
	}

}
