/*
 * Dialog button handler whose action depends on the static BaseActivity.dialogType shared by all
 * screens.
 */
package com.gt.socialwe;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	private BaseActivity activity;
	private final BaseActivity target;
	
	ConfirmClickListener(BaseActivity a, BaseActivity t) {
		activity = a;
		target = t;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// Only types 2 and 3 act: the same dialog type is shown on target and the shared type is
		// reset to 0. Any other value does nothing.
		switch (BaseActivity.dialogType) {
		case 2:
		case 3:
			activity.showDialogType(target, BaseActivity.dialogType);
			BaseActivity.dialogType = (byte)0;
			break;
		}
	}
}
