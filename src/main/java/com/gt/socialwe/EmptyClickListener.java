/*
 * Dialog button handler that does nothing, so pressing the button only dismisses the dialog.
 */
package com.gt.socialwe;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	EmptyClickListener(BaseActivity activity) {
	}
	
	public final void onClick(DialogInterface dialog, int which) {
	}
}
