/*
 * Click handler that always shows dialog type 6 on its own activity instead of navigating back.
 */
package com.gt.socialwe;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private BaseActivity activity;
	
	BackClickListener(BaseActivity a) {
		activity = a;
	}
	
	public final void onClick(View v) {
		activity.showDialogType(activity, (byte) 6);
	}
}
