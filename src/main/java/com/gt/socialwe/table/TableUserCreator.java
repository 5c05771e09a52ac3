package com.gt.socialwe.table;

import android.os.Parcel;
import android.os.Parcelable;

final class TableUserCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int userId = in.readInt();
        String userName = in.readString();
        String userRegid = in.readString();
        String userIntroduction = in.readString();
        byte userPrivacy = in.readByte();
        int userPrefecture = in.readInt();
        int userAge = in.readInt();
        int userGender = in.readInt();
        byte startHour = in.readByte();
        byte endHour = in.readByte();
        int stamp = in.readInt();
        int nonTownTokenId = in.readInt();

        TableUser self = new TableUser(userId, userName, userRegid, userIntroduction, userPrivacy, userPrefecture, userAge, userGender, startHour, endHour, stamp, nonTownTokenId);
        int gameCnt = in.readInt();
        for(int i = 0; i < gameCnt; i++) {
            self.addMyGameID(in.readString());
        }
        int lbCnt = in.readInt();
        for(int i = 0; i < lbCnt; i++) {
            self.setLeaderboardInfo(in.readString(), in.readString());
        }
        return self;
    }

    @Override
    public final Object[] newArray(int size) {
        throw new UnsupportedOperationException();
    }
}
