package com.gt.socialwe;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener
{
	private BaseActivity owner, sharedInstance;
	
	SubmitClickListener(BaseActivity sharedInstance, BaseActivity activity)
	{
		owner = sharedInstance;
		this.sharedInstance = activity;
	}

	public final void onClick(View view)
	{
		BaseActivity.accountText = BaseActivity.accountInput.getText().toString();
		BaseActivity.passwordText = BaseActivity.passwordInput.getText().toString();
		
		if (BaseActivity.accountText.length() <= 0)
			owner.showAlert(sharedInstance, Config.accountRequiredText[Config.languageIndex], null, android.R.drawable.ic_dialog_alert);
		else if (BaseActivity.passwordInput.getText().toString().length() <= 0)
			owner.showAlert(sharedInstance, Config.passwordInvalidText[Config.languageIndex], null, android.R.drawable.ic_dialog_alert);
		else
		{
			owner.showProgress(sharedInstance, null, Config.loginWaitText[Config.languageIndex]);
			BaseActivity.login(BaseActivity.accountText, BaseActivity.passwordText);
		}
	}
}
