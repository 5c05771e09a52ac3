/*
 * Mutable data holder with an index, a count, a title and many raw lists, each created empty per
 * instance, so callers can add to any list without a null check. Nothing here ties count to the
 * size of any list, so callers must keep them in step themselves.
 */
package com.gt.socialwe.model;

import java.util.ArrayList;

public final class Catalog {

	public int index;
	public int count;
	public String title;
	public ArrayList items = new ArrayList();
	public ArrayList games = new ArrayList();
	public ArrayList tags = new ArrayList();
	public ArrayList ranks = new ArrayList();
	public ArrayList friends = new ArrayList();
	public ArrayList gifts = new ArrayList();
	public ArrayList photos = new ArrayList();
	public ArrayList news = new ArrayList();
	public ArrayList notes = new ArrayList();
	public ArrayList rooms = new ArrayList();
	public ArrayList menus = new ArrayList();
	public ArrayList links = new ArrayList();
	public ArrayList banners = new ArrayList();
	public ArrayList sections = new ArrayList();
	public ArrayList comments = new ArrayList();
	public ArrayList events = new ArrayList();	
	public ArrayList albums = new ArrayList();	
}
