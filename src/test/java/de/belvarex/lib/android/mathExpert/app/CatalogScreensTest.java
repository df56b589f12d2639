/*
 * Exercises the catalog side of the app under Robolectric: the launcher's category list,
 * navigation from category to sub-category to formula, a placeholder entry that opens a help page,
 * favourites kept in preferences across restarts, search through ACTION_SEARCH intents and the
 * main menu. Navigation goes through the Screens helpers, which click rows or menu items and
 * return the activity started next. One test checks FormulaCatalog directly, without any screen.
 */
package de.belvarex.lib.android.mathExpert.app;

import static de.belvarex.lib.android.mathExpert.app.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.preference.PreferenceManager;

import de.belvarex.lib.android.mathExpert.Id;
import de.belvarex.lib.android.mathExpert.support.StringExtraKey;
import de.belvarex.lib.model.FormulaCatalog;
import de.belvarex.lib.model.FormulaCategory;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 1-4, 15 and 16: browsing the catalog, favourites, search and the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogScreensTest {

	@Before
	public void newStart() throws Exception {
		restartApp();
	}

	@Test
	public void launcherListsTheCategories() {
		Activity activity = launcher();
		assertEquals("Formula Calculator", activity.getTitle());
		// Four rows, with Favourites last after the catalog categories.
		assertEquals(4, list(activity).getCount());
		assertEquals("Geometry", row(activity, 0));
		assertEquals("Favourites", row(activity, 3));
	}

	@Test
	public void categoryListsItsSubCategoriesAndThoseTheirFormulas() throws Exception {
		Activity subCategories = open("Algebra");
		assertEquals("Algebra", subCategories.getTitle());
		assertEquals("Equations and functions", row(subCategories, 0));
		assertEquals(3, list(subCategories).getCount());

		clickRow(subCategories, "Equations and functions");
		Activity formulas = next(subCategories);
		assertEquals("Equations and functions", formulas.getTitle());
		assertEquals("Quadratic equation", row(formulas, 0));

		// Rows can be picked by index as well as by text; index 1 is the second formula.
		clickRow(formulas, 1);
		Activity calculator = next(formulas);
		assertEquals("Quadratic function", calculator.getTitle());
	}

	@Test
	public void placeholderEntryOpensItsHelpPage() throws Exception {
		Activity formulas = open("Algebra", "Reference");
		// Constants has no calculator: clicking it opens a help page instead.
		clickRow(formulas, "Constants");
		Activity help = next(formulas);
		assertTrue(page(help).contains("Avogadro constant"));
	}

	@Test
	public void catalogWithAMissingIdIsRejectedOnEveryLookup() {
		FormulaCatalog catalog = new FormulaCatalog();
		catalog.categories = new ArrayList();
		FormulaCategory geometry = new FormulaCategory();
		geometry.id = "1";
		catalog.categories.add(geometry);
		// The second category has no id.
		catalog.categories.add(new FormulaCategory());
		// Looking up "1" fails although the first category has that id, so the check covers the
		// whole list rather than stopping at a match; the second pass shows it fails every time,
		// not only on the first call.
		for (int i = 0; i < 2; i++) {
			try {
				catalog.getCategory("1");
				fail("a category without id was accepted");
			} catch (IllegalArgumentException e) {
				assertTrue(e.getMessage().contains("CategoryId=null"));
			}
		}
	}

	@Test
	public void favouritesAreListedAndReadBackAtTheNextStart() throws Exception {
		Activity calculator = open("Geometry", "Plane figures", "Rectangle area");
		assertTrue(menu(calculator, Id.opt_menu_favorite_add));
		// Adding Rectangle area stores "111" under the favorite_list preference.
		assertEquals("111", PreferenceManager.getDefaultSharedPreferences(calculator)
				.getString("favorite_list", null));

		// After restartApp the list is read back from that preference, so the favourite is still
		// listed.
		restartApp();
		Activity favourites = open("Favourites");
		assertEquals("Favourites", favourites.getTitle());
		assertEquals(1, list(favourites).getCount());
		clickRow(favourites, "Rectangle area");
		calculator = next(favourites);
		// A formula opened from the favourites offers the delete item; after deleting and
		// restarting the list is empty.
		assertTrue(menu(calculator, Id.opt_menu_favorite_delete));

		restartApp();
		assertEquals(0, list(open("Favourites")).getCount());
	}

	@Test
	public void searchListsMatchingFormulasAndOpensTheChosenOne() throws Exception {
		// The upper-case query still matches two quadratic formulas, so matching ignores case.
		Intent query = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "QUADRATIC");
		ActivityController<AppSearchActivity> controller = Robolectric.buildActivity(AppSearchActivity.class, query).setup();
		Activity search = controller.get();
		assertEquals(2, list(search).getCount());
		// Each row shows the category path with the formula.
		assertTrue(row(search, 0).contains("Algebra - Equations and functions"));

		clickRow(search, 0);
		Activity calculator = next(search);
		assertTrue(calculator.getTitle().toString().startsWith("Quadratic"));

		// a new query reaches the single-top search screen again
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "circuit"));
		// The same activity object shows the new results, one formula for "circuit".
		assertEquals(1, list(search).getCount());
	}

	@Test
	public void mainMenuOpensHelpAndTheFormulaList() throws Exception {
		Activity launcher = launcher();
		assertTrue(menu(launcher, Id.opt_menu_help));
		// Help and the formula list both open help pages; the formula list page names formulas
		// such as the Pythagorean theorem.
		assertTrue(page(next(launcher)).contains("Browse the formula catalog"));

		assertTrue(menu(launcher, Id.opt_menu_formula_list));
		assertTrue(page(next(launcher)).contains("Pythagorean theorem"));
	}

	@Test
	public void helpScreenReportsMissingOrUnknownInput() {
		// An intent without extras and one with an unknown formula id end in the same dialog.
		start(AppHelpActivity.class, new Intent());
		assertEquals("Invalid parameters.", dialogMessage());

		Intent unknown = new Intent().putExtra(StringExtraKey.formulaId.name(), "no such formula");
		start(AppHelpActivity.class, unknown);
		assertEquals("Invalid parameters.", dialogMessage());
	}
}
