/*
 * Pairs a node label with an Operator that starts as notEmpty.
 */
package de.belvarex.lib.model;

public class Condition extends FormulaNode
{
    public Operator operator = Operator.notEmpty;

    public void setOperator(String operatorName)
    {
        // Unknown or null names fall back to notEmpty instead of throwing.
        try
        {
            this.operator = Operator.valueOf(operatorName);
        }
        catch (Exception ex)
        {
            this.operator = Operator.notEmpty;
        }
    }
}
