/*
 * Holds one user's profile, the ids of games linked to the user, and leaderboard values keyed by
 * string, and can be passed between Android components as a Parcelable. The constructor normalizes
 * sex and turns the given icon into a relative image path, which UserFileStore writes and reads
 * back unchanged.
 */
package com.gt.socialwe.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.gt.socialwe.Utils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class TableUser implements Parcelable {
	public int id;
	public String icon;
	public String name;
	public String sign;
	public byte type;
	public int level;
	public int exp;
	public int expmax;
	public byte sex = 2;
	public byte age = 18;
	public int swachieve;
	public int swgold;
	
	public ArrayList mygameid = new ArrayList();
	public Hashtable htLeaderboardinfo = new Hashtable();
	
	public TableUser(int _id, String _icon, String _name, String _sign, byte _type, 
			int _level, int _exp, int _expmax, byte _sex, byte _age, int _swachieve, int _swgold) {
		this.id = _id;
		this.icon = _icon;
		this.name = _name;
		this.sign = _sign;
		this.type = _type;
		this.level = _level;
		this.exp = _exp;
		this.expmax = _expmax;
		this.sex = _sex;
		this.age = _age;
		this.swachieve = _swachieve;
		this.swgold = _swgold;
		
		// Sex is fixed before formatIconName runs because that method uses it to pick the default
		// icon; id is already set because the path is built from it.
		if (this.sex <= 0) {
			this.sex = 1;
		}
		
		this.icon = formatIconName(_icon);
		System.out.println("User icon: " + this.icon);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.icon);
		dest.writeString(this.name);
		dest.writeString(this.sign);
		dest.writeByte(this.type);
		dest.writeInt(this.level);
		dest.writeInt(this.exp);
		dest.writeInt(this.expmax);
		dest.writeByte(this.sex);
		dest.writeByte(this.age);
		dest.writeInt(this.swachieve);
		dest.writeInt(this.swgold);

		// Game ids go before leaderboard pairs here, the reverse of UserFileStore's file layout,
		// so the parcel reader must follow this order.
		int size = this.mygameid.size();
		dest.writeInt(size);
		for (int i = 0; i < size; i++) {
			dest.writeString((String)mygameid.get(i));
		}
		
		size = this.htLeaderboardinfo.size();
		dest.writeInt(size);
		if (size > 0) {
			Enumeration en = this.htLeaderboardinfo.keys();
			while (en.hasMoreElements()) {
				String key = (String)en.nextElement();
				String val = (String)this.htLeaderboardinfo.get(key);
				dest.writeString(key);
				dest.writeString(val);
			}
		}
	}
	
	/**
	 * Icons already holding "swuhm", "swuhf" or "user/" are returned as is, so a formatted path is
	 * never wrapped twice. Other names become user/<highlen>/<len - (highlen - 1) *
	 * 2000>/uh<icon>.png, both numbers derived from id through Utils.computePageCount with 2000. A
	 * null or empty icon maps to sw/swuhm.png for sex 1 and sw/swuhf.png for any other value.
	 */
	public String formatIconName(String icon) {
		int len = Utils.computePageCount(id - 1, 2000, 1);
		int highlen = Utils.computePageCount(len - 1, 2000, 1);
		String result;
		if (icon != null && icon.length() > 0) {
			if (icon.indexOf("swuhm") < 0 && icon.indexOf("swuhf") < 0 && icon.indexOf("user/") < 0) {
				result = "user/" + highlen + "/" + (len - (highlen - 1) * 2000) + "/uh" + icon + ".png";
			} else {
				result = icon;
			}
		} else {
			switch (sex) {
			case 1:
				result = "sw/swuhm.png";
				break;
			case 2:
			default:
				result = "sw/swuhf.png";
				break;
			}
		}
		
		return result;
	}
	
	public static final Parcelable.Creator CREATOR = new TableUserCreator();
	
	/**
	 * Appends only when no equal id is present, so the list holds no duplicates.
	 */
	public void addMyGameID(String id) {
		int nLen = mygameid.size();
		for (int i = 0; i < nLen; i++) {
			String gameid = (String)mygameid.get(i);
			if (gameid.equals(id)) {
				return;
			}
		}
		
		mygameid.add(id);
	}
	
	public boolean getUploaded(String id) {
		int nLen = mygameid.size();
		for (int i = 0; i < nLen; i++) {
			String gameid = (String)mygameid.get(i);
			if (gameid.equals(id)) {
				return true;
			}
		}
		
		return false;
	}
	
	public void setLeaderboardInfo(String key, String val) {
		this.htLeaderboardinfo.put(key, val);
	}
	
	/**
	 * Namespaces the key as board:key, e.g. board "7" and key "rank" store under "7:rank"; a null
	 * val still makes Hashtable throw.
	 */
	public void setLeaderboardInfo(String leaderboardid, String key, String val) {
		if (leaderboardid == null || key == null) {
			return;
		}
		
		String myKey = leaderboardid + ":" + key;
		this.htLeaderboardinfo.put(myKey, val);
	}
	
	/**
	 * Returns null when nothing is stored under the combined key.
	 */
	public String getLeaderboardInfo(String leaderboardid, String key) {
		String myKey = leaderboardid + ":" + key;
		return (String)this.htLeaderboardinfo.get(myKey);
	}
}
