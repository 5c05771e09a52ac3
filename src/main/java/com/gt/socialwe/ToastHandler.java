/*
 * Handler that shows a toast with the bundle's toastMessage; a missing toastDuration reads as 0,
 * which is Toast.LENGTH_SHORT.
 */
package com.gt.socialwe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
	private BaseActivity activity;
	
	ToastHandler(BaseActivity a) {
		activity = a;
	}
	
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();
		Toast.makeText(activity, b.getString("toastMessage"), b.getInt("toastDuration")).show();
	}
}
