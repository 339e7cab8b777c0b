package com.cynovan.psywindow.android.util;

/**
 * 全角转半角：U+FF01 到 U+FF5E 变为 U+0021 到 U+007E，全角空格 U+3000 变为空格。
 */
public class BCConvert {
	public static String qj2bj(String src) {
		if (src == null) {
			return null;
		}
		char[] chars = src.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
				chars[i] = (char) (chars[i] - 0xFEE0);
			} else if (chars[i] == '\u3000') {
				chars[i] = ' ';
			}
		}
		return new String(chars);
	}
}
