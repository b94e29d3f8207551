package com.uc56.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Checks of PRC resident identity card numbers.
 */
public class IdcardUtils {

	/** Province codes: the first two digits of a valid number. */
	private static final List<String> PROVINCE_CODES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
			"31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54",
			"61", "62", "63", "64", "65", "71", "81", "82", "91");

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	private static final String CHECK_CODES = "10X98765432";

	/**
	 * True for an 18-character number whose first 17 characters are digits, whose region is a
	 * known province, whose birth date (characters 7 to 14, yyyyMMdd) is a real past date, and
	 * whose last character is the ISO 7064 MOD 11-2 check code (X may be lower case).
	 */
	public static boolean validateIdCard18(String idCard) {
		if (idCard == null || idCard.length() != 18) {
			return false;
		}
		String code17 = idCard.substring(0, 17);
		if (!code17.matches("\\d{17}")) {
			return false;
		}
		if (!PROVINCE_CODES.contains(idCard.substring(0, 2))) {
			return false;
		}
		String birthday = idCard.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date birthDate = format.parse(birthday);
			if (birthDate.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (code17.charAt(i) - '0') * WEIGHTS[i];
		}
		return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
	}

}
