package com.gt.socialwe;

import android.view.View;

final class SaveClickListener implements View.OnClickListener
{
	private BaseActivity owner, sharedInstance;
	
	SaveClickListener(BaseActivity sharedInstance, BaseActivity activity)
	{
		owner = sharedInstance;
		this.sharedInstance = activity;
	}

	public final void onClick(View view)
	{
		BaseActivity.accountText = BaseActivity.accountInput.getText().toString();
		BaseActivity.passwordText = BaseActivity.passwordInput.getText().toString();
		BaseActivity.confirmText = BaseActivity.confirmInput.getText().toString();
		BaseActivity.emailText = BaseActivity.emailInput.getText().toString();
		owner.showProgress(sharedInstance, null, Config.waitText[Config.languageIndex]);
		BaseActivity.saveForm();
	}
}
