/*
 * Holds one public text string, null until a caller sets it.
 */
package com.gt.socialwe.model;

public final class Caption {
	
	public String text;
}
