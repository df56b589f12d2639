/*
 * An abstract activity that builds an input form for one formula, which it looks up by an id taken
 * from the intent extras. The user fills in known parameters, and the activity solves for the rest
 * and writes the results back into the same fields. buildForm creates one Value per formula
 * variable in paramValues and one EditText per visible variable in inputFields, both keyed by
 * variable label. collectInputs copies field text into those Values before solving or plotting,
 * and calculate copies solved Values back into the fields. Field texts survive recreation through
 * the instance state, and a ShakeDetector is registered only between onResume and onPause.
 */
package de.belvarex.lib.android.mathExpert.view;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputType;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.belvarex.lib.android.mathExpert.Array;
import de.belvarex.lib.android.mathExpert.Id;
import de.belvarex.lib.android.mathExpert.Layout;
import de.belvarex.lib.android.mathExpert.Raw;
import de.belvarex.lib.android.mathExpert.Strings;
import de.belvarex.lib.android.mathExpert.support.AppUtils;
import de.belvarex.lib.android.mathExpert.support.BooleanExtraKey;
import de.belvarex.lib.android.mathExpert.support.EngineHolder;
import de.belvarex.lib.android.mathExpert.support.IntExtraKey;
import de.belvarex.lib.android.mathExpert.support.PlotBoundKey;
import de.belvarex.lib.android.mathExpert.support.SettingsStore;
import de.belvarex.lib.android.mathExpert.support.ShakeDetector;
import de.belvarex.lib.android.mathExpert.support.StringExtraKey;
import de.belvarex.lib.android.mathExpert.support.StringListExtraKey;
import de.belvarex.lib.config.MathFailure;
import de.belvarex.lib.config.MathUtil;
import de.belvarex.lib.config.SolveException;
import de.belvarex.lib.filter.TextExport;
import de.belvarex.lib.graph.EquationSolver;
import de.belvarex.lib.model.FormatOptions;
import de.belvarex.lib.model.Formula;
import de.belvarex.lib.model.InputRule;
import de.belvarex.lib.model.Value;
import de.belvarex.lib.model.ValueType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public abstract class CalculatorActivity extends BaseActivity {

	private static final String TAG = CalculatorActivity.class.getSimpleName();

	/**
	 * Activity that openPlot starts with the substituted plot formulas, their names and the
	 * evaluated axis bounds.
	 */
	protected abstract Class getPlotActivityClass();

	/**
	 * Activity started both by openFormulaInfo, with the formula id, and by the help option, with
	 * a raw help file id.
	 */
	protected abstract Class getHelpActivityClass();

	/**
	 * Set only by buildForm when the intent carries extras. canPlot, openPlot and the options
	 * handlers read it without a null check, so they expect buildForm to have loaded it.
	 */
	Formula formula = null;
	/**
	 * Maps variable label to its EditText, for visible variables only; hidden variables never get
	 * an entry here.
	 */
	private Hashtable inputFields = new Hashtable();
	/**
	 * Maps variable label to its Value for every variable, hidden ones included. It is passed to
	 * EquationSolver for solving, evaluation and substitution, and calculate copies its Values
	 * back into the fields after solving.
	 */
	private Hashtable paramValues = new Hashtable();
	/**
	 * Result strings from the last successful solve, shown by showCalcDescription. Null before the
	 * first calculation and after resetInputs.
	 */
	private List results = null;

	/**
	 * Label of the field whose context menu was opened last, set in onCreateContextMenu and read
	 * in onContextItemSelected.
	 */
	private String selectedParamName = null;

	private SensorManager sensorManager = null;
	private ShakeDetector shakeDetector = null;
	
	private FormatOptions config;

	/**
	 * Returns how many enabled fields hold text. For example, with field a enabled holding "2",
	 * field b enabled and empty, and field c disabled, it returns 1. It sets a's Value and clears
	 * b's. It clears c's Value only when skipDisabled is true.
	 */
	private int collectInputs(boolean skipDisabled) {
		String fieldName = null;
		EditText tf = null;
		Value pd = null;

		int cnt = 0;
		for (Enumeration en = inputFields.keys(); en.hasMoreElements();) {
			fieldName = (String) en.nextElement();
			tf = (EditText) inputFields.get(fieldName);
			pd = (Value) paramValues.get(fieldName);

			if (tf.isEnabled()) {
				String value = tf.getText().toString();
				if (value == null || value.length() <= 0) {
					pd.clear();
				} else {
					cnt++;
					// The Value is rewritten only when its text differs from the field, so a Value
					// whose text already matches the field is left untouched.
					if (isInputChanged(tf, pd)) {
						pd.setText(value);
					}
				}
			} else if (skipDisabled) {
				pd.clear();
			}
		}
		return cnt;
	}

	/**
	 * A null or empty Value yields the Strings.empty resource text. An inexact Value is shown in
	 * italics over its whole text.
	 */
	private Editable createEditable(Value pd) {
		Editable e = null;
		if (Value.isNullOrEmpty(pd)) {
			e = Editable.Factory.getInstance().newEditable(
					getResources().getString(Strings.empty));
		} else {
			String text = pd.getText();
			e = Editable.Factory.getInstance().newEditable(text);
			if (pd.isInexact()) {
				e.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0,
						text.length(),
						android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return e;
	}

	/**
	 * Appends one TableRow holding the given views in list order. Callers clear the list right
	 * after, so the same list can collect the next row.
	 */
	private void addRow(TableLayout tableLayout, List items) {
		TableRow tableRow;
		tableRow = new TableRow(this);

		for (int i = 0; i < items.size(); i++) {
			tableRow.addView((View) items.get(i));
		}

		tableLayout.addView(tableRow);
	}

	/**
	 * True when the field is null, the Value is null or empty, or the texts differ. For example, a
	 * field showing "3.5" over a Value whose text is "3.5" gives false.
	 */
	private boolean isInputChanged(EditText inputField, Value value) {
		if (inputField == null || Value.isNullOrEmpty(value)) {
			return true;
		}
		String v = inputField.getText().toString();
		return (v.compareTo(value.getText()) != 0);
	}

	/**
	 * Evaluates the expression with the current paramValues available as variables. openPlot uses
	 * it for the axis bounds and catches IllegalArgumentException around each call.
	 */
	private BigDecimal parseDecimal(String s) {
		return EquationSolver.evaluate(s, paramValues);
	}

	/**
	 * Value.useScientific is static, so the engineering style setting applies to every Value in
	 * the process. A failure only shows the error and leaves config as it was.
	 */
	private void loadConfig() {
		try {
			config = SettingsStore.loadSettings(this);
			Value.useScientific = config.engineeringStyle;
		} catch (Exception e) {
			showError(e);
		}
	}

	/**
	 * Collects inputs, clearing the read-only outputs first, then validates, solves and writes
	 * every Value back into its field. Any exception shows an error and falls through to the
	 * blanking loop at the end.
	 */
	final void calculate() {
		try {
			// The count only covers enabled fields that hold text. Read-only parameters have
			// disabled fields, so the count equals the field count only when every field is filled
			// by hand and nothing is left to solve for.
			if (collectInputs(true) == inputFields.size()) {
				showMessageRes(Strings.err_no_calculation_param);
				return;
			}
			// Also false when no formula is loaded, so solve is never reached without one.
			if (!validateInputs()) {
				return;
			}

			results = EquationSolver.solve(formula, paramValues, false);

			String fieldName = null;
			EditText tf = null;
			Value pd = null;

			// Every field is rewritten, inputs included, so typed text is replaced by the Value's
			// own text, in italics when the Value is inexact.
			for (Enumeration en = inputFields.keys(); en.hasMoreElements();) {
				fieldName = (String) en.nextElement();
				pd = (Value) paramValues.get(fieldName);

				tf = (EditText) inputFields.get(fieldName);
				tf.setText(createEditable(pd));
			}

			// Validates again after solving, so a solved value that breaks a rule still produces a
			// toast. The return value is not used.
			validateInputs();
			// A successful run returns here, so the blanking loop below only runs after an
			// exception.
			return;

		} catch (MathFailure mx) {
			showError(mx);
		} catch (SolveException sx) {
			showError(sx);
		} catch (Exception ex) {
			showError(ex);
		}

		// After a failure, disabled read-only fields are blanked so no earlier result stays on
		// screen. Enabled fields keep what the user typed.
		for (Enumeration en = inputFields.keys(); en.hasMoreElements();) {
			EditText tf = (EditText) inputFields
					.get(en.nextElement());
			if (tf != null) {
				if (!tf.isEnabled()) {
					tf.setText(createEditable(null));
				}
			}
		}

	}

	/**
	 * Checks every formula variable whose Value is present and not null, hidden ones included,
	 * first against its type and then against its range. It does not stop at the first failure:
	 * each failing check shows its own toast and sets the result to false.
	 */
	private boolean validateInputs() {
		boolean ok = false;

		if (formula != null) {
			ok = true;
			InputRule rule = null;
			Value pd = null;
			for (int i = 0; i < formula.variables.size(); i++) {
				rule = (InputRule) formula.variables.get(i);
				pd = (Value) paramValues.get(rule.label);

				if (pd == null || pd.isNull()) {
					continue;
				}

				// validate on typedef
				if (!rule.isValid(pd)) {
					String[] validations = getResources().getStringArray(
							Array.paramobj_validation_type);
					// The kind's ordinal indexes the paramobj_validation_type array, so the array
					// must list one entry per kind in enum order.
					String type = validations[rule.kind.ordinal()];
					ok = false;
					showToast(getResources().getString(
							Strings.err_parameter_validation_failed)
							+ "\n" + rule.label + ": " + type);
				}

				// validate value range
				if (!rule.inRange(pd)) {
					// Builds "min, leq symbol, value, leq symbol, max", dropping a side whose
					// bound is null. For example, with only a minimum of 0 and a value of 12, it
					// reads "0", the symbol, then "12".
					String rng = "";
					if (rule.minimum != null) {
						rng = Value.format(rule.minimum)
								+ getResources().getString(
										Strings.lbl_symbol_leq);
					}
					// Appends the Editable's text, that is the Value's text or the empty resource.
					rng += createEditable(pd);
					if (rule.maximum != null) {
						rng += getResources().getString(
								Strings.lbl_symbol_leq)
								+ Value.format(rule.maximum);
					}

					ok = false;
					showToast(getResources().getString(
							Strings.err_parameter_validation_failed)
							+ "\n" + rule.label + ": " + rng);

				}

			}
		}

		return ok;
	}

	/**
	 * Joins the result strings, each followed by a blank line. It returns true even without
	 * results, so the menu item always counts as handled.
	 */
	private boolean showCalcDescription() {
		if (results != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < results.size(); i++) {
				sb.append((String) results.get(i));
				sb.append("\n\n");
			}
			showTitledMessage(getResources().getString(Strings.tl_calc_desc),
					sb.toString());
		}

		return true;
	}

	/**
	 * Passes only the formula id. It does nothing without a formula but still reports the item as
	 * handled.
	 */
	final boolean openFormulaInfo() {

		if (formula != null) {
			Intent intent = new Intent(this, getHelpActivityClass());
			AppUtils.putStringExtra(intent, StringExtraKey.formulaId, formula.id);
			startActivity(intent);
		}

		return true;
	}

	/**
	 * Refreshes the Values from the fields without clearing outputs, then asks the solver whether
	 * the plot conditions hold. Returns false when the formula has no plot.
	 */
	final boolean canPlot() {
		boolean doPlot = false;
		if (formula.plot != null) {
			collectInputs(false);
			doPlot = EquationSolver.checkConditions(formula.plot.conditions, paramValues);
		}
		return doPlot;
	}

	/**
	 * Drives whether the calculation-description menu item is enabled.
	 */
	private boolean hasResults() {
		if (results != null && results.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Clears every field to the empty resource and every Value, hidden ones included. It then
	 * drops the results, which disables the calculation-description item on the next menu
	 * preparation.
	 */
	final boolean resetInputs() {

		for (Enumeration en = inputFields.keys(); en.hasMoreElements();) {
			String fieldName = (String) en.nextElement();
			EditText textField = (EditText) inputFields.get(fieldName);
			textField.setText(createEditable(null));
		}

		for (Enumeration en = paramValues.keys(); en.hasMoreElements();) {
			String fieldName = (String) en.nextElement();
			Value value = (Value) paramValues.get(fieldName);
			value.clear();
		}

		if (results != null) {
			results.clear();
			results = null;
		}
		return true;
	}

	/**
	 * Maps a value type to soft-keyboard flags. Types not listed, and the default, get a plain
	 * number keyboard without sign or decimal point.
	 */
	protected int getInputType(ValueType valueType) {
		int inputType = InputType.TYPE_CLASS_NUMBER;
		switch (valueType) {
		case decimalSigned:
		case angle:
			inputType = InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED
					| InputType.TYPE_NUMBER_FLAG_DECIMAL;
			break;
		case decimalUnsigned:
			inputType = InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL;
			break;
		case integerSigned:
			inputType = InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;
		case text:
			inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE;
			break;
		default:
			break;
		}
		return inputType;
	}

	/**
	 * Menu items carry no ids, so the choice is made by comparing the item title with the same
	 * resource strings that onCreateContextMenu used. Per-parameter paste items are titled as the
	 * paste string, a colon and a label.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		EditText inputField = (EditText) inputFields.get(selectedParamName);
		Value selectedField = (Value) paramValues.get(selectedParamName);
		String pasteStr = getString(Strings.menu_context_paste);
		String copyStr = getString(Strings.menu_context_copy);

		String copyAllStr = getString(Strings.menu_context_copy_all);
		String pasteAllStr = getString(Strings.menu_context_paste_all);
		String deleteStr = getString(Strings.menu_context_delete);
		String deleteAllStr = getString(Strings.menu_context_delete_all);

		if (inputField != null && selectedField != null) {
			ClipboardManager cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			String title = menuItem.getTitle().toString();
			// Copies the raw field text when it differs from the Value; otherwise it copies the
			// Value's plain text instead of its display text.
			if (copyStr.compareTo(title) == 0) {
				String clipText = null;
				if (isInputChanged(inputField, selectedField)) {
					clipText = inputField.getText().toString();
				} else {
					clipText = selectedField.getPlainText();
				}
				cb.setText(clipText);
				return true;
			} else if (copyAllStr.compareTo(title) == 0) {
				// Writes one TextExport entry per field, in the Hashtable's enumeration order,
				// which has no fixed ordering.
				StringBuffer clipText = new StringBuffer();
				EditText tf = null;
				Value pd = null;
				String fieldName = null;
				String fieldValue = null;
				for (Enumeration en = inputFields.keys(); en.hasMoreElements();) {
					fieldName = (String) en.nextElement();
					tf = (EditText) inputFields.get(fieldName);
					pd = (Value) paramValues.get(fieldName);
					if (isInputChanged(tf, pd)) {
						fieldValue = tf.getText().toString();
					} else {
						fieldValue = pd.getPlainText();
					}

					TextExport.appendEntry(clipText, fieldName, fieldValue);
				}
				cb.setText(clipText.toString());
				return true;
			} else if (pasteStr.compareTo(title) == 0) {
				// This plain paste is offered only when the clipboard did not parse as entries, so
				// the whole clipboard text goes into the field.
				inputField.setText(cb.getText());
				return true;
			} else if (title.startsWith(pasteStr + ":")) {
				String paramName = title.substring(pasteStr.length() + 1);
				String inStr = cb.getText().toString();
				if (!TextExport.isEmpty(inStr)) {
					Hashtable vals = TextExport.parseEntries(inStr);
					if (vals != null) {
						inputField.setText((CharSequence) vals.get(paramName));
					}
				}
				return true;
			} else if (pasteAllStr.compareTo(title) == 0) {
				// Writes each parsed entry into the field with the same label. Entries whose label
				// has no field are skipped.
				String inStr = cb.getText().toString();
				if (!TextExport.isEmpty(inStr)) {
					Hashtable vals = TextExport.parseEntries(inStr);
					if (vals != null) {
						String fieldName = null;
						String fieldValue = null;
						EditText tf = null;

						for (Enumeration en = vals.keys(); en
								.hasMoreElements();) {
							fieldName = (String) en.nextElement();
							fieldValue = (String) vals.get(fieldName);
							tf = (EditText) inputFields.get(fieldName);
							if (tf != null) {
								tf.setText(fieldValue);
							}
						}

						return true;
					}
				}
				return true;
			} else if (deleteAllStr.compareTo(title) == 0) {
				resetInputs();
				return true;
			} else if (deleteStr.compareTo(title) == 0) {
				// Only the field text is cleared; its Value is updated at the next collectInputs.
				inputField.setText("");
				return true;
			} else {
				return super.onContextItemSelected(menuItem);
			}
		} else {
			return super.onContextItemSelected(menuItem);
		}
	}

	/**
	 * Loads the settings, then the formula named by the intent. It adds the header views and the
	 * calculate, plot and info buttons, sizes the columns and builds the input rows. Without
	 * extras it only shows an error and formula stays null.
	 */
	protected void buildForm() {

		loadConfig();
		
		Intent thisIntent = getIntent();
		Bundle extras = thisIntent.getExtras();

		if (extras != null) {
			String idFormula = AppUtils.getStringExtra(extras, StringExtraKey.formulaId);
			// getDbId selects which formula database the engine factory opens.
			formula = EngineHolder.getInstance().getFactory()
					.createItem(getApplicationContext(), getDbId())
					.getFormula(idFormula);
			this.setTitle(formula.label);

			final TableLayout tlInputParams = (TableLayout) findViewById(Id.tblytCalculation);
			final LinearLayout vMain = (LinearLayout) findViewById(Id.lnrlytMain);
			final LinearLayout vButtons = (LinearLayout) findViewById(Id.lnrlytBtn);

			// insert header image / expression
			if (formula.imageId >= 0) {
				View imageView = AppUtils.createScaledImageView(this, formula.imageId, formula.variables.size() > 0);
				vMain.addView(imageView, 0);
			} else if (formula.expression != null
					&& formula.expression.length() > 0) {
				TextView tvExpression = new TextView(this);
				tvExpression.setText(formula.expression);
				tvExpression.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
				AppUtils.applyPadding(tvExpression);
				vMain.addView(tvExpression, 0);
			}

			// insert title
			if (formula.description != null && formula.description.length() > 0) {
				TextView tvTitle = new TextView(this);
				tvTitle.setText(formula.description);
				tvTitle.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
				AppUtils.applyPadding(tvTitle);
				vMain.addView(tvTitle, 0);

			}

			// insert calc button
			if (formula.derivedFormulas.size() > 0) {
				Button btnCalc = new Button(this);
				btnCalc.setText(Strings.lbl_calc);
				btnCalc.setGravity(android.view.Gravity.CENTER);
				btnCalc.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				btnCalc.setOnClickListener(new CalculateClickListener(this));
				vButtons.addView(btnCalc);
			}

			// insert plot button
			if (formula.plot != null) {
				Button btnPlot = new Button(this);
				btnPlot.setText(Strings.lbl_plot);
				btnPlot.setGravity(android.view.Gravity.CENTER);
				btnPlot.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				btnPlot.setOnClickListener(new PlotClickListener(this));
				vButtons.addView(btnPlot);
			}

			// insert info button
			boolean hasFormulaHelp = false;
			for (int i = 0; i < formula.variables.size(); i++) {
				InputRule param = (InputRule) formula.variables.get(i);
				if (!param.hidden && param.description != null && param.description.length() > 0) {
					hasFormulaHelp = true;
					break;
				}
			}
			if (hasFormulaHelp || (formula.helpDescription != null && formula.helpDescription.length() > 0)) {
				Button btnDescription = new Button(this);
				btnDescription.setText(" ? ");
				btnDescription.setGravity(android.view.Gravity.CENTER);
				btnDescription.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				btnDescription.setOnClickListener(new InfoClickListener(this));
				vButtons.addView(btnDescription);
			}

			// initialisiere ParameterName-Default-Breite
			TextView tvTemp = new TextView(this);
			int widthCell1 = 0;
			for (int iIndex = 0; iIndex < formula.variables.size(); iIndex++) {
				InputRule param = (InputRule) formula.variables.get(iIndex);

				// Angle units are assigned from the global angle mode for every angle variable,
				// hidden ones included, before any label is measured.
				if (param.valueType == ValueType.angle) {
					switch (MathUtil.angleMode) {
					case DEG:
						param.unit =  getString(Strings.uom_deg);
						break;
					case RAD:
						param.unit =  getString(Strings.uom_rad);
						break;
					case GRAD:
						param.unit =  getString(Strings.uom_grad);
						break;
					default:
						break;
					}
				}

				if (param.hidden) {
					continue;
				}

				int ww = AppUtils.measureTextWidth(tvTemp.getPaint(),
						param.getLabel());
				if (ww > widthCell1) {
					widthCell1 = ww;
				}
			}

			// The formula's parameters per row if positive, else the configured number, is the
			// widest number of parameters per row tried.
			int indexIncrement = formula.parametersPerRow > 0 ? formula.parametersPerRow : config.parametersPerRow;
			int largeWidth = AppUtils.getScreenWidth(this);
			int widthCell3 = (largeWidth / indexIncrement) - widthCell1;
			int smallWidth =  AppUtils.getScreenWidthUnits(this);
			int maxCellPerRow =  indexIncrement * 2;
			// reduce the columns per row until the input fields are wider than the labels
			for (int iIndex = indexIncrement; iIndex > 0; iIndex--) {
				// Each parameter fills four cells (spacer, label, field, spacer), so iIndex
				// parameters per row allow iIndex * 4 cells.
				maxCellPerRow = iIndex * 4;
				// Field width is the screen share per parameter minus the label width and two
				// spacers. For example, a width of 480 split 2 ways, with labels 100 and spacers
				// 10, gives 240 - 100 - 20 = 120, which beats 100 and stops the loop.
				widthCell3 = (largeWidth / iIndex) - widthCell1 - (smallWidth*2);
				if (widthCell3 > widthCell1) {
					break;
				}
				// With one parameter per row the loop ends whatever width results, even if the
				// field is not wider than the label.
				if (iIndex == 1) {
					break;
				}
			}

			List row = new ArrayList();
			int cntReadOnly = 0;

			for (int index = 0; index < formula.variables.size(); index++) {
				InputRule param = (InputRule) formula.variables.get(index);
				// Every variable gets a Value before hidden ones are skipped, so the solver sees
				// hidden variables even though they have no field.
				paramValues.put(param.label, new Value(param.valueType));
				if (param.hidden) {
					continue;
				}

				if (param.readOnly) {
					cntReadOnly++;
				}

				// Once exactly one read-only parameter has been seen, each further visible
				// parameter starts a new row, until a second read-only one is counted.
				if (row.size() > 0 && cntReadOnly == 1) {
					addRow(tlInputParams, row);
					row.clear();
				}

				// After each parameter the row size is a multiple of four, so every parameter
				// after the first in a row is preceded by one blank TextView. With two parameters
				// a row has 4 + 1 + 4 = 9 cells.
				if (row.size() > 0 && (row.size() % 2) == 0) {
					row.add(new TextView(this));
				}

				tvTemp = new TextView(this);
				tvTemp.setWidth(smallWidth);
				row.add(tvTemp);

				TextView tvInput = new TextView(this);
				tvInput.setText(param.getLabel());
				tvInput.setWidth(widthCell1);
				row.add(tvInput);

				EditText inputField = new EditText(this);
				// Read-only parameters are outputs: their fields cannot be edited or focused, and
				// calculate() fills them.
				inputField.setEnabled(!param.readOnly);
				inputField.setFocusable(!param.readOnly);
				inputField.setWidth(widthCell3);

				// With the system keyboard every field takes free text instead of a numeric keyboard.
				if (config.useSystemKeyboard) {
					inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
				} else {
					inputField.setInputType(getInputType(param.valueType));
				}

				registerForContextMenu(inputField);
				row.add(inputField);

				tvTemp = new TextView(this);
				tvTemp.setWidth(smallWidth);
				row.add(tvTemp);

				// Only fields registered here take part in collecting, resetting, clipboard
				// handling and state saving.
				inputFields.put(param.label, inputField);

				// With two parameters per row the limit is 8: after the first parameter the row
				// has 4 cells, after the second 9, so the row is emitted.
				if (row.size() >= maxCellPerRow) {
					addRow(tlInputParams, row);
					row.clear();
				}
			}
			// Flushes a last, partly filled row.
			if (row.size() > 0) {
				addRow(tlInputParams, row);
				row.clear();
			}
		} else {
			showMessageRes(Strings.err_invalid_parameters);
		}
	}

	/**
	 * Refreshes the Values without clearing outputs, checks the plot conditions and substitutes
	 * the Values into each plot formula. It starts the plot activity with the usable formulas and
	 * the axis bounds that evaluate. Always returns true; other exceptions are shown as errors.
	 */
	protected boolean openPlot() {
		try {
            if (formula.plot != null) {
                collectInputs(false);
                boolean conditionsFulfilled = EquationSolver.checkConditions(formula.plot.conditions, paramValues);
                if (conditionsFulfilled) {
                    final ArrayList names = new ArrayList();
                    final ArrayList formulas = new ArrayList();
                    final ArrayList displays = new ArrayList();
                    String[] scriptItems = null;
                    for (int index = 0; index < formula.plot.formulas.size(); index++) {
                        scriptItems = EquationSolver.substituteVariables((String) formula.plot.formulas.get(index), paramValues);
                        // A substitution is used only with at least three items and non-empty
                        // items 0 and 2. Item 0 becomes the calculation formula and item 2 the
                        // display text; item 1 is not used. The name comes from plot.names at the
                        // same index.
                        if (scriptItems != null && scriptItems.length >= 3) {
                            if (!TextExport.isEmpty(scriptItems[0])
                                    && !TextExport.isEmpty(scriptItems[2])) {
                                formulas.add(scriptItems[0]);
                                displays.add(scriptItems[2]);
                                names.add((String) formula.plot.names
                                        .get(index));
                            }
                        }
                    }
                    // If no formula survived the filter, nothing is started and the call still
                    // reports success.
                    if (formulas.size() > 0) {
                        Intent intent = new Intent(this, getPlotActivityClass());
                        AppUtils.putStringArrayListExtra(intent, StringListExtraKey.formulaNameList, names);
                        AppUtils.putStringArrayListExtra(intent, StringListExtraKey.formulaCalcList, formulas);
                        AppUtils.putStringArrayListExtra(intent, StringListExtraKey.formulaDisplayList, displays);

                        if (!TextExport.isEmpty(formula.plot.xMin)) {
                            try {
                                // A bound whose expression throws IllegalArgumentException is left
                                // out of the intent rather than stopping the plot.
                                AppUtils.putFloatExtra(intent, PlotBoundKey.xMin, parseDecimal(formula.plot.xMin).floatValue());
                            } catch (IllegalArgumentException e1) {
                                // error in calculating the value
                            }
                        }
                        if (!TextExport.isEmpty(formula.plot.xMax)) {
                            try {
                                AppUtils.putFloatExtra(intent, PlotBoundKey.xMax, parseDecimal(formula.plot.xMax).floatValue());
                            } catch (IllegalArgumentException e1) {
                            }
                        }
                        if (!TextExport.isEmpty(formula.plot.yMin)) {
                            try {
                                AppUtils.putFloatExtra(intent, PlotBoundKey.yMin, parseDecimal(formula.plot.yMin).floatValue());
                            } catch (IllegalArgumentException e1) {
                            }
                        }
                        if (!TextExport.isEmpty(formula.plot.yMax)) {
                            try {
                                AppUtils.putFloatExtra(intent,  PlotBoundKey.yMax, parseDecimal(formula.plot.yMax).floatValue());
                            } catch (IllegalArgumentException e1) {
                            }
                        }

                        AppUtils.putBooleanExtra(intent, BooleanExtraKey.autoScaleY,  formula.plot.autoScaleY);
                        AppUtils.putStringExtra(intent, StringExtraKey.varName, formula.plot.varName );
                        AppUtils.putStringExtra(intent, StringExtraKey.activityTitle, formula.plot.label);
                        // A help file id is passed only when it is non-negative.
                        if (formula.plot.helpFileId >= 0) {
                            AppUtils.putIntExtra(intent, IntExtraKey.rawHtmlFileId, formula.plot.helpFileId );
                        }
                        startActivity(intent);
                    }
                    return true;
                }

            }
        } catch (Exception e) {
		    showError(e);
        }
        return true;
    }

	/**
	 * The layout must be set before buildForm, which finds its containers by id. The shake
	 * detector exists only when the sensor service is available and is registered later in
	 * onResume. Errors from building the form are shown instead of ending the activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.calculation);
		try {
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			if (sensorManager != null) {
				shakeDetector = new ShakeDetector();
				shakeDetector.setListener(new ResetShakeListener(this));
			}

			buildForm();

		} catch (Exception e) {
			showError(e);
		}

	}

	/**
	 * Finds the label of the pressed field by identity, then adds the menu items by resource id,
	 * so their titles equal the strings compared in onContextItemSelected. Clipboard text that
	 * does not parse as entries offers a plain paste. Parseable text offers paste-all plus a paste
	 * item for every formula variable, hidden or not, whose label appears in it.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		if (v instanceof EditText) {
			selectedParamName = null;

			// The loop stops at the first matching field.
			for (Enumeration en = inputFields.keys(); selectedParamName == null
					&& en.hasMoreElements();) {
				String fieldName = (String) en.nextElement();
				EditText f = (EditText) inputFields.get(fieldName);
				if (f == v) {
					selectedParamName = fieldName;
				}
			}

			if (selectedParamName != null) {
				menu.clear();

				menu.setHeaderTitle(Strings.app_name_math_expert_lib);
				menu.add(Strings.menu_context_copy);
				menu.add(Strings.menu_context_delete);
				menu.add(Strings.menu_context_copy_all);
				menu.add(Strings.menu_context_delete_all);
				ClipboardManager cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				CharSequence csq = cb.getText();
				if (csq != null) {
					String inStr = csq.toString();
					if (!TextExport.isEmpty(inStr)) {
						Hashtable vals = TextExport.parseEntries(inStr);
						if (vals == null) {
							menu.add(Strings.menu_context_paste);
						} else {
							menu.add(Strings.menu_context_paste_all);
							String prefix = getString(Strings.menu_context_paste)
									+ ":";
							InputRule param = null;
							for (int i = 0; i < formula.variables.size(); i++) {
								param = (InputRule) formula.variables.get(i);
								if (vals.get(param.label) != null) {
									menu.add(prefix + param.label);
								}
							}
						}
					}
				}

			}
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(de.belvarex.lib.android.mathExpert.Menu.menu_calc_activity,
				menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean res = false;

		int id = menuItem.getItemId();
		// Adds the formula id to the formulaIds of the item from the engine factory, then persists
		// that list through SettingsStore.
		if (id == Id.opt_menu_favorite_add) {
			EngineHolder.getInstance().getFactory()
					.createItem(getApplicationContext(), getDbId()).formulaIds
					.add(formula.id);
			SettingsStore.saveFavorites(this, EngineHolder.getInstance().getFactory()
					.createItem(getApplicationContext(), getDbId()).formulaIds);
			res = true;
		} else if (id == Id.opt_menu_favorite_delete) {
			EngineHolder.getInstance().getFactory()
					.createItem(getApplicationContext(), getDbId()).formulaIds
					.remove(formula.id);
			SettingsStore.saveFavorites(this, EngineHolder.getInstance().getFactory()
					.createItem(getApplicationContext(), getDbId()).formulaIds);
			res = true;
		} else if (id == Id.opt_menu_calc_desc) {
			res = showCalcDescription();
		} else if (id == Id.opt_menu_reset) {
			res = resetInputs();
		} else if (id == Id.opt_menu_help) {
			final Intent intent = new Intent(this, getHelpActivityClass());
			// helpFileId is used as the raw help file id when non-negative, otherwise the general
			// app info page.
			AppUtils.putIntExtra(intent, IntExtraKey.rawHtmlFileId , (formula.helpFileId >= 0 ? formula.helpFileId
					: Raw.formula_app_info));
			startActivity(intent);
			res = true;
		} else if (id == Id.opt_menu_info) {
			res = openFormulaInfo();
		} else {
			Log.w(TAG, "unbekannte Option gewaehlt: " + menuItem);
			res = super.onOptionsItemSelected(menuItem);
		}
		return res;
	}

	@Override
	protected void onPause() {
		if (sensorManager != null && shakeDetector != null) {
			sensorManager.unregisterListener(shakeDetector);
		}
		super.onPause();
	}

	/**
	 * The calculation description is enabled only after a solve produced results. Exactly one of
	 * the add and delete favourite items is visible.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem mi = menu.findItem(Id.opt_menu_calc_desc);
		mi.setEnabled(hasResults());

		// Without a loaded formula, nothing can be a favourite.
		boolean isFavorite = formula != null && EngineHolder
				.getInstance()
				.getFactory()
				.createItem(getApplicationContext(), getDbId())
				.formulaIds.contains(formula.id);

		mi = menu.findItem(Id.opt_menu_favorite_add);
		mi.setVisible(!isFavorite);

		mi = menu.findItem(Id.opt_menu_favorite_delete);
		mi.setVisible(isFavorite);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// Reloads the settings so the process-wide scientific flag matches them again.
		loadConfig();

		if (savedInstanceState != null) {
			String fieldName = null;
			EditText tf = null;

			// Runs after onCreate has built the fields, so inputFields is filled. A label with no
			// saved entry gets null text. Only the texts come back; the Values are refilled at the
			// next collectInputs.
			for (Enumeration en = inputFields.keys(); en.hasMoreElements();) {
				fieldName = (String) en.nextElement();
				tf = (EditText) inputFields.get(fieldName);
				if (tf != null) {
					String v = savedInstanceState.getString("PARAM_NAME_"
							+ fieldName);
					tf.setText(v);
				}
			}
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (sensorManager != null && shakeDetector != null) {
			// Listens to the default accelerometer at UI rate until onPause unregisters it.
			sensorManager.registerListener(shakeDetector,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			String fieldName = null;
			EditText tf = null;

			for (Enumeration en = inputFields.keys(); en.hasMoreElements();) {
				fieldName = (String) en.nextElement();
				tf = (EditText) inputFields.get(fieldName);
				if (tf != null) {
					// The key prefix must match the one read in onRestoreInstanceState.
					outState.putString("PARAM_NAME_" + fieldName, tf.getText()
							.toString());
				}
			}
		}

		super.onSaveInstanceState(outState);
	}

}
