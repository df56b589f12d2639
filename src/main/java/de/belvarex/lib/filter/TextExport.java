/*
 * Builds and reads a plain-text record made of a fixed header line followed by lines of key, tab,
 * value. parseEntries reverses appendEntry and returns null when the header is absent.
 */
package de.belvarex.lib.filter;

import java.util.Hashtable;

public class TextExport {
	private static final String HEADER_TAG = "Math Expert";
	public static void appendEntry(StringBuffer pSbText, String pKey, String pValue) {
		if (pSbText.length() == 0)
					pSbText.append(HEADER_TAG);
		pSbText.append(String.format("\n%s\t%s", pKey, pValue));
	}
	public static boolean isEmpty(String pText) {
		return (pText != null) && (pText.length() != 0) ? false : true;
	}
	public static Hashtable parseEntries(String pText) {
		Hashtable resultList = new Hashtable();
		if (pText.startsWith(HEADER_TAG)) {
			String intText[] = pText.split("\n");
			// Index 0 holds the header. A line holding only a key and a tab splits into one part
			// and is dropped, and a repeated key keeps its last value.
			for (int i = 1; i < intText.length; i++) {
				String kv[] = intText[i].split("\t");
				if (kv != null && kv.length == 2)
					resultList.put(kv[0], kv[1]);
			}
		} else
			resultList = null;
		return resultList;
	}
}
