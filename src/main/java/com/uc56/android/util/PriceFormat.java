/*
 * Formats prices as the currency sign, a space and a number with two decimals, using one shared
 * DecimalFormat that is built lazily. Every overload calls init first, so the format exists before
 * it is used.
 */
package com.uc56.android.util;

import java.text.DecimalFormat;

public class PriceFormat {

	/**
	 * 货币，默认RMB
	 */
	private static String currency = "￥";
	
	/**
	 * 是否（货币）有空格
	 */
	private static boolean currencySpace = true;

	/**
	 * 小数点后保留的位数
	 */
	private static int decimalPlaces = 2;

	/** 匹配字符串 **/
	private static String decimaPattern;

	/** 转换&格式化为标准 **/
	private static DecimalFormat decimalFormat;

	private static void init() {

		// Built only once, so the pattern reflects decimalPlaces at the time of the first call.
		if (decimalFormat == null) {
			decimaPattern = getDecimaPattern();
			decimalFormat = new DecimalFormat(decimaPattern);
		}

	}

	/** 字符串转换 **/
	public static String format(String price) {

		init();

		try {
			// Unparsable text, including "", is returned unchanged; "12.5" becomes "￥ 12.50".
			double priceDouble = Double.parseDouble(price);
			price = format(Double.valueOf(priceDouble));
		} catch (Exception e) {
		}

		return price;
	}

	/** Double转换 **/
	public static String format(Double price) {

		init();

		if (price == null) {
			// A null price ends up as "" through the string overload.
			return format("");
		}

		return currency + (currencySpace ? " " : "") + decimalFormat.format(price);
	}

	/** float转换 **/
	public static String format(float price) {

		init();

		return currency + (currencySpace ? " " : "") + decimalFormat.format(price);
	}

	/** int转换 **/
	public static String format(int price) {

		init();

		return currency + (currencySpace ? " " : "") + decimalFormat.format(price);
	}

	/**
	 * 获取小数匹配字符串
	 * 
	 * @return
	 */
	private static String getDecimaPattern() {
		String fixStr = "0";
		if (decimalPlaces < 0) {
			decimalPlaces = 0;
		}
		// For 2 places the loop yields "0.00"; for 0 places the pattern stays "0".
		for (int i = 0; i < decimalPlaces; i++) {
			if (i == 0) {
				fixStr += ".";
			}
			fixStr += "0";
		}
		return fixStr;
	}

}
