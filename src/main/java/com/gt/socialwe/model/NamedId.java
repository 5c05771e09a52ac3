/*
 * Pairs an integer id with a name; no equality or hashing is defined.
 */
package com.gt.socialwe.model;

public final class NamedId {

	public int id;
	public String name;
}
