/*
 * Same fields as Gift but a separate type, with plain public fields and no methods or checks.
 */
package com.gt.socialwe.model;

public final class Reward {

	public int id;
	public byte type;
	public int level;    
	public String name;
	public String info;
	public String icon;
	public String url;

	public byte status;
	public int count;
	
	public int minValue;
	public int maxValue;
	public int price;
}
