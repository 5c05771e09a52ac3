/*
 * Handler that reads the user id, game id, account and password posted by GWSDK.comGameInfo and
 * calls reqLBSort with them on the thread that owns its Looper.
 */
package com.gt.gamewe.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class LeaderboardHandler extends Handler {
	private GWSDK gwsdk;
	
	LeaderboardHandler(GWSDK out) {
		this.gwsdk = out;
	};
	
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();

		int userId = b.getInt("userid");
		String gameId = b.getString("gameid");
		String name = b.getString("name");
		String pass = b.getString("password");

		gwsdk.reqLBSort(userId, userId, gameId, name, pass);
	}
}
