package com.brariren.util;

/**
 * 字符串工具类<br>
 * 用于替换字符串以及字符串长度处理
 */
public final class StringUtils {
	static {
		new StringUtils();
	}

	private StringUtils() {
	}

	/**
	 * 把字符串的长度补足为3，不足部分在左侧填充'0'<br>
	 * 参数 num 和 c 不被使用
	 * @param str 需要检查的字符串
	 * @param num 未使用
	 * @param c 未使用
	 * @return 处理过后的字符串(003)
	 */
	public static String padLeft(String str, int num, char c) {
		// Pads only to three characters: "7" becomes "007", null becomes "000", and longer strings
		// come back as they are.
		if (str == null || 3 > str.length()) {
			final StringBuffer buf;
			if (str == null) {
				buf = new StringBuffer();
			} else {
				buf = new StringBuffer(str);
			}
			while (buf.length() < 3) {
				buf.insert(0, '0');
			}
			str = buf.toString();
		}
		return str;
	}

	/**
	 * String 字符串查询字符赋值
	 * @param text 源字符串
	 * @param target 要部分字符串
	 * @param replacement 要把所有找到的部分字符串标换为什么样
	 * @return 返回替换过后的字符串
	 */
	public static String replaceAll(String text, String target, String replacement) {
		// Null or empty input gives "", never null. An empty pattern returns the input unchanged.
		if (text == null || text.length() == 0) {
			return "";
		}
		if (target.length() == 0) {
			return text;
		}
		int idx = text.indexOf(target);
		final int iMatchLen = target.length();
		while (idx != -1) {
			if (text.length() >= idx + iMatchLen) {
				text = text.substring(0, idx) + replacement + text.substring(idx + iMatchLen);
			}
			// The search resumes after the inserted text, so replaceAll("a", "a", "aa") yields
			// "aa" instead of rescanning the replacement.
			idx = text.indexOf(target, idx + replacement.length());
		}
		return text;
	}
}
