/*
 * Describes one variable: a key that also serves as its label, a symbol, expression text, and a
 * stepped range defined by a base and a step. valueAt derives the value at a step index from base
 * and step. setValue stores values by index in a separate list, which getValue, getMinValue and
 * getMaxValue read.
 */
package de.belvarex.lib.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Variable extends FormulaNode
{
    private String symbol = null;
    private String key = null;
    private String expression = null;
    private List values = new ArrayList();
    private BigDecimal baseValue;
    private BigDecimal upperLimit;
    private BigDecimal step;

    public Variable(String key, String expression, String symbol, BigDecimal baseValue, BigDecimal upperLimit, BigDecimal step)
    {
        this.key = key;
        this.expression = expression;
        this.label = key;
        this.symbol = symbol;
        this.baseValue = baseValue;
        this.upperLimit = upperLimit;
        this.step = step;
    }

    public BigDecimal getStep()
    {
        return this.step;
    }

    /**
     * With base 1, step 0.5 and index 4 the result is 1 + 0.5·4 = 3.0; base and step must be
     * non-null.
     */
    public BigDecimal valueAt(int index)
    {
        return this.baseValue.add(this.step.multiply(BigDecimal.valueOf(index)));
    }

    /**
     * Indexes must be filled in order: an index equal to the current size appends, a smaller one
     * replaces, and a larger one makes List.set throw IndexOutOfBoundsException.
     */
    public void setValue(int index, BigDecimal value)
    {
        if (this.values.size() == index)
        {
            this.values.add(value);
        }
        else
        {
            this.values.set(index, value);
        }
    }

    public String getSymbol()
    {
        return this.symbol;
    }

    public BigDecimal getValue(int index)
    {
        return (BigDecimal) this.values.get(index);
    }

    public String getExpression()
    {
        return this.expression;
    }

    /**
     * Null entries are skipped, and null is returned when no value is non-null.
     */
    public BigDecimal getMinValue()
    {
        BigDecimal min = null;
        for (int i = 0; i < this.values.size(); i++)
        {
            BigDecimal v = (BigDecimal) this.values.get(i);
            if (v == null)
            {
                continue;
            }
            if ((min == null) || (v.compareTo(min) < 0))
            {
                min = v;
            }
        }
        return min;
    }

    public BigDecimal getMaxValue()
    {
        BigDecimal max = null;
        for (int i = 0; i < this.values.size(); i++)
        {
            BigDecimal v = (BigDecimal) this.values.get(i);
            if (v == null)
            {
                continue;
            }
            if ((max == null) || (v.compareTo(max) > 0))
            {
                max = v;
            }
        }
        return max;
    }
}
