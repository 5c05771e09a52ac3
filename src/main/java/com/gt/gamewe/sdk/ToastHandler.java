/*
 * Handler that shows the posted "message" string as a long toast with GWSDK.context, so
 * GWSDK.showToast can be called from any thread.
 */
package com.gt.gamewe.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
	ToastHandler(GWSDK out) {};
	
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();

		String message = b.getString("message");

		Toast.makeText(GWSDK.context, message, Toast.LENGTH_LONG).show();
	}
}
