/*
 * Turns compact equation strings into Problem entries, each of which solves the equation for one
 * term, and appends them to derivedFormulas. Each public add method splits its input on '=', then
 * on '·', '+', square exponents or commas. A private helper then builds, for every solvable term,
 * an expression in which the other terms appear as [VAR_name] placeholders. Each placeholder gets
 * a notEmpty or notZero Condition, followed by any conditions parsed from an "a=op&b=op" string.
 * The helpers share isConstantOrNumber and isFunctionCall to decide whether a term is copied
 * literally or becomes a placeholder. The methods here only ever append to derivedFormulas, so
 * calling one twice yields duplicate entries.
 */
package de.belvarex.lib.model;

import de.belvarex.lib.config.MathUtil;
import de.belvarex.lib.formula.MathFunction;
import de.belvarex.lib.filter.TextExport;

import java.util.ArrayList;
import java.util.List;

public class Formula extends FormulaNode
{
    public String group = null;
    public String description = null;
    public String helpDescription = null;
    public String expression = null;
    /**
     * Defaults to 0 while isPlaceholder requires -1, so a new Formula is not a placeholder until
     * imageId is set.
     */
    public int imageId = 0;
    public int parametersPerRow = 0;
    /**
     * Holds InputRule entries; addSquareDerivatives looks up a derived term's label here to choose
     * the sign of the root.
     */
    public List variables = new ArrayList();
    /**
     * Output list of Problem objects filled by every add method of this class.
     */
    public List derivedFormulas = new ArrayList();
    public Group plot = null;
    /**
     * -1 counts as no help file in isPlaceholder.
     */
    public int helpFileId = -1;

    /**
     * For a chain "a=b=c" with left a, adds one Problem per other distinct part: a = ([VAR_b]) and
     * a = ([VAR_c]), each requiring its source part to be notEmpty. A constant or numeric left
     * yields nothing.
     */
    private void addLinearDerivatives(String left, String[] terms, int index, String conditions, String description, String explanation)
    {
        if (isConstantOrNumber(left))
        {
            return;
        }
        for (int i = 0; i < terms.length; i++)
        {
            // Skipping parts equal to left keeps "a=b=a" from deriving a from itself.
            if ((i != index) && (!left.equals(terms[i])))
            {
                Problem c = new Problem();
                c.label = left;
                c.description = description;
                c.explanation = explanation;
                Condition co = new Condition();
                co.label = terms[i];
                co.operator = Operator.notEmpty;
                c.conditions.add(co);
                c.expression = String.format("([VAR_%s])", terms[i]);
                // parseConditions is called once per Problem, so no two Problems share Condition
                // objects.
                c.conditions.addAll(parseConditions(conditions));
                this.derivedFormulas.add(c);
            }
        }
    }

    /**
     * Solves otherFactors' product = factors' product for factors[index]: the numerator multiplies
     * otherFactors and every other own-side factor becomes a divisor. For "F=m·a" and left m this
     * gives "([VAR_F]/[VAR_a])", with F notEmpty and a notZero. Constants, numbers and function
     * calls are never targets.
     */
    private void addProductDerivatives(String left, String[] otherFactors, String[] factors, int index, String conditions, String description, String explanation)
    {
        if ((isConstantOrNumber(left)) || (isFunctionCall(left)))
        {
            return;
        }
        Problem c = new Problem();
        c.label = left;
        c.description = description;
        c.explanation = explanation;
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (int i = 0; i < otherFactors.length; i++)
        {
            if (i > 0)
            {
                sb.append("·");
            }
            String p = otherFactors[i];
            // Constants, numbers and function calls are copied literally and get no condition;
            // only plain names become placeholders.
            if (isConstantOrNumber(p))
            {
                sb.append(p);
            }
            else if (isFunctionCall(p))
            {
                sb.append(p);
            }
            else
            {
                sb.append(String.format("[VAR_%s]", p));
                Condition co = new Condition();
                co.label = otherFactors[i];
                co.operator = Operator.notEmpty;
                c.conditions.add(co);
            }
        }
        // quadratic counts the copies of left on its own side, and those copies become a power
        // rather than divisors. "A=s·s" solved for s gives "(sqrt(([VAR_A])))", and three copies
        // give root(…, 3).
        int quadratic = 1;
        for (int i = 0; i < factors.length; i++)
        {
            if (i != index)
            {
                if (left.equals(factors[i]))
                {
                    quadratic++;
                }
                else
                {
                    sb.append("/");
                    String f = factors[i];
                    if (isConstantOrNumber(f))
                    {
                        sb.append(f);
                    }
                    else if (isFunctionCall(f))
                    {
                        sb.append(f);
                    }
                    else
                    {
                        sb.append(String.format("[VAR_%s]", f));
                        Condition co = new Condition();
                        co.label = factors[i];
                        // Divisor placeholders require notZero rather than notEmpty so that the
                        // division is defined.
                        co.operator = Operator.notZero;
                        c.conditions.add(co);
                    }
                }
            }
        }
        sb.append(")");
        c.expression = (quadratic == 1 ? sb.toString()
                : quadratic == 2 ? String.format("(sqrt(%s))", sb.toString())
                : String.format("(root(%s, %d))", sb.toString(), quadratic));

        c.conditions.addAll(parseConditions(conditions));
        this.derivedFormulas.add(c);
    }

    /**
     * True when the term is a key of MathUtil.constants or consists only of digits, '.', '-', '('
     * and ')', such as "-2.5" or "(3)". Null and "" give false, and "x1" gives false because of
     * its letter.
     */
    private boolean isConstantOrNumber(String left)
    {
        if ((left == null) || (left.length() == 0))
        {
            return false;
        }
        if (MathUtil.constants.get(left) != null)
        {
            return true;
        }
        for (int i = 0; i < left.length(); i++)
        {
            char t = left.charAt(i);
            if ((t != '.') && (t != '-') && (t != '(') && (t != ')')
                    && (!Character.isDigit(t)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Solves sum of otherSummands = sum of summands for summands[index]: the other side is added
     * and the rest of its own side subtracted. For "a+b=c", left a gives "([VAR_c]-[VAR_b])" and
     * left c gives "([VAR_a]+[VAR_b])". Every non-constant term gets a notEmpty condition.
     */
    private void addSumDerivatives(String left, String[] otherSummands, String[] summands, int index, String conditions, String description, String explanation)
    {
        if (isConstantOrNumber(left))
        {
            return;
        }
        Problem c = new Problem();
        c.label = left;
        c.description = description;
        c.explanation = explanation;
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (int i = 0; i < otherSummands.length; i++)
        {
            if (i > 0)
            {
                sb.append("+");
            }
            String p = otherSummands[i];
            if (!isConstantOrNumber(p))
            {
                sb.append(String.format("[VAR_%s]", p));
                Condition co = new Condition();
                co.label = otherSummands[i];
                co.operator = Operator.notEmpty;
                c.conditions.add(co);
            }
            else
            {
                sb.append(p);
            }
        }
        // divisor counts the extra copies of left on its own side, and the result is divided by
        // the total copy count. "c=a+a" solved for a gives "((([VAR_c]))/2)".
        int divisor = 0;
        for (int i = 0; i < summands.length; i++)
        {
            if (i != index)
            {
                if (left.equals(summands[i]))
                {
                    divisor++;
                }
                else
                {
                    sb.append("-");
                    String t = summands[i];
                    if (!isConstantOrNumber(t))
                    {
                        sb.append(String.format("[VAR_%s]", t));
                        Condition co = new Condition();
                        co.label = summands[i];
                        co.operator = Operator.notEmpty;
                        c.conditions.add(co);
                    }
                    else
                    {
                        sb.append(t);
                    }
                }
            }
        }
        sb.append(")");
        c.expression = (divisor > 0 ? String.format("((%s)/%d)", sb.toString(), divisor + 1) : sb.toString());

        c.conditions.addAll(parseConditions(conditions));
        this.derivedFormulas.add(c);
    }

    /**
     * Matches only when the term starts with a MathFunction name directly followed by '('. With a
     * function named f, "f(x)" matches but " f(x)" with a leading space does not. Terms without
     * any '(' return early.
     */
    private boolean isFunctionCall(String term)
    {
        if ((term == null) || (term.length() == 0))
        {
            return false;
        }
        if (term.indexOf('(') < 0)
        {
            return false;
        }
        for (int i = 0; i < MathFunction.functions.length; i++)
        {
            if (term.startsWith(MathFunction.functions[i].getName() + "("))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the position of "^2", otherwise of "²", otherwise -1; for "a^2" it returns 1. A
     * match at position 0 also falls through and can end in -1, because the base before the
     * exponent would be empty, and callers reject any result <= 0.
     */
    private int findSquareExponent(String term)
    {
        int sqIndex = term.indexOf("^2");
        if (sqIndex <= 0)
        {
            sqIndex = term.indexOf("²");
            if (sqIndex <= 0)
            {
                return -1;
            }
        }
        return sqIndex;
    }

    /**
     * Uses the same layout as addSumDerivatives, but every term is wrapped in sqr(...) and the
     * whole is put under sqrt. For bases "c=a+b" (from "c^2=a^2+b^2") and left a this gives
     * "sqrt((sqr([VAR_c])-sqr([VAR_b])))". The Problem is marked calculationRoot.
     */
    private void addSquareDerivatives(String left, String[] otherSummands, String[] summands, int index, String conditions, String description, String explanation)
    {
        if (isConstantOrNumber(left))
        {
            return;
        }
        Problem c = new Problem();
        c.label = left;
        c.description = description;
        c.explanation = explanation;
        c.solutionType = SolutionType.calculationRoot;
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (int i = 0; i < otherSummands.length; i++)
        {
            if (i > 0)
            {
                sb.append("+");
            }
            String p = otherSummands[i];
            if (!isConstantOrNumber(p))
            {
                sb.append(String.format("sqr([VAR_%s])", p));
                Condition co = new Condition();
                co.label = otherSummands[i];
                co.operator = Operator.notEmpty;
                c.conditions.add(co);
            }
            else
            {
                sb.append(String.format("sqr(%s)", p));
            }
        }
        int divisor = 0;
        for (int i = 0; i < summands.length; i++)
        {
            if (i != index)
            {
                if (left.equals(summands[i]))
                {
                    divisor++;
                }
                else
                {
                    sb.append("-");
                    String t = summands[i];
                    if (!isConstantOrNumber(t))
                    {
                        sb.append(String.format("sqr([VAR_%s])", t));
                        Condition co = new Condition();
                        co.label = summands[i];
                        co.operator = Operator.notEmpty;
                        c.conditions.add(co);
                    }
                    else
                    {
                        sb.append(String.format("sqr(%s)", t));
                    }
                }
            }
        }
        sb.append(")");
        // When left has extra copies, the radicand is divided by the copy count: "c^2=a^2+a^2"
        // solved for a gives "sqrt(((sqr([VAR_c])))/2)".
        c.expression = (divisor > 0
                ? String.format("sqrt((%s)/%d)", sb.toString(), divisor + 1) : String.format("sqrt(%s)", sb.toString()));

        // A variable that must not be positive takes the negative root.
        InputRule e = findVariable(c.label);
        // The lookup uses c.label, so only an InputRule with exactly that label can flip the sign,
        // giving "(-1·(sqrt(...)))". With no such rule the positive root is kept.
        if ((e != null) && (e.kind == RuleKind.notPositive))
        {
            c.expression = String.format("(-1%s(%s))", "·", c.expression);
        }
        c.conditions.addAll(parseConditions(conditions));
        this.derivedFormulas.add(c);
    }

    /**
     * Parses "a=notZero&b=higherZero" into one Condition per '&' piece. Each piece must split on
     * '=' into exactly two parts, otherwise IllegalArgumentException is thrown, so "a=" and
     * "a=b=c" both fail. Unknown operator names become notEmpty through setOperator. Input that
     * TextExport.isEmpty accepts gives a new empty list.
     */
    private List parseConditions(String conditions)
    {
        List list = new ArrayList();
        if (TextExport.isEmpty(conditions))
        {
            return list;
        }
        String[] s;
        if (conditions.indexOf("&") >= 0)
        {
            s = conditions.split("\\&");
        }
        else
        {
            s = new String[]
            {
                conditions
            };
        }
        for (int i = 0; i < s.length; i++)
        {
            String[] ss = s[i].split("=");
            if (ss.length != 2)
            {
                throw new IllegalArgumentException("Invalid condition definition");
            }
            Condition c = new Condition();
            c.label = ss[0];
            c.setOperator(ss[1]);
            list.add(c);
        }
        return list;
    }

    /**
     * Scans variables in order for the first InputRule whose label equals label exactly, skipping
     * null entries, and returns null when none matches.
     */
    private InputRule findVariable(String label)
    {
        for (int i = 0; i < this.variables.size(); i++)
        {
            InputRule r = (InputRule) this.variables.get(i);
            if ((r != null) && (r.label.compareTo(label) == 0))
            {
                return r;
            }
        }
        return null;
    }

    /**
     * Builds one Problem for left from a ready expression. Every name in the comma lists params
     * (notEmpty) and nonZeroParams (notZero) must occur in right with a single space on each side,
     * and each such occurrence, spaces included, is replaced by [VAR_name]. Right " m · a " with
     * params "m,a" becomes "[VAR_m]·[VAR_a]". The Problem is also returned, and no extra
     * conditions string is parsed here.
     */
    public Problem addFormula(String left, String right, String params, String nonZeroParams, String description, String explanation)
    {
        String[] p;
        if (!TextExport.isEmpty(params))
        {
            if (params.indexOf(",") >= 0)
            {
                p = params.split(",");
            }
            else
            {
                p = new String[]
                { params
                };
            }
        }
        else
        {
            p = new String[0];
        }
        String[] np;
        if (!TextExport.isEmpty(nonZeroParams))
        {
            if (nonZeroParams.indexOf(",") >= 0)
            {
                np = nonZeroParams.split(",");
            }
            else
            {
                np = new String[]
                { nonZeroParams
                };
            }
        }
        else
        {
            np = new String[0];
        }
        Problem c = new Problem();
        c.label = left;
        c.description = description;
        c.explanation = explanation;
        for (int i = 0; i < p.length; i++)
        {
            String e = p[i];
            String k = String.format(" %s ", e);
            String r = String.format("[VAR_%s]", e);
            // The replacement consumes both spaces, so names cannot share one: in " m a " the
            // first replacement leaves "[VAR_m]a " and " a " is no longer found, so the method
            // throws. A name listed in both lists fails the same way on its second lookup.
            if (right.indexOf(k) < 0)
            {
                throw new IllegalArgumentException("Invalid formula definition for parameter " + e);
            }
            right = right.replace(k, r);
            Condition co = new Condition();
            co.label = e;
            co.operator = Operator.notEmpty;
            c.conditions.add(co);
        }
        for (int i = 0; i < np.length; i++)
        {
            String e = np[i];
            String k = String.format(" %s ", e);
            String r = String.format("[VAR_%s]", e);
            if (right.indexOf(k) < 0)
            {
                throw new IllegalArgumentException("Invalid formula definition for parameter " + e);
            }
            right = right.replace(k, r);
            Condition co = new Condition();
            co.label = e;
            co.operator = Operator.notZero;
            c.conditions.add(co);
        }
        c.expression = right;

        this.derivedFormulas.add(c);
        return c;
    }

    /**
     * Splits an equation such as "F=m·a" into exactly two sides on '=', otherwise throwing
     * IllegalArgumentException, then splits each side on '·'. It derives one Problem per solvable
     * factor on either side, using the opposite side as the numerator. Terms are not trimmed, so
     * spaces around '=' or '·' end up in labels and placeholders.
     */
    public void addProductFormula(String equation, String conditions, String description, String explanation)
    {
        String[] els = equation.split("=");
        if (els.length != 2)
        {
            throw new IllegalArgumentException("Invalid product formula");
        }
        String[] leftFactors;
        if (els[0].indexOf("·") >= 0)
        {
            leftFactors = els[0].split("\\·");
        }
        else
        {
            leftFactors = new String[]
            { els[0]
            };
        }
        String[] rightFactors;
        if (els[1].indexOf("·") >= 0)
        {
            rightFactors = els[1].split("\\·");
        }
        else
        {
            rightFactors = new String[]
            { els[1]
            };
        }
        for (int i = 0; i < leftFactors.length; i++)
        {
            addProductDerivatives(leftFactors[i], rightFactors, leftFactors, i, conditions, description, explanation);
        }
        for (int i = 0; i < rightFactors.length; i++)
        {
            addProductDerivatives(rightFactors[i], leftFactors, rightFactors, i, conditions, description, explanation);
        }
    }

    public boolean isPlaceholder()
    {
        // All four must hold: no variables, a help file id set, no expression, and imageId
        // -1.
        return (this.variables.size() == 0) && (this.helpFileId != -1) && (TextExport.isEmpty(this.expression))
                && (this.imageId == -1);
    }

    /**
     * Splits on '=' and '+' in the same way as addProductFormula and derives each summand on
     * either side through addSumDerivatives. A side without '+' is used whole.
     */
    public void addSumFormula(String equation, String conditions, String description, String explanation)
    {
        String[] els = equation.split("=");
        if (els.length != 2)
        {
            throw new IllegalArgumentException("Invalid product formula");
        }
        String[] leftSummands;
        if (els[0].indexOf("+") >= 0)
        {
            leftSummands = els[0].split("\\+");
        }
        else
        {
            leftSummands = new String[]
            { els[0]
            };
        }
        String[] summands;
        if (els[1].indexOf("+") >= 0)
        {
            summands = els[1].split("\\+");
        }
        else
        {
            summands = new String[]
            { els[1]
            };
        }
        for (int i = 0; i < leftSummands.length; i++)
        {
            addSumDerivatives(leftSummands[i], summands, leftSummands, i, conditions, description, explanation);
        }
        for (int i = 0; i < summands.length; i++)
        {
            addSumDerivatives(summands[i], leftSummands, summands, i, conditions, description, explanation);
        }
    }

    /**
     * Uses the first MathFunction with this exact name. If no name matches, nothing is added. For
     * f with params "x" the expression is f(([VAR_x])).
     */
    public void addFunctionFormula(String name, String params, String left, String conditions, String description, String explanation)
    {
        // params is split without an emptiness check, so it must be non-null.
        String[] p;
        if (params.indexOf(",") >= 0)
        {
            p = params.split(",");
        }
        else
        {
            p = new String[]
            { params
            };
        }
        for (int i = 0; i < MathFunction.functions.length; i++)
        {
            MathFunction f = MathFunction.functions[i];
            if (f.getName().compareTo(name) != 0)
            {
                continue;
            }
            Problem c = new Problem();
            c.label = left;
            c.description = description;
            c.explanation = explanation;
            c.setSolutionType(f.getCalculationAngleName());
            String q = String.format("%s(", name);
            for (int j = 0; j < p.length; j++)
            {
                if (j > 0)
                {
                    q = q + ",";
                }
                Condition co = new Condition();
                co.label = p[j];
                co.operator = Operator.notEmpty;
                c.conditions.add(co);
                q = q + String.format("([VAR_%s])", p[j]);
            }
            q = q + ")";
            c.expression = q;
            c.conditions.addAll(parseConditions(conditions));
            this.derivedFormulas.add(c);
            // With a single parameter the inverse function yields that parameter.
            if ((!TextExport.isEmpty(f.getInverseName())) && (p.length == 1))
            {
                c = new Problem();
                // The label is the whole params string, which here is that single parameter name.
                c.label = params;
                c.description = description;
                c.explanation = explanation;
                c.setSolutionType(f.getCalculationAngleName());
                // For left y and inverse name g, the expression reads "g([VAR_y])" and requires y
                // to be notEmpty.
                c.expression = String.format("%s([VAR_%s])", f.getInverseName(), left);
                Condition co = new Condition();
                co.label = left;
                co.operator = Operator.notEmpty;
                c.conditions.add(co);
                c.conditions.addAll(parseConditions(conditions));
                this.derivedFormulas.add(c);
            }
            return;
        }
    }

    /**
     * Accepts "c^2=a^2+b^2", or the same with '²'. After splitting on '=' and '+', every term must
     * carry its exponent after a non-empty base; the exponent is cut off and the base trimmed, so
     * the helper sees c and a, b. Both validation loops run before any derivation, so an invalid
     * term throws before any Problem is added.
     */
    public void addSquareSumFormula(String equation, String conditions, String description, String explanation)
    {
        String[] els = equation.split("=");
        if (els.length != 2)
        {
            throw new IllegalArgumentException("Invalid square sum formula");
        }
        String[] leftSummands;
        if (els[0].indexOf("+") >= 0)
        {
            leftSummands = els[0].split("\\+");
        }
        else
        {
            leftSummands = new String[]
            { els[0]
            };
        }
        String[] summands;
        if (els[1].indexOf("+") >= 0)
        {
            summands = els[1].split("\\+");
        }
        else
        {
            summands = new String[]
            { els[1]
            };
        }
        for (int i = 0; i < leftSummands.length; i++)
        {
            String t = leftSummands[i];
            int j = findSquareExponent(t);
            if (j <= 0)
            {
                throw new IllegalArgumentException("Invalid square sum formula (missing ^2 or ²)");
            }
            leftSummands[i] = t.substring(0, j).trim();
        }
        for (int i = 0; i < summands.length; i++)
        {
            String t = summands[i];
            int j = findSquareExponent(t);
            if (j <= 0)
            {
                throw new IllegalArgumentException("Invalid square sum formula (missing ^2 or ²)");
            }
            summands[i] = t.substring(0, j).trim();
        }
        for (int i = 0; i < leftSummands.length; i++)
        {
            addSquareDerivatives(leftSummands[i], summands, leftSummands, i, conditions, description, explanation);
        }
        for (int i = 0; i < summands.length; i++)
        {
            addSquareDerivatives(summands[i], leftSummands, summands, i, conditions, description, explanation);
        }
    }

    /**
     * Treats "a=b=c" as a chain of equal terms and derives each term from every other one, with no
     * limit of two sides. A single part such as "a" yields nothing.
     */
    public void addEquations(String equations, String conditions, String description, String explanation)
    {
        String[] parts = equations.split("=");
        for (int i = 0; i < parts.length; i++)
        {
            addLinearDerivatives(parts[i], parts, i, conditions, description, explanation);
        }
    }
}
