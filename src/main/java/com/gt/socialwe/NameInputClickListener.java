/*
 * Dialog button handler that reads the shared BaseActivity email field into savedEmail. It then
 * warns that an email is required if it is empty, or shows a wait indicator and sends a forgot
 * request.
 */
package com.gt.socialwe;

import android.content.DialogInterface;

final class NameInputClickListener implements DialogInterface.OnClickListener
{
	private BaseActivity owner, target;
	
	NameInputClickListener(BaseActivity sharedInstance, BaseActivity activity)
	{
		owner = sharedInstance;
		target = activity;
	}

	public final void onClick(DialogInterface _dialog, int id)
	{
		BaseActivity.savedEmail = BaseActivity.emailEdit.getText().toString();
		
		if (BaseActivity.savedEmail.length() <= 0)
			owner.showSimpleDialog(target, null, Config.emailRequiredText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
		else
		{
			owner.showProgress(target, null, Config.waitText[Config.languageIndex]);
			BaseActivity.requestForgot(BaseActivity.savedEmail);
		}
	}
}
