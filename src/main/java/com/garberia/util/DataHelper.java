/*
 * Hashes a login password with MD5 over its UTF-8 bytes and returns the 16-byte digest as a
 * 32-character lowercase hex string.
 */
package com.garberia.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 登录密码加密：登录时发送的是密码的 MD5（32 位小写十六进制），注册、重置时发送明文，由服务器按同样方式比对。
 */
public final class DataHelper {

	private final Context context;

	public DataHelper(Context context) {
		this.context = context;
	}

	/** 密码的 MD5 摘要，32 位小写十六进制；null 视为空串 */
	public String encrypt(String password) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// A null password is hashed as the empty string, so null and "" give the same digest.
			byte[] digest = md5.digest((password == null ? "" : password).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask widens the signed byte to 0..255, so a byte of -1 prints as ff, not
				// ffffffff. %02x pads values below 16 (10 becomes 0a), which keeps 16 bytes at 32
				// characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
			// rethrown as unchecked ones.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
