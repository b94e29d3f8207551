// Stand-in for the maker's framework library: string checks.
package com.jalviren.androidutils;

public class StringUtil {

	public static boolean isEmptyOrNull(String text) {
		return text == null || text.length() == 0;
	}
}
