/*
 * Pairs an integer id with a text string, both at Java defaults initially.
 */
package com.gt.socialwe.model;

public final class Notice {
	
	public int id;
	public String text;
}
