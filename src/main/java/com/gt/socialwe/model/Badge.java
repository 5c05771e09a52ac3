/*
 * Plain data holder of public fields with no methods; every field starts at its Java default.
 */
package com.gt.socialwe.model;

public final class Badge {

	public int id;
	public byte type;
	public String name;
	public String icon;	
	public String url;	

	public byte status;
	public int count;
	
	public int price;
	public int level;
	public int points;
}
