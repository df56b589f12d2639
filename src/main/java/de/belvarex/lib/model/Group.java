/*
 * Formula node holding a variable name, x and y limits kept as strings, untyped lists of names,
 * formulas and conditions, and a help file id.
 */
package de.belvarex.lib.model;

import java.util.ArrayList;
import java.util.List;

public class Group extends FormulaNode {
	public String varName;
	public String xMin;
	public String xMax;
	public String yMin;
	public String yMax;

	public ArrayList names = new ArrayList();
	public ArrayList formulas = new ArrayList();
	public List conditions = new ArrayList();
	public boolean autoScaleY;
	/**
	 * Starts at -1, which means no help file.
	 */
	public int helpFileId = -1;
}
