package de.belvarex.lib.model;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSet extends FormulaNode {
	public List choices = new ArrayList();
	/**
	 * Starts at -1, which means no help file.
	 */
	public int helpFileId = -1;
}
