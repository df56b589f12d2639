package de.belvarex.lib.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects any edit whose resulting text is not an integer within the configured range.
 */
public class NumericRangeFilter implements InputFilter {
	/**
	 * @param min The minimum value of this range.
	 * @param max The maximum value of this range.
	 */ 
	public NumericRangeFilter(int min, int max) {
		minValue = min;
		maxValue = max;
	}
	/**
	 * Returns true if value is in the specified inclusive range of min to
	 * max
	 * @param min The minimum value of this range.
	 * @param max The maximum value of this range.
	 * @param num The value to be checked.
	 */
	private boolean isInRange(int min, int max, int num) {
		// Bounds may arrive in either order, so a reversed pair still works; equal bounds accept
		// only that one value.
		if (max > min)
			return num >= min && num <= max;
		else
			return num >= max && num <= min;
	}
	@Override
	public CharSequence filter(
			CharSequence pSource, 
			int pStart,
			int pEnd, 
			Spanned pDest, 
			int pDstart, 
			int pDend)
	{
	    try  {
	        // Add the new string in
	        String txt0 = pDest.toString().substring(0, pDstart);
	        String txt1 = pSource.toString();
	        String txt2 = pDest.toString().substring(pDend);
	        // Text as it would read after the edit: "12" with "5" appended gives 125. Empty text,
	        // a lone minus or int overflow fails to parse and is rejected.
	        int input = Integer.parseInt(txt0 + txt1 + txt2);
    		// Returning null keeps the source text unchanged.
    		if (isInRange(minValue, maxValue, input))
    			return null;
	    }  catch (NumberFormatException e)  { }
	    // If the resulting string was not parseable, or not in our range,
	    // filter out the input.      
	    return "";
	}
    private int minValue;
    private int maxValue;
}
