package com.gt.socialwe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class FriendUpdateHandler extends Handler {
	private BaseActivity activity;
	
	FriendUpdateHandler(BaseActivity a) {
		activity = a;
	}
	
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();
		BaseActivity.requestUploadVisitGame(b.getInt("userid"), b.getString("gameid"), b.getBoolean("add"));
	}
}
