/*
 * Mutable data holder with an id, a title, a size and eleven raw lists, each created empty per
 * instance. The size field is not derived from any list, so callers set it themselves.
 */
package com.gt.socialwe.model;

import java.util.ArrayList;

public final class Deck {

	public int id;
	public String title;
	public int size;
	public ArrayList cards = new ArrayList();
	public ArrayList hands = new ArrayList();
	public ArrayList piles = new ArrayList();
	public ArrayList stacks = new ArrayList();
	public ArrayList rows = new ArrayList();
	public ArrayList tags = new ArrayList();
	public ArrayList groups = new ArrayList();
	public ArrayList slots = new ArrayList();
	public ArrayList marks = new ArrayList();
	public ArrayList labels = new ArrayList();
	public ArrayList extras = new ArrayList();
}
