package com.brariren.util;

/**
 * 只有包内可见构造函数的空类
 */
public class Sentinel {
	/**
	 * 只有同一个包内的类可以实例化
	 */
	Sentinel() {
	}
}
