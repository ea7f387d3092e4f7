package com.garberia.basalbodytemperature.community.utils;

/**
 * Cleans text a member types for a post or comment before it is checked and sent: control and
 * invisible formatting characters are removed (line breaks and tabs stay) and the ends are
 * trimmed. Never returns null.
 */
public final class ContentFilter {

	private ContentFilter() {
	}

	public static String filter(String text) {
		if (text == null)
			return "";
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n' || c == '\t') {
				sb.append(c);
			} else if (!Character.isISOControl(c) && Character.getType(c) != Character.FORMAT) {
				sb.append(c);
			}
		}
		return sb.toString().trim();
	}
}
