/*
 * Abstract base for actions run through a single execute call.
 */
package com.brariren.util;

/**
 * 执行抽象类
 * 
 */
public abstract class Command {
	static {
		new Sentinel();
	}

	public abstract void execute();
}
