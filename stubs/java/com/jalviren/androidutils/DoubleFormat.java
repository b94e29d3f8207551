// Stand-in for the maker's framework library: formats a double with a DecimalFormat pattern.
package com.jalviren.androidutils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DoubleFormat {

	/** The decimal separator is always '.', so the result can be parsed back with Double.valueOf. */
	public static String format(double value, String pattern) {
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
	}
}
