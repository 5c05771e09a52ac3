/*
 * Holds a total and five raw lists created empty per instance; total is kept apart from the list
 * sizes.
 */
package com.gt.socialwe.model;

import java.util.ArrayList;

public final class Inbox {

	public int total;
	public ArrayList users = new ArrayList();
	public ArrayList groups = new ArrayList();
	public ArrayList messages = new ArrayList();
	public ArrayList events = new ArrayList();
	public ArrayList feeds = new ArrayList();
}
