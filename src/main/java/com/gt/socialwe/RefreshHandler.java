/*
 * Handler that reruns the activity's onInit on the handler's thread for each message it receives.
 */
package com.gt.socialwe;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	private BaseActivity activity;
	
	RefreshHandler(BaseActivity a) {
		activity = a;
	}
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.onInit();
	}
}
