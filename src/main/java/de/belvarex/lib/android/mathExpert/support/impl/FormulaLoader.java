/*
 * Builds a FormulaCatalog from an Android XML resource and caches it in this instance. createItem
 * parses on the first call only and then attaches the stored favorites; later calls return the
 * same catalog whatever resource id they pass. parseCatalog reads the document as a flat stream of
 * start tags. It keeps the most recently seen category, sub-category, formula, result and plot as
 * the current parents, so each element joins whichever parent came before it in document order.
 * readLocalizedAttribute turns resource-reference attributes into display text, and any parse
 * failure discards the partial catalog and surfaces as IllegalArgumentException.
 */
package de.belvarex.lib.android.mathExpert.support.impl;

import android.content.Context;
import android.content.res.XmlResourceParser;

import de.belvarex.lib.android.mathExpert.Strings;
import de.belvarex.lib.android.mathExpert.support.AppUtils;
import de.belvarex.lib.android.mathExpert.support.ItemFactory;
import de.belvarex.lib.android.mathExpert.support.SettingsStore;
import de.belvarex.lib.config.MathUtil;
import de.belvarex.lib.filter.TextExport;
import de.belvarex.lib.model.ChoiceSet;
import de.belvarex.lib.model.Condition;
import de.belvarex.lib.model.Formula;
import de.belvarex.lib.model.FormulaCatalog;
import de.belvarex.lib.model.FormulaCategory;
import de.belvarex.lib.model.Group;
import de.belvarex.lib.model.InputRule;
import de.belvarex.lib.model.Problem;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Loads and parses the formula catalog from an XML resource
 */
public class FormulaLoader implements ItemFactory {

	/**
	 * Cached result. It stays null until a parse succeeds and is reset to null when one fails, so
	 * the next createItem call parses again.
	 */
	private FormulaCatalog catalog = null;

	/**
	 * Resolves an attribute that holds a string resource reference to its text. A missing or empty
	 * attribute yields the Strings.empty text. A value that getAttributeResourceValue cannot read
	 * as a resource reference returns the -1 default, which is logged and also yields
	 * Strings.empty.
	 */
	private String readLocalizedAttribute(Context context,
			XmlResourceParser parser, String attributeName) {
		String ret;
		String attr = parser.getAttributeValue(null, attributeName);
		if (attr == null || attr.length() == 0) {
			ret = context.getResources().getString(Strings.empty);
		} else {
			int id = parser.getAttributeResourceValue(null, attributeName, -1);
			if (id == -1) {
				AppUtils.logError("Resource for attribute " + attr
						+ " not found.");
				ret = context.getResources().getString(Strings.empty);
			} else {
				try {
					ret = context.getResources().getString(id);
				} catch (Exception e) {
					AppUtils.logError("Error getString for attribute " + attr
							+ ": " + e.getMessage());
					// A failed lookup yields a visible marker instead of throwing, so one bad
					// label does not abort the whole catalog load.
					ret = "???";
				}
			}
		}
		return ret;
	}

	/**
	 * Assigns a fresh catalog before reading anything, so callers never see a mix of old and new
	 * categories; the catch below nulls it again on failure.
	 */
	private void parseCatalog(Context context, int resourceId) {
		XmlResourceParser xmlParser = null;
		try {
			catalog = new FormulaCatalog();
			catalog.categories = new ArrayList<FormulaCategory>();
			// Current parents for the tags below. The XML must open a Category before any
			// SubCategory, a SubCategory before any Formula, and a Formula before its Parameter,
			// Result, Product, Sum, SqrSum, Function, Equal and Plot tags. A Result must come
			// before any Condition, and a Plot before any PlotFormula or PlotCondition. Otherwise
			// a null parent throws, and the catch wraps that exception.
			FormulaCategory category = null;
			ChoiceSet subCategory = null;
			Formula formula = null;
			Problem derivedFormula = null;
			Group plot = null;
			InputRule parameter = null;
			// get all categories and formulas from resource xml-file
			xmlParser = context.getResources().getXml(resourceId);
			// Only START_TAG events do work. End tags, text and other events fall through the
			// switch and are skipped by next(), so only document order decides where an element
			// attaches, not XML nesting.
			while (xmlParser.getEventType() != XmlResourceParser.END_DOCUMENT) {
				switch (xmlParser.getEventType()) {
				case XmlResourceParser.START_DOCUMENT:
					break;
				case XmlResourceParser.START_TAG:
					String name = xmlParser.getName();
					if (name.equals("Category")) {
						category = new FormulaCategory();
						category.id = xmlParser.getAttributeValue(null, "id");
						category.label = readLocalizedAttribute(context,
								xmlParser, "nameId");
						category.helpFileId = xmlParser.getAttributeResourceValue(
								null, "helpFileId", -1);
						// Categories default to enabled. A disabled one still becomes the current
						// category, so its sub-categories and formulas are built but are not
						// reachable through catalog.categories.
						boolean enable = xmlParser.getAttributeBooleanValue(
								null, "enable", true);
						// add category
						if (enable) {
							catalog.categories.add(category);
						}
					} else if (name.equals("SubCategory")) {
						subCategory = new ChoiceSet();
						boolean enable = xmlParser.getAttributeBooleanValue(
								null, "enable", true);
						// add subcategory
						if (enable) {
							// The object is added before its attributes are set. The list holds
							// the object itself, so the assignments below still show up through
							// the category.
							category.subCategories.add(subCategory);
						}
						subCategory.label = readLocalizedAttribute(context,
								xmlParser, "nameId");
						subCategory.id = xmlParser
								.getAttributeValue(null, "id");
						subCategory.helpFileId = xmlParser
								.getAttributeResourceValue(null, "helpFileId",
										-1);
					} else if (name.equals("Formula")) {
						formula = new Formula();
						boolean enable = xmlParser.getAttributeBooleanValue(
								null, "enable", true);
						// add formula
						if (enable) {
							subCategory.choices.add(formula);
						}
						formula.id = xmlParser.getAttributeValue(null, "id");
						formula.label = readLocalizedAttribute(context,
								xmlParser, "nameId");
						formula.expression = xmlParser.getAttributeValue(null,
								"expression");
						formula.helpFileId = xmlParser
								.getAttributeResourceValue(null, "helpFileId",
										-1);
						formula.description = readLocalizedAttribute(context,
								xmlParser, "descId");
						formula.helpDescription = readLocalizedAttribute(context,
								xmlParser, "helpDescId");
						formula.imageId = xmlParser
								.getAttributeResourceValue(null, "imageId",
										-1);
						// Stays -1 when the parameterPerRow attribute is absent.
						formula.parametersPerRow = xmlParser.getAttributeIntValue(null,
								"parameterPerRow", -1);
						// Grouping label built from the current parents' localized labels; for
						// example, "Algebra" and "Roots" give "Algebra - Roots".
						formula.group = String.format("%s - %s",
								category.label, subCategory.label);
					} else if (name.equals("Parameter")) {
						parameter = new InputRule();
						formula.variables.add(parameter);
						parameter.label = xmlParser.getAttributeValue(null,
								"name");
						// A name that is a key of MathUtil.constants is rejected, and the catch
						// below turns that into a failed load of the whole catalog.
						if (MathUtil.constants.get(parameter.label) != null) {
							throw new IllegalArgumentException("Parameter '"
									+ parameter.label + "' is a constant.");
						}
						// When uomId is a resource reference, the unit is localized text.
						// Otherwise the literal uom attribute is used, which may be null.
						int uomId = xmlParser.getAttributeResourceValue(null,
								"uomId", -1);
						parameter.unit = uomId == -1 ? xmlParser
								.getAttributeValue(null, "uom")
								: readLocalizedAttribute(context, xmlParser,
										"uomId");
						parameter.description = readLocalizedAttribute(context,
								xmlParser, "descId");
						parameter.readOnly = xmlParser.getAttributeBooleanValue(
								null, "readOnly", false);
						parameter.hidden = xmlParser.getAttributeBooleanValue(
								null, "hidden", false);
						parameter
								.setKind(xmlParser.getAttributeValue(null,
										"validationType"));
						parameter.setValueType(xmlParser.getAttributeValue(
								null, "dataType"));
						// Each bound stays unset when its attribute is absent. A value BigDecimal
						// cannot parse, such as "1,5", throws NumberFormatException and fails the
						// load.
						String stringValue = xmlParser.getAttributeValue(null,
								"valueMin");
						if (stringValue != null) {
							parameter.minimum = new BigDecimal(stringValue);
						}
						stringValue = xmlParser.getAttributeValue(null,
								"valueMax");
						if (stringValue != null) {
							parameter.maximum = new BigDecimal(stringValue);
						}
					} else if (name.equals("Result")) {
						// read derived formula
						String formulaName = xmlParser.getAttributeValue(null,
								"name");
						String derivedFormulaString = xmlParser
								.getAttributeValue(null, "formula");
						String descriptionString = readLocalizedAttribute(context,
								xmlParser, "descId");
						String explanationString = readLocalizedAttribute(
								context, xmlParser, "helpDescId");
						String notEmptyList = xmlParser.getAttributeValue(null,
								"notEmptyList");
						String notZeroList = xmlParser.getAttributeValue(null,
								"notZeroList");
						// When neither list is given, the Problem is built here and reads its
						// solution type from the type attribute. When either list is given,
						// Formula.addFormula supplies the object and the type attribute is not
						// read. Both branches make the result the current derivedFormula for the
						// Condition tags that follow.
						if (TextExport.isEmpty(notEmptyList)
								&& TextExport.isEmpty(notZeroList)) {
							derivedFormula = new Problem();
							formula.derivedFormulas.add(derivedFormula);
							derivedFormula.label = formulaName;
							derivedFormula.expression = derivedFormulaString;
							derivedFormula.description = descriptionString;
							derivedFormula.explanation = explanationString;
							derivedFormula.setSolutionType(xmlParser
									.getAttributeValue(null, "type"));
						} else {
							derivedFormula = formula.addFormula(formulaName,
									derivedFormulaString, notEmptyList,
									notZeroList, descriptionString, explanationString);
						}
						// Set on whichever branch produced the result; it defaults to false.
						derivedFormula.ignoreError = xmlParser
								.getAttributeBooleanValue(null, "ignoreError",
										false);
					} else if (name.equals("Product")) {
						// read product of parameters
						String productString = xmlParser.getAttributeValue(
								null, "formula");
						String productDescrString = readLocalizedAttribute(
								context, xmlParser, "descId");
						String productExplString = readLocalizedAttribute(
								context, xmlParser, "helpDescId");
						String condition = xmlParser.getAttributeValue(null,
								"condition");
						// Product, Sum, SqrSum, Function and Equal tags only pass their attributes
						// to the current formula and leave derivedFormula unchanged. A Condition
						// that follows them therefore still joins the earlier Result.
						formula.addProductFormula(productString, condition,
								productDescrString, productExplString);
					} else if (name.equals("Sum")) {
						// read sum of parameters
						String sumDescrString = readLocalizedAttribute(context,
								xmlParser, "descId");
						String sumExplString = readLocalizedAttribute(context,
								xmlParser, "helpDescId");
						String condition = xmlParser.getAttributeValue(null,
								"condition");
						String sumString = xmlParser.getAttributeValue(null,
								"formula");
						formula.addSumFormula(sumString, condition,
								sumDescrString, sumExplString);
					} else if (name.equals("SqrSum")) {
						// read square sum of parameters
						String sqrSumDescrString = readLocalizedAttribute(
								context, xmlParser, "descId");
						String sqrSumExplString = readLocalizedAttribute(
								context, xmlParser, "helpDescId");
						String condition = xmlParser.getAttributeValue(null,
								"condition");
						String sqrSumString = xmlParser.getAttributeValue(null,
								"formula");
						formula.addSquareSumFormula(sqrSumString, condition,
								sqrSumDescrString, sqrSumExplString);
					} else if (name.equals("Function")) {
						// read function
						String functionDescrString = readLocalizedAttribute(
								context, xmlParser, "descId");
						String functionExplString = readLocalizedAttribute(
								context, xmlParser, "helpDescId");
						String functionNameString = xmlParser
								.getAttributeValue(null, "name");
						String functionParamString = xmlParser
								.getAttributeValue(null, "funcParam");
						String functionResultString = xmlParser
								.getAttributeValue(null, "funcResult");
						String functionCondition = xmlParser
								.getAttributeValue(null, "condition");
						formula.addFunctionFormula(functionNameString,
								functionParamString, functionResultString,
								functionCondition, functionDescrString,
								functionExplString);
					} else if (name.equals("Equal")) {
						// read equations
						String equalsDescrString = readLocalizedAttribute(
								context, xmlParser, "descId");
						String equalsExplString = readLocalizedAttribute(
								context, xmlParser, "helpDescId");
						String equalsCondition = xmlParser.getAttributeValue(
								null, "condition");
						String equalsString = xmlParser.getAttributeValue(null,
								"formula");
						formula.addEquations(equalsString, equalsCondition,
								equalsDescrString, equalsExplString);
					} else if (name.equals("Condition")) {
						// read condition for result
						Condition condition = new Condition();
						// Joins the most recent Result in the document. derivedFormula is not
						// cleared when a new Formula starts, so this can be a Result of an earlier
						// formula.
						derivedFormula.conditions.add(condition);
						condition.label = xmlParser.getAttributeValue(null,
								"name");
						condition.setOperator(xmlParser.getAttributeValue(null,
								"type"));
					} else if (name.equals("Plot")) {
						// read plot for formula; a disabled plot still takes its own children
						plot = new Group();
						// Unlike the other enable flags, this one defaults to false. A Plot tag
						// without enable="true" is not attached, and none of its attributes are
						// read.
						if (xmlParser.getAttributeBooleanValue(null, "enable",
								false)) {
							formula.plot = plot;
							plot.varName = xmlParser.getAttributeValue(null,
									"varName");
							plot.autoScaleY = xmlParser.getAttributeBooleanValue(
									null, "autoScaleY", true);
							plot.xMin = xmlParser
									.getAttributeValue(null, "xMin");
							plot.xMax = xmlParser
									.getAttributeValue(null, "xMax");
							plot.yMin = xmlParser
									.getAttributeValue(null, "yMin");
							plot.yMax = xmlParser
									.getAttributeValue(null, "yMax");
							plot.helpFileId = xmlParser
									.getAttributeResourceValue(null,
											"helpFileId", -1);
							// Falls back to the formula's label, which readLocalizedAttribute has
							// already resolved to a string.
							if (plot.label == null || plot.label.length() == 0) {
								plot.label = formula.label;
							}
						}
					} else if (name.equals("PlotFormula")) {
						// read plot formula
						plot.names.add(xmlParser.getAttributeValue(null, "name"));
						// Names and formulas are appended in step, so index i of both lists comes
						// from the same PlotFormula tag.
						plot.formulas.add(xmlParser.getAttributeValue(null,
								"formula"));
					} else if (name.equals("PlotCondition")) {
						// read condition for plot
						Condition condition = new Condition();
						plot.conditions.add(condition);
						condition.label = xmlParser.getAttributeValue(null,
								"name");
						condition.setOperator(xmlParser.getAttributeValue(null,
								"type"));
					}
					break;
				}
				xmlParser.next();
			}
			// Closed and nulled on success so the finally block does not close the parser a second
			// time. On an exception, the finally block is what releases it.
			xmlParser.close();
			xmlParser = null;
		} catch (Exception ex) {
			// Drops the partial catalog so createItem cannot cache it. Every failure, including
			// checked parser exceptions, leaves as an unchecked IllegalArgumentException with the
			// cause kept.
			catalog = null;
			throw new IllegalArgumentException(ex);
		} finally {
			// release the parser
			if (xmlParser != null) {
				xmlParser.close();
			}
		}
	}

	@Override
	public FormulaCatalog createItem(Context context, int resourceId) {
		// Parses only while nothing is cached, so the first caller's resourceId decides the
		// catalog for the life of this loader. Favorites are read once, right after a successful
		// parse; if parsing throws, they are not loaded and the exception reaches the caller.
		if (catalog == null) {
			parseCatalog(context, resourceId);
			// restore loaded favorites
			catalog.formulaIds = SettingsStore.loadFavorites(context);
		}
		return catalog;
	}

}
