/*
 * Mutable data holder with four integers, a title and six raw lists, each created empty per
 * instance. The row and column fields are not tied to the sizes of those lists.
 */
package com.gt.socialwe.model;

import java.util.ArrayList;

public final class Grid {

	public int row;
	public int column;
	public int width;
	public int height;
	public String title;
	public ArrayList cells = new ArrayList();
	public ArrayList rows = new ArrayList();
	public ArrayList columns = new ArrayList();
	public ArrayList slots = new ArrayList();
	public ArrayList marks = new ArrayList();
	public ArrayList labels = new ArrayList();
}
