package com.garberia.util.common;

/**
 * Nickname check of the profile screen; the rule lives in {@link StringChecker}.
 */
public final class InputChecker {

	private InputChecker() {
	}

	public static boolean hasIllegalChars(String name) {
		return StringChecker.hasIllegalNameChars(name);
	}
}
