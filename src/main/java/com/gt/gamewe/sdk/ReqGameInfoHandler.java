/*
 * Handler that takes the key and secret strings from a message's data bundle and passes them to
 * GWSDK.reqGameInfo.
 */
package com.gt.gamewe.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ReqGameInfoHandler extends Handler {
	ReqGameInfoHandler(GWSDK out) {};
	
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();

		String key = b.getString("key");
		String secret = b.getString("secret");
		GWSDK.reqGameInfo(key, secret);
	}
}
