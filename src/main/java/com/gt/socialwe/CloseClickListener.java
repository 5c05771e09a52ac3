/*
 * Close button handler that finishes the current screen unless that screen is the root page or the
 * task root.
 */
package com.gt.socialwe;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private BaseActivity activity;
	private final BaseActivity target;
	
	CloseClickListener(BaseActivity a, BaseActivity t) {
		activity = a;
		target = t;
	}
	
	public final void onClick(View v) {
		// At the bottom of the stack the close goes through dialog type 6, shown on target,
		// instead of finishing.
		if (activity.isRootPage || activity.isTaskRoot()) {
			activity.showDialogType(target, (byte)6);
			return;
		}
		
		activity.finish();
	}
}
