/*
 * Holds only an integer id, read through its getter.
 */
package com.yx19196.bean;

public class LuluUserInfo {
	private int id;

	public int getId() {
		return id;
	}
}
