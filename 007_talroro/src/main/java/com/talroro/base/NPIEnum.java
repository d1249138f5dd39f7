/*
 * Contract for enums that expose a typed value through getValue.
 */
package com.talroro.base;

public interface NPIEnum<T> {
	/**
	 * 所有枚举类中需指定返回值
	 */
	public T getValue();
}
