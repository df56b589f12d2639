/*
 * Category node whose subCategories hold ChoiceSet entries, as FormulaCatalog reads them.
 */
package de.belvarex.lib.model;

import java.util.ArrayList;
import java.util.List;

public class FormulaCategory extends FormulaNode
{
    public List subCategories = new ArrayList();
    public int helpFileId = -1;
}
