/*
 * Handler that shows the activity's progress display, using the title and message stored under the
 * bundle keys progressTitle and progressMessage.
 */
package com.gt.socialwe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	private BaseActivity activity;
	
	ProgressHandler(BaseActivity a) {
		activity = a;
	}
	
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();
		activity.showProgress(activity, b.getString("progressTitle"), b.getString("progressMessage"));
	}
}
