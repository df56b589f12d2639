package de.belvarex.lib.model;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSet extends FormulaNode {
	public List choices = new ArrayList();
	/**
	 * Starts at -1, an index that choices never holds.
	 */
	public int selectedIndex = -1;
}
