package com.garberia.util.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class StringUtils {

	/**
	 * parse hex char array into long value.
	 * <ul>
	 * <li>parameter "chars" must end with char '\0'.
	 * <li>support plain and "0x" prefix hex string.
	 * </ul>
	 * @param chars	 the parameter array.
	 *
	 * @return		 the result's long value
	 */
	private static long parseHexChars(char[] chars) {
		// chars[1] is read before the loop, so the array needs at least two entries unless
		// chars[0] is not '0'. parseHexLong always appends '\0', which guarantees this.
		long hex = 0;
		int i = 0;
		// check prefix "0x"
		if (chars[0] == '0' && Character.toLowerCase(chars[1]) == 'x') {
			i = 2;
		}

		// Parsing stops at the first non-hex char, so no explicit terminator check is needed. More
		// than 16 hex digits overflow the long silently.
		for (; ('0' <= chars[i] && chars[i] <= '9')
				|| ('a' <= chars[i] && chars[i] <= 'f')
				|| ('A' <= chars[i] && chars[i] <= 'F'); ++i) {
			long digit;
			// parse digit value
			if ('0' <= chars[i] && chars[i] <= '9') {
				digit = chars[i] - '0';
			} else {
				digit = Character.toLowerCase(chars[i]) - 'a' + 10;
			}

			// end char
			if (digit >= 16) {
				break;
			}

			hex = hex * 16 + digit;
		}

		return hex;
	}

	
	/**
	 * generate file name.
	 * <ul>
	 * <li>the rule is: "the create date&time" + "_" + "random number."
	 * </ul>
	 * 
	 * @return				the file name.
	 */
	public static String generateFileName() {
		Date date = new Date(System.currentTimeMillis());
		// HH is the 24-hour clock, so a morning and an evening name get different timestamps. The
		// suffix is an unpadded 0..99998.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
		return df.format(date) + "_" + new Random().nextInt(99999);
	}


	public static String maskPhone(String phone) {
		String maskPhone = phone;
		// Only 11-char strings are masked: the first 3 and last 4 chars are kept, e.g. 13812345678
		// becomes 138****5678. Other lengths are returned unchanged, and null throws.
		if (phone.length() == 11) {
			maskPhone = String.valueOf(phone.charAt(0))
					+ String.valueOf(phone.charAt(1))
					+ String.valueOf(phone.charAt(2)) + "****"
					+ String.valueOf(phone.charAt(7))
					+ String.valueOf(phone.charAt(8))
					+ String.valueOf(phone.charAt(9))
					+ String.valueOf(phone.charAt(10));
		}
		return maskPhone;
	}

	public static String toHexString(byte[] value) {
		StringBuilder sa = new StringBuilder("");
		// An empty or null array yields null, not "".
		if (value == null || value.length <= 0) {
			return null;
		}

		// 转换为16进制字符
		for (int i = 0; i < value.length; i++) {
			// & 0x00ff maps a negative byte into 0..255, e.g. -1 becomes "ff". A single digit is
			// padded, e.g. 10 becomes "0a".
			String tmpHex = Integer.toHexString(value[i] & 0x00ff);
			if (tmpHex.length() < 2) {
				sa.append(0);
			}
			sa.append(tmpHex);
		}

		return sa.toString();
	}

	public static int[] splitToIntArray(String s, String split) {
		String splitStr = split;
		// split takes a regex, so "." must be escaped. Other metacharacters such as "|" are not.
		if (splitStr.equals(".")) {
			splitStr = "\\.";
		}
		String[] strArray = s.split(splitStr);

		int[] intArray = new int[strArray.length];
		for (int i = 0; i < strArray.length; ++i) {
			// A non-numeric piece throws NumberFormatException. For example, "1.2.3" split on "."
			// gives {1, 2, 3}.
			intArray[i] = Integer.valueOf(strArray[i]);
		}

		return intArray;
	}
	
	/**
	 * parse hexadecimal string into long value.
	 * <ul>
	 * <li>support plain and "0x" prefix hex string.
	 * </ul>
	 * 
	 * @param hexStr		the hex string.
	 * 
	 * @return				the long value.
	 */
	public static long parseHexLong(String hexStr) {
		// The appended '\0' acts as the terminator. For example, "0x1F" gives 31, "1g" gives 1 and
		// "" gives 0.
		return parseHexChars((hexStr + "\0").toCharArray());
	}
}
