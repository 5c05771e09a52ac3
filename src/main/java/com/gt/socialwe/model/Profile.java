/*
 * Plain profile data with string and integer fields; tags and photos are fixed arrays of five
 * slots, each null until set.
 */
package com.gt.socialwe.model;

public final class Profile {
	
	public String avatar;	
	
	public String nickname;
	public String signature;
	public String email;
	public String phone;
	public String region;
	public String birthday;
	public int rank;
	public String[] tags = new String[5];
	public String[] photos = new String[5];
	
}
