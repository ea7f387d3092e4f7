package com.garberia.util.common;

/**
 * Digit check used by the feedback screen; the rule lives in {@link StringChecker}.
 */
public final class StringCheck {

	private StringCheck() {
	}

	public static boolean isDigits(String s) {
		return StringChecker.isDigits(s);
	}
}
