/*
 * Same as the other display functions except for the flags: false first, true second; the second
 * flag is true for both X variants.
 */
package de.belvarex.lib.formula;

import de.belvarex.lib.config.MathUtil;

import java.math.BigDecimal;

class DisplayXMinFunction extends MathFunction {
    DisplayXMinFunction(String name) {
        super(name);
    }

    @Override
    public BigDecimal evaluate(BigDecimal... decimals) {
        return MathUtil.nearestValue(false, true, decimals);
    }

    @Override
    public boolean acceptsArgCount(int argCount) {
        return argCount >= 1;
    }
}
