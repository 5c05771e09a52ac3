/*
 * Plain mutable data holder with public fields and four raw lists, each created empty per
 * instance.
 */
package com.gt.socialwe.model;

import java.util.ArrayList;

public final class Album {
	
	public int id;
	public String title;
	public int count;
	public ArrayList photos = new ArrayList();
	public ArrayList tags = new ArrayList();
	public ArrayList comments = new ArrayList();
	public ArrayList likes = new ArrayList();
}
