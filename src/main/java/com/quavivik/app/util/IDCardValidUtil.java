package com.quavivik.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks a resident ID number: 15 digits, or 17 digits and a check character (digit or X) that
 * matches the weighted sum. A birth date inside that is no real date throws ParseException.
 */
public class IDCardValidUtil {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	public static boolean IDCardValidate(String id) throws ParseException {
		if (id == null) {
			return false;
		}
		id = id.trim().toUpperCase();
		if (id.matches("\\d{15}")) {
			return isDate("19" + id.substring(6, 12));
		}
		if (!id.matches("\\d{17}[0-9X]") || !isDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
	}

	private static boolean isDate(String yyyyMMdd) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		format.parse(yyyyMMdd);
		return true;
	}
}
