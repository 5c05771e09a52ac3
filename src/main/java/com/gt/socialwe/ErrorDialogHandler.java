/*
 * Shows a localized error dialog for each message it receives; Utils.checkNetwork posts one when
 * no network is found and display was requested.
 */
package com.gt.socialwe;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class ErrorDialogHandler extends Handler {
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
			// Texts come from Config arrays indexed by languageIndex, and the dialog is built on
			// Utils.appContext, which checkNetwork sets before posting.
			AlertDialog.Builder builder = new AlertDialog.Builder(Utils.appContext)
		                                  .setTitle(Config.dialogTitles[Config.languageIndex])
		                                  .setMessage(Config.dialogMessages[Config.languageIndex]);
			// The positive button only dismisses; the neutral one goes through ExitClickListener.
			builder.setPositiveButton(Config.positiveLabels[Config.languageIndex], null)
		    .setNeutralButton(Config.neutralLabels[Config.languageIndex], new ExitClickListener(this))
		    .create();
        
			builder.show();
	}
}
