/*
 * Read-only record of one pay option's id, name and image string; nothing in this class sets its
 * fields.
 */
package com.yx19196.bean;

public class PayImage {
	private int id;
	private String payname;
	private String payimg;

	public int getId() {
		return id;
	}

	public String getPayname() {
		return payname;
	}

	public String getPayimg() {
		return payimg;
	}
}
