/*
 * Plain holder for one list row: an image url, display text and a count that defaults to 0.
 */
package com.gt.socialwe;

public class ListItem {
	public String url;
	public String text;
	public int count;
	
	public ListItem() {
		
	}
	
	public ListItem(BaseActivity activity, String u, String t) {
		this(activity, u, t, 0);
	}
	
	public ListItem(BaseActivity activity, String u, String t, int c) {
		url = u;
		text = t;
		count = c;
	}
}
