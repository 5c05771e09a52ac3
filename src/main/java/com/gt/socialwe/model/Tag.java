/*
 * Wraps one string value, null until a caller assigns it.
 */
package com.gt.socialwe.model;

public final class Tag {

	public String value;
}
