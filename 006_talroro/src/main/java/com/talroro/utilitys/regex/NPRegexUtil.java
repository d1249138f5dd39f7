package com.talroro.utilitys.regex;

import java.util.regex.Pattern;

/**
 * Checks of e-mail addresses and mobile numbers as typed.
 */
public class NPRegexUtil {

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
	/** Mainland mobile numbers: 11 digits starting with 1 and 3-9. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isMobileNO(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}
}
