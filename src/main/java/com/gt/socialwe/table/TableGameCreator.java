/*
 * Rebuilds a TableGame from a Parcel by reading each field in exactly the order
 * TableGame.writeToParcel writes it. Achievement and leaderboard arrays are read only when their
 * count is positive and otherwise stay null. The per-user achievement flags start empty because
 * they are never parcelled.
 */
package com.gt.socialwe.table;

import android.os.Parcel;
import android.os.Parcelable;

final class TableGameCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		String _id = source.readString();
		String _icon = source.readString();
		String _vendor = source.readString();
		String _name = source.readString();
		byte _rating = source.readByte();
		String _package = source.readString();
		String _url = source.readString();
		boolean _hot = source.readByte() > 0;
		byte _ver = source.readByte();
		String _sum = source.readString();
		String _detail = source.readString();
		String _owner = source.readString();
		String _monetary = source.readString();
		String _price = source.readString();
		String _picurl = source.readString();
		String _info = source.readString();
		
		// The four arrays are allocated at the count before reading, since the array-filling reads
		// need a target of the matching length.
		int nAchieveCount = source.readInt();
		String[] aNames = null;
		String[] aIcons = null;
		String[] aInfos = null;
		int[] aPoints = null;
		if (nAchieveCount > 0) {
			aNames = new String[nAchieveCount];
			aIcons = new String[nAchieveCount];
			aInfos = new String[nAchieveCount];
			aPoints = new int[nAchieveCount];
			
			source.readStringArray(aNames);
			source.readStringArray(aIcons);
			source.readStringArray(aInfos);
			source.readIntArray(aPoints);
		}
		
		int nLeaderCount = source.readInt();
		String[] lNames = null;
		String[] lIcons = null;
		String[] lIds = null;
		byte[] lSorts = null;
		if (nLeaderCount > 0) {
			lNames = new String[nLeaderCount];
			lIcons = new String[nLeaderCount];
			lIds = new String[nLeaderCount];
			lSorts = new byte[nLeaderCount];
			
			source.readStringArray(lNames);
			source.readStringArray(lIcons);
			source.readStringArray(lIds);
			source.readByteArray(lSorts);
		}
		
		// These two ints were written after both list blocks, so they must be read last.
		int _gain = source.readInt();
		int _max = source.readInt();
		
		return new TableGame(_id, _url, _package, _icon, _vendor, _name, _hot, _rating, 
				_ver, _sum, _detail, _owner, _monetary, _price, _picurl, _info, 
				aNames, aIcons, aInfos, aPoints, 
				lNames, lIcons, lIds, lSorts, 
				_gain, _max);
	}
	
	@Override
	public final Object[] newArray(int size) {
	    // Any request to build an array of TableGame through this creator throws.
	    throw new UnsupportedOperationException();
	}
}
