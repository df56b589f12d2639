/*
 * Indexes a tree of FormulaCategory nodes, their ChoiceSet sub-categories and the Formula leaves
 * by id, and answers lookups and label searches from that index. buildIndex builds the index
 * lazily on the first call and reuses it afterwards. Every public method calls buildIndex first
 * and returns null or an empty list when categories is null. A request for sub-category "99" is
 * answered by assembling a new ChoiceSet from formulaIds.
 */
package de.belvarex.lib.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class FormulaCatalog
{
    /**
     * Must be set before the first lookup; once the index exists, later changes to this list are
     * not picked up.
     */
    public List categories = null;
    /**
     * Maps the ids of all three levels to their nodes. It is null until built and is reset to null
     * when building fails.
     */
    private Hashtable formulaIndex = null;
    /**
     * Formula ids gathered into the assembled sub-category "99"; an unknown id adds a null choice.
     */
    public List formulaIds = new ArrayList();

    // Builds the lookup of categories, sub-categories and formulas by id; ids must be unique.
    private boolean buildIndex()
    {
        if (this.formulaIndex != null)
        {
            return true;
        }
        if (this.categories == null)
        {
            return false;
        }
        this.formulaIndex = new Hashtable();
        try
        {
            for (int i = 0; i < this.categories.size(); i++)
            {
                FormulaCategory formulaCategory = (FormulaCategory) this.categories.get(i);
                // Categories, sub-categories and formulas share one id space, and a clash at any
                // level is rejected. A null id is not looked up (Hashtable throws on it) but
                // rejected below.
                if (formulaCategory.id != null && this.formulaIndex.containsKey(formulaCategory.id))
                {
                    throw new IllegalArgumentException(String.format("Ungültige Formeldefinition (id=%s nicht eindeutig)", formulaCategory.id));
                }
                if ((formulaCategory.id == null) || (formulaCategory.id.length() == 0))
                {
                    throw new IllegalArgumentException("Ungültige Formeldefinition (CategoryId=null)");
                }
                this.formulaIndex.put(formulaCategory.id, formulaCategory);
                for (int j = 0; j < formulaCategory.subCategories.size(); j++)
                {
                    ChoiceSet subCategory = (ChoiceSet) formulaCategory.subCategories.get(j);
                    if (subCategory.id != null && this.formulaIndex.containsKey(subCategory.id))
                    {
                        throw new IllegalArgumentException(String.format("Ungültige Formeldefinition (id=%s nicht eindeutig)", subCategory.id));
                    }
                    if ((subCategory.id == null) || (subCategory.id.length() == 0))
                    {
                        throw new IllegalArgumentException("Ungültige Formeldefinition (SubCategoryId=null)");
                    }
                    this.formulaIndex.put(subCategory.id, subCategory);
                    for (int k = 0; k < subCategory.choices.size(); k++)
                    {
                        Formula formula = (Formula) subCategory.choices.get(k);
                        if (formula.id != null && this.formulaIndex.containsKey(formula.id))
                        {
                            throw new IllegalArgumentException(String.format("Ungültige Formeldefinition (id=%s nicht eindeutig)", formula.id));
                        }
                        if ((formula.id == null) || (formula.id.length() == 0))
                        {
                            throw new IllegalArgumentException("Ungültige Formeldefinition (FormelId=null)");
                        }
                        this.formulaIndex.put(formula.id, formula);
                    }
                }
            }
            return true;
        }
        catch (IllegalArgumentException iae)
        {
            // Dropping the partial table makes the next call rebuild from scratch instead of
            // reusing a half-filled index; the exception still reaches the caller.
            this.formulaIndex = null;
            throw iae;
        }
    }

    /**
     * Ids of all levels share one table, so the id must name a category; a sub-category or formula
     * id fails the cast.
     */
    public FormulaCategory getCategory(String id)
    {
        return buildIndex() ? (FormulaCategory) this.formulaIndex.get(id) : null;
    }

    /**
     * Matches labels as substrings without regard to case, lowering both sides with the given
     * locale or, if that is null, the default locale. Only Formula nodes are returned, in
     * Hashtable iteration order rather than catalog order.
     */
    public List searchFormulas(String text, Locale locale)
    {
        List list = new ArrayList();
        if (buildIndex())
        {
            if (locale == null)
            {
                locale = Locale.getDefault();
            }
            Iterator it = this.formulaIndex.values().iterator();
            while (it.hasNext())
            {
                FormulaNode node = (FormulaNode) it.next();
                if (((node instanceof Formula))
                        && (node.label.toLowerCase(locale).contains(text.toLowerCase(locale))))
                {
                    list.add(node);
                }
            }
            return list;
        }
        return list;
    }

    public ChoiceSet getSubCategory(String id)
    {
        if (buildIndex())
        {
            // Sub-category "99" is assembled from the formulas listed in formulaIds.
            if ("99".compareTo(id) == 0)
            {
                ChoiceSet choiceSet = new ChoiceSet();
                choiceSet.label = getCategory("99").label;
                for (int i = 0; i < formulaIds.size(); i++)
                {
                    choiceSet.choices.add(getFormula((String) formulaIds.get(i)));
                }
                return choiceSet;
            }
            return (ChoiceSet) this.formulaIndex.get(id);
        }
        return null;
    }

    public Formula getFormula(String id)
    {
        return buildIndex() ? (Formula) this.formulaIndex.get(id) : null;
    }
}
