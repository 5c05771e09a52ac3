/*
 * Rebuilds a TableUser from a Parcel by reading twelve scalar fields in a fixed order, then a
 * count-prefixed list of game IDs and a count-prefixed list of string pairs. The read order must
 * match the order the parcel was written in, or every later field shifts.
 */
package com.gt.socialwe.table;

import android.os.Parcel;
import android.os.Parcelable;

final class TableUserCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int userId = in.readInt();
        String icon = in.readString();
        String name = in.readString();
        String sign = in.readString();
        byte type = in.readByte();
        int level = in.readInt();
        int exp = in.readInt();
        int expmax = in.readInt();
        byte sex = in.readByte();
        byte age = in.readByte();
        int swachieve = in.readInt();
        int swgold = in.readInt();

        TableUser self = new TableUser(userId, icon, name, sign, type, level, exp, expmax, sex, age, swachieve, swgold);
        // Each list starts with its count, so a count of zero or less skips the loop and adds
        // nothing.
        int gameCnt = in.readInt();
        for(int i = 0; i < gameCnt; i++) {
            self.addMyGameID(in.readString());
        }
        int lbCnt = in.readInt();
        for(int i = 0; i < lbCnt; i++) {
            // Two strings are read per entry, in the argument order of setLeaderboardInfo.
            self.setLeaderboardInfo(in.readString(), in.readString());
        }
        return self;
    }

    @Override
    public final Object[] newArray(int size) {
        // Array creation is not supported, so any caller that asks for an array gets an
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
}
