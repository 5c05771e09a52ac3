/*
 * Holds four public ints, x, y, width and height, all starting at zero.
 */
package com.gt.socialwe.model;

public final class Frame {
	public int x, y;
	public int width, height;
}
