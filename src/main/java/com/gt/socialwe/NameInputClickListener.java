package com.gt.socialwe;

import android.content.DialogInterface;

final class NameInputClickListener implements DialogInterface.OnClickListener
{
	private BaseActivity owner, sharedInstance;
	
	NameInputClickListener(BaseActivity sharedInstance, BaseActivity activity)
	{
		owner = sharedInstance;
		this.sharedInstance = activity;
	}

	public final void onClick(DialogInterface _dialog, int id)
	{
		BaseActivity.savedNickname = BaseActivity.nicknameEdit.getText().toString();
		
		if (BaseActivity.savedNickname.length() <= 0)
			owner.showSimpleDialog(sharedInstance, null, Config.emailRequiredText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
		else
		{
			owner.showProgress(sharedInstance, null, Config.waitText[Config.languageIndex]);
			BaseActivity.requestForgot(BaseActivity.savedNickname);
		}
	}
}
