/*
 * Holds one game's catalog details, its achievement and leaderboard lists as parallel arrays
 * indexed alike, and per-user achievement completion flags. Instances travel between Android
 * components as Parcelables: writeToParcel fixes a field order that TableGameCreator reads back.
 * The per-user flags in htAchieve are not written, so a received copy starts with none.
 * getAchievePoints combines those flags with achievepoints to total a user's score.
 */
package com.gt.socialwe.table;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Hashtable;

public class TableGame implements Parcelable {
	public String id;
	public String icon;
	public String vendor;
	public String name;
	public String packagename;
	public String url;
	public byte rating;
	public boolean ishot;
	public byte version;
	public String summary;
	public String detail;
	public String owner;
	public String monetary;
	public String price;
	public String picurl;
	public String info;
	
	public int maxachieve;
	public int gainachieve;
	public String[] achievenames;
	public String[] achieveicons;
	public String[] achieveinfos;
	public int[] achievepoints;
	
	public String[] leadernames;
	public String[] leadericons;
	public String[] leaderids;
	public byte[] leadersorts;
	
	/**
	 * Maps an Integer user id to a boolean array with one flag per achievement, in achievenames
	 * order.
	 */
	public Hashtable htAchieve = new Hashtable();
	
	/**
	 * Leaves the achievement and leaderboard arrays null and gainachieve and maxachieve at zero
	 * until setAchieve or setLeader runs.
	 */
	public TableGame(String id, String url, String packagename, String icon, String vendor, String name, boolean ishot, 
			byte rating, byte version, String summary, String detail, String owner, String monetary, String price, String picurl, String info) {
		this.id = id;
		this.url = url;
		this.packagename = packagename;
		this.icon = icon;
		System.out.println("TableGame: " + id + " : " + this.icon);
		this.vendor = vendor;
		this.name = name;
		this.ishot = ishot;
		this.rating = rating;
		this.version = version;
		this.summary = summary;
		this.detail = detail;
		this.owner = owner;
		this.monetary = monetary;
		this.price = price;
		this.picurl = picurl;
		this.info = info;
	}
	
	public TableGame(String id, String url, String packagename, String icon, String vendor, String name, boolean ishot, 
			byte rating, byte version, String summary, String detail, String owner, String monetary, String price, 
			String picurl, String info, 
			String[] achievenames, String[] achieveicons, String[] achieveinfos, int[] achievepoints, 
			String[] leadernames, String[] leadericons, String[] leaderids, byte[] leadersorts, 
			int gain, int max) {
		this.id = id;
		this.url = url;
		this.packagename = packagename;
		this.icon = icon;
		this.vendor = vendor;
		this.name = name;
		this.ishot = ishot;
		this.rating = rating;
		this.version = version;
		this.summary = summary;
		this.detail = detail;
		this.owner = owner;
		this.monetary = monetary;
		this.price = price;
		this.picurl = picurl;
		this.info = info;
		
		this.achievenames = achievenames;
		this.achieveicons = achieveicons;
		this.achieveinfos = achieveinfos;
		this.achievepoints = achievepoints;
		
		this.leadernames = leadernames;
		this.leadericons = leadericons;
		this.leaderids = leaderids;
		this.leadersorts = leadersorts;
		
		this.gainachieve = gain;
		this.maxachieve = max;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.icon);
		dest.writeString(this.vendor);
		dest.writeString(this.name);
		dest.writeByte(this.rating);
		dest.writeString(this.packagename);
		dest.writeString(this.url);
		// The boolean goes out as byte 1 or 0; the reader treats any positive byte as true.
		dest.writeByte((byte) ((ishot == true) ? 1 : 0));
		dest.writeByte(this.version);
		dest.writeString(this.summary);
		dest.writeString(this.detail);
		dest.writeString(this.owner);
		dest.writeString(this.monetary);
		dest.writeString(this.price);
		dest.writeString(this.picurl);
		dest.writeString(this.info);
		
		// The count comes from the names array only, and the reader sizes all four arrays from it,
		// so the icon, info and point arrays must have the same length.
		int nAchieveCount = this.achievenames == null ? 0 : this.achievenames.length;
		dest.writeInt(nAchieveCount);
		if (nAchieveCount > 0) {
			dest.writeStringArray(this.achievenames);
			dest.writeStringArray(this.achieveicons);
			dest.writeStringArray(this.achieveinfos);
			dest.writeIntArray(this.achievepoints);
		}
		
		// Same rule for the leaderboard: icons, ids and sorts must match the length of
		// leadernames.
		int nLeaderCount = this.leadernames == null ? 0 : this.leadernames.length;
		dest.writeInt(nLeaderCount);
		if (nLeaderCount > 0) {
			dest.writeStringArray(this.leadernames);
			dest.writeStringArray(this.leadericons);
			dest.writeStringArray(this.leaderids);
			dest.writeByteArray(this.leadersorts);
		}
		
		dest.writeInt(this.gainachieve);
		dest.writeInt(this.maxachieve);
	}
	
	/**
	 * Android finds this static field by name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new TableGameCreator();
	
	/**
	 * A null or empty names list leaves every earlier array and both counters unchanged; otherwise
	 * each list must hold at least as many items as names, with points as Integer.
	 */
	public void setAchieve(ArrayList names, ArrayList icons, ArrayList infos, ArrayList points, int gain, int max) {
		int len = names == null ? 0 : names.size();
		if (len > 0) {
			this.achievenames = new String[len];
			this.achieveicons = new String[len];
			this.achieveinfos = new String[len];
			this.achievepoints = new int[len];
			
			for (int i = 0; i < len; i++) {
				this.achievenames[i] = (String)names.get(i);
				this.achieveicons[i] = (String)icons.get(i);
				this.achieveinfos[i] = (String)infos.get(i);
				this.achievepoints[i] = (Integer)points.get(i);
			}
			
			this.gainachieve = gain;
			this.maxachieve = max;
		}
	}
	
	/**
	 * Copies the same way as setAchieve, with sorts holding Byte values; an empty names list
	 * changes nothing.
	 */
	public void setLeader(ArrayList names, ArrayList icons, ArrayList ids, ArrayList sorts) {
		int len = names == null ? 0 : names.size();
		if (len > 0) {
			this.leadernames = new String[len];
			this.leadericons = new String[len];
			this.leaderids = new String[len];
			this.leadersorts = new byte[len];
			
			for (int i = 0; i < len; i++) {
				this.leadernames[i] = (String)names.get(i);
				this.leadericons[i] = (String)icons.get(i);
				this.leaderids[i] = (String)ids.get(i);
				this.leadersorts[i] = (Byte)sorts.get(i);
			}
		}
	}
	
	/**
	 * Sums achievepoints where the flag is set, e.g. points 10, 20, 5 with flags true, false, true
	 * give 15. Yields 0 for a non-positive id, no stored flags, or flags whose length differs from
	 * the achievement count.
	 */
	public int getAchievePoints(int userid) {
		boolean[] flags = (boolean[]) htAchieve.get(userid);
		if (userid <= 0 || flags == null || flags.length != this.achievenames.length) {
			return 0;
		} else {
			int points = 0;
			for (int i = 0; i < this.achievenames.length; i++) {
				if (flags[i]) {
					points += this.achievepoints[i];
				}
			}
			return points;
		}
	}
	
	/**
	 * Returns the stored array itself, so a caller's changes alter the stored flags; null when the
	 * user has none.
	 */
	public boolean[] getUserAchieveDone(int userid) {
		return (boolean[])htAchieve.get(userid);
	}
	
	/**
	 * Stores flags only when the list has exactly one Byte per achievement, and any positive byte
	 * counts as done, e.g. 1, 0, 2 become true, false, true. An existing entry for the user is
	 * replaced.
	 */
	public void setUserAchieveDone(int userid, ArrayList as) {
		if (this.achievenames != null && userid > 0 && as != null && as.size() == this.achievenames.length) {
			int nCount = as.size();
			if (nCount > 0) {
				boolean[] b = new boolean[nCount];
				for (int j = 0; j < nCount; j++) {
					byte bt = (Byte)as.get(j);
					b[j] = bt > 0;
					System.out.println("Get Achieve: " + userid + " : " + j + " : " + b[j]);
				}
				
				htAchieve.put(userid, b);
			}
		}
	}
	
	/**
	 * Replaces the whole map with the caller's table, shared rather than copied; the getters
	 * expect Integer keys and boolean array values.
	 */
	public void setUserAchieveDone(Hashtable ht) {
		htAchieve = ht;
	}
}
