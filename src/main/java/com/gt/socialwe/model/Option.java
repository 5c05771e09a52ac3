/*
 * Pairs an integer id with a name string, both at Java defaults until set.
 */
package com.gt.socialwe.model;

public final class Option {
	
	public int id;
	public String name;
}
