/*
 * Base node giving catalog entries an id and a display label.
 */
package de.belvarex.lib.model;

public class FormulaNode
{
    public String id = null;
    public String label = null;

    @Override
    public String toString()
    {
        return label;
    }
}
