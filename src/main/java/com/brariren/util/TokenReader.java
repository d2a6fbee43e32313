package com.brariren.util;

import java.util.StringTokenizer;

/**
 * 直接生成字符串数组
 * 格式<br>
 * 
 * 123.456+@|456.789<br>
 * 产生: 123.456,456.789
 */
public final class TokenReader {
	/**
	 * 解析后的字符串内容
	 */
	private String[] tokens;
	/**
	 * 文本的当前位置
	 */
	private int position;

	/**
	 * 解析字符串的构造函数
	 * @param text 需要解析的字符串(格式：<br>
	 * 123.456+@|456.789)
	 * @param delimiter 分隔符("+@|")
	 */
	public TokenReader(String text, String delimiter) {
		// 先替换空的分隔符(两遍, 连续的空字段都保留; 开头的空字段也保留, 结尾的不保留)
		text = StringUtils.replaceAll(text, delimiter + delimiter, delimiter + " " + delimiter);
		text = StringUtils.replaceAll(text, delimiter + delimiter, delimiter + " " + delimiter);
		if (text.startsWith(delimiter))
			text = " " + text;
		// 再统一用"\u0001"替换分隔符
		text = StringUtils.replaceAll(text, delimiter, "\u0001");
		// 通过"\u0001"生成分隔器
		final StringTokenizer st = new StringTokenizer(text, "\u0001");
		// 分隔后的数组长度
		final int tknsCount = st.countTokens();
		// 转换为字符串数组
		tokens = new String[tknsCount];
		for (int i = 0; i < tokens.length; i++) {
			tokens[i] = st.nextToken();
		}
	}

	/**
	 * 获取字符串个数
	 * @return 字符串个数
	 */
	public final int tokenCount() {
		return tokens.length;
	}

	/**
	 * 获取下一个字符串内容
	 * @return 下一个
	 */
	public final String nextToken() {
		if (position >= tokens.length) {
			return "";
		} else {
			return tokens[position++];
		}
	}

	public final int nextInt(int defVal, int radix) {
		final String next = nextToken();

		try {
			return Integer.parseInt(next, radix);
		} catch (Exception e) {
			try {
				return (int) Double.parseDouble(next);
			} catch (Exception e2) {
				// ignore
			}
		}

		return defVal;
	}
}
