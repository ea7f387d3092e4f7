package com.garberia.util.common;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into their pinyin (without tone marks); other characters stay as they are.
 */
public class CharacterParser {

	private static CharacterParser instance;

	private Transliterator transliterator;

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	private CharacterParser() {
	}

	/** Pinyin of each Chinese character, joined without separators, e.g. "中国" gives "zhongguo". */
	public String toPinyin(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				sb.append(convert(String.valueOf(c)));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private synchronized String convert(String hanzi) {
		try {
			if (transliterator == null) {
				transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
			}
			return transliterator.transliterate(hanzi).trim();
		} catch (Throwable e) {
			// Devices without ICU's Han-Latin transliterator (API < 29): the initial alone, from
			// the character's GB2312 position.
			return initialOf(hanzi);
		}
	}

	// Start positions (section * 100 + position) of each initial in GB2312 level 1 characters.
	private static final int[] GB_START = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
			3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final String GB_LETTERS = "abcdefghjklmnopqrstwxyz";

	private static String initialOf(String hanzi) {
		try {
			byte[] bytes = hanzi.getBytes("GB2312");
			if (bytes.length < 2) {
				return hanzi;
			}
			int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
			for (int i = 0; i < GB_LETTERS.length(); i++) {
				if (code >= GB_START[i] && code < GB_START[i + 1]) {
					return String.valueOf(GB_LETTERS.charAt(i));
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return hanzi;
	}
}
