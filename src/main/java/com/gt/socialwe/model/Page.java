/*
 * Holds integer pageNo and pageSize plus three raw lists, each created empty per instance.
 */
package com.gt.socialwe.model;

import java.util.ArrayList;

public final class Page {
	public int pageNo;
	public int pageSize;
	public ArrayList items = new ArrayList();
	public ArrayList filters = new ArrayList();
	public ArrayList sorts = new ArrayList();
}
