/*
 * Handler that reads userid, gameid and add from the message's data Bundle and passes them to
 * BaseActivity.requestUploadVisitGame; missing keys arrive as 0, null and false.
 */
package com.gt.socialwe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class VisitGameHandler extends Handler {
	private BaseActivity activity;
	
	VisitGameHandler(BaseActivity a) {
		activity = a;
	}
	
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();
		BaseActivity.requestUploadVisitGame(b.getInt("userid"), b.getString("gameid"), b.getBoolean("add"));
	}
}
