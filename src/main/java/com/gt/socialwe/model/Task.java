/*
 * Plain data holder of public fields only, with no methods; all fields start at their defaults.
 */
package com.gt.socialwe.model;

public final class Task {
	
	public int id;
	public byte type;
	public String name;
	public String info;
	public String icon;
	public String url;

	public byte status;
	public int count;
	
	public int price;
	public int level;
	
}
