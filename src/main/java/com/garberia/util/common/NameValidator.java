package com.garberia.util.common;

/**
 * Nickname check of the personal data screen; the rule lives in {@link StringChecker}.
 */
public final class NameValidator {

	private NameValidator() {
	}

	public static boolean containsIllegalChars(String name) {
		return StringChecker.hasIllegalNameChars(name);
	}
}
