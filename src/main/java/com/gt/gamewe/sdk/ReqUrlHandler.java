/*
 * Handler that takes the game id posted by GWSDK.init and sends the URL request from the thread
 * that owns its Looper.
 */
package com.gt.gamewe.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ReqUrlHandler extends Handler {
	ReqUrlHandler(GWSDK out) {};
	
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();

		String gameId = b.getString("gameid");

		GWSDK.reqUrl(gameId);
	}
}
