package de.belvarex.lib.model;

import java.util.ArrayList;
import java.util.List;

public class Group extends FormulaNode {
	public String title;
	public String header;
	public String footer;
	public String hint;
	public String help;

	public ArrayList items = new ArrayList();
	public ArrayList children = new ArrayList();
	public List pending = new ArrayList();
	public boolean expanded;
	/**
	 * Starts at -1, an index that none of the lists hold.
	 */
	public int selectedIndex = -1;
}
