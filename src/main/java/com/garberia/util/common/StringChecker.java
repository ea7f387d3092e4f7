package com.garberia.util.common;

import java.util.regex.Pattern;

/**
 * Input checks for accounts, passwords, names and e-mail addresses.
 */
public final class StringChecker {

	/** Passwords are 6 to 16 characters long. */
	public static final int MIN_PASSWORD_LENGTH = 6;
	public static final int MAX_PASSWORD_LENGTH = 16;

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	// Mainland mobile numbers: 11 digits starting with 1, optionally prefixed by the country code 86.
	private static final Pattern PHONE = Pattern.compile("^(86){0,1}1\\d{10}$");

	// Characters a nickname may not contain.
	private static final String ILLEGAL_NAME_CHARS = "<>\"'\\/&%;|`^$#@*=+{}[]~\t\r\n";

	private StringChecker() {
	}

	/** True for null, "" and text made only of whitespace. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** True for null and "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** True for text that is not null and not blank. */
	public static boolean isValid(String s) {
		return !isBlank(s);
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	/** Same check as {@link #isEmail(String)}. */
	public static boolean isValidEmail(String s) {
		return isEmail(s);
	}

	public static boolean isPhoneNumber(String s) {
		return s != null && PHONE.matcher(s).matches();
	}

	/**
	 * A password (or account text) has invalid characters when it holds anything but printable
	 * ASCII without spaces: whitespace, Chinese characters, emoji and control characters.
	 */
	public static boolean hasInvalidChars(String s) {
		if (s == null) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x21 || c > 0x7e) {
				return true;
			}
		}
		return false;
	}

	/** A valid password has 6 to 16 characters and no invalid character. */
	public static boolean isValidPassword(String s) {
		return s != null && s.length() >= MIN_PASSWORD_LENGTH && s.length() <= MAX_PASSWORD_LENGTH
				&& !hasInvalidChars(s);
	}

	/** A nickname is illegal when it holds markup, quote, path or control characters. */
	public static boolean hasIllegalNameChars(String s) {
		if (s == null) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (ILLEGAL_NAME_CHARS.indexOf(s.charAt(i)) >= 0 || Character.isISOControl(s.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** True for a non-empty text of the digits 0-9 only. */
	public static boolean isDigits(String s) {
		if (isEmpty(s)) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}
}
