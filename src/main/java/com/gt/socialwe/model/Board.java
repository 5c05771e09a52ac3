/*
 * Mutable data holder with three scalar fields and four raw lists, each list created empty for
 * each instance.
 */
package com.gt.socialwe.model;

import java.util.ArrayList;

public final class Board {

	public int level;
	public int score;
	public String name;
	public ArrayList rows = new ArrayList();
	public ArrayList columns = new ArrayList();
	public ArrayList cells = new ArrayList();
	public ArrayList slots = new ArrayList();
	
}
