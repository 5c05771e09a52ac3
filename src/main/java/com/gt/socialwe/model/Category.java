/*
 * Pairs an integer id with a name; both start at Java defaults.
 */
package com.gt.socialwe.model;

public final class Category {

	public int id;
	public String name;
}
