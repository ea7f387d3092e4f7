/*
 * Checks the text after a file name's last dot against an allowed list.
 */
package com.garberia.util.photo;

import java.io.File;
import java.util.Locale;

/**
 * 按扩展名判断图片类型
 */
public final class ImageTypeChecker {

	/** 文件的扩展名（不分大小写）在 extensions 中时返回 true */
	public static boolean isAllowedImage(String[] extensions, File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		// "a.tar.PNG" gives "png", so entries match only when written in lowercase without a dot.
		String ext = name.substring(dot + 1).toLowerCase(Locale.US);
		for (String allowed : extensions) {
			if (allowed.equals(ext)) {
				return true;
			}
		}
		return false;
	}
}
