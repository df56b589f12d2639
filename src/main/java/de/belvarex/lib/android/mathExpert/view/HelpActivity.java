/*
 * Builds a help screen inside the lnrlytMain layout from intent extras. A rawHtmlFileId extra
 * shows that raw resource as HTML in a WebView. Without it, the formulaId extra selects a catalog
 * formula, and the screen shows its image or expression, its help and general descriptions, and an
 * HTML table of the visible parameter descriptions. Missing extras or an unknown formula show the
 * invalid-parameters error instead.
 */
package de.belvarex.lib.android.mathExpert.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.belvarex.lib.android.mathExpert.Id;
import de.belvarex.lib.android.mathExpert.Layout;
import de.belvarex.lib.android.mathExpert.Strings;
import de.belvarex.lib.android.mathExpert.support.AppUtils;
import de.belvarex.lib.android.mathExpert.support.EngineHolder;
import de.belvarex.lib.android.mathExpert.support.IntExtraKey;
import de.belvarex.lib.android.mathExpert.support.StringExtraKey;
import de.belvarex.lib.model.Formula;
import de.belvarex.lib.model.FormulaCatalog;
import de.belvarex.lib.model.InputRule;

/**
 * Formula help dialog
 */
@SuppressWarnings("deprecation")
public abstract class HelpActivity extends Activity {
	/**
	 * Both WebView loads pass their HTML as UTF-8 text/html with no base URL.
	 */
	private final String mimeType = "text/html";
	private final String encoding = "UTF-8";

	protected abstract int getCatalogResId();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(Layout.help);
		LinearLayout lnrlytMain = (LinearLayout) this
				.findViewById(Id.lnrlytMain);
		Bundle bundle = getIntent().getExtras();
		// Without extras, only the error is shown and the layout stays empty.
		if (bundle == null) {
			AppUtils.showErrorResource(this, Strings.err_invalid_parameters);
		} else {
			// -1 means the extra is absent, which selects the formula-based help below.
			int rawHtmlFileId = AppUtils.getIntExtra(bundle,
					IntExtraKey.rawHtmlFileId, -1);
			if (rawHtmlFileId != -1) {
				// stand alone help
				try {
					String raw = AppUtils.readRawResource(this,
							rawHtmlFileId);
					WebView wv = new WebView(this);
					wv.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					wv.loadDataWithBaseURL(null, raw, mimeType, encoding, null);
					lnrlytMain.addView(wv);
				} catch (Exception e) {
					AppUtils.showException(this, e);
				}
			} else {
				String selectedFormulaId = AppUtils.getStringExtra(bundle,
						StringExtraKey.formulaId);
				FormulaCatalog catalog = EngineHolder.getInstance().getFactory()
						.createItem(this.getApplicationContext(),
								getCatalogResId());
				// A null result is reported as invalid parameters and nothing else is added.
				Formula helpItem = catalog.getFormula(selectedFormulaId);
				if (helpItem == null) {
					AppUtils.showErrorResource(this,
							Strings.err_invalid_parameters);
				} else {
					setTitle(helpItem.label);

					// formula
					if (helpItem.imageId >= 0) {
						// FormulaLoader stores -1 when the imageId attribute is missing, which
						// leads to the text branch that shows the expression string instead.
						View image = AppUtils.createScaledImageView(this,
								helpItem.imageId, false);
						lnrlytMain.addView(image);
					} else {
						TextView label = new TextView(this);
						label.setText(helpItem.expression);
						label.setGravity(Gravity.CENTER_HORIZONTAL);
						lnrlytMain.addView(label);
					}

					if (helpItem.helpDescription != null && helpItem.helpDescription.length() > 0) {
						TextView label = new TextView(this);
						label.setText(helpItem.helpDescription);
						label.setGravity(Gravity.CENTER_HORIZONTAL);
						AppUtils.applyPadding(label);
						lnrlytMain.addView(label);
					}
					// formula description
					if (helpItem.description != null
							&& helpItem.description.length() > 0) {
						TextView label = new TextView(this);
						label.setText(helpItem.description);
						label.setGravity(Gravity.CENTER_HORIZONTAL);
						AppUtils.applyPadding(label);
						// Inserted at index 0, so the general description appears above the image
						// or expression, while the help description added earlier stays below it.
						lnrlytMain.addView(label, 0);
					}

					// parameter table
					StringBuffer html = new StringBuffer();
					html.append("<html><body bgcolor='#FAFAD2'><table border='0'>");
					// A row is added only for parameters that are not hidden and have a non-empty
					// description. The buffer already holds the opening tags, so every row gets a
					// leading newline.
					for (int i = 0; i < helpItem.variables.size(); i++) {
						InputRule par = (InputRule) helpItem.variables.get(i);
						if (!par.hidden && par.description != null
								&& par.description.length() > 0) {
							html.append(String
									.format("%s<tr><td>%s:</td><td>%s</td></tr>",
											html.length() > 0 ? "\n" : "",
											par.label, par.description));
						}
					}
					html.append("</table></body></html>");
					// only when a parameter row was added
					if (html.indexOf("<tr>") >= 0) {
						WebView wv = new WebView(this);
						wv.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
						wv.loadDataWithBaseURL(null, html.toString(), mimeType,
								encoding, null);
						AppUtils.applyPadding(wv);
						lnrlytMain.addView(wv);
					}
				}
			}
		}

	}

}
