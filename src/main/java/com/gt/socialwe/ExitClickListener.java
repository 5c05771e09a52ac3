/*
 * Dialog button handler that cancels the dialog and then finishes Utils.appContext when it is a
 * BaseActivity; any other context is left open.
 */
package com.gt.socialwe;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	ExitClickListener(ErrorDialogHandler handler){
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (Utils.appContext instanceof BaseActivity) {
			((BaseActivity)Utils.appContext).finish();
		}
	}
}
