package com.gt.socialwe;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class ErrorDialogHandler extends Handler {
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
			AlertDialog.Builder builder = new AlertDialog.Builder(Utils.appContext)
		                                  .setTitle(Config.dialogTitles[Config.language])
		                                  .setMessage(Config.dialogMessages[Config.language]);
			builder.setPositiveButton(Config.positiveLabels[Config.language], new PositiveButtonClickListener(this))
		    .setNeutralButton(Config.neutralLabels[Config.language], new ExitClickListener(this))
		    .create();
        
			builder.show();
	}
}
