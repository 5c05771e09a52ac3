package com.gt.socialwe;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener
{
	private BaseActivity owner, sharedInstance;
	
	RegisterClickListener(BaseActivity sharedInstance, BaseActivity activity)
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
		
		if (BaseActivity.accountText.length() <= 0)
			owner.showAlert(sharedInstance, null, Config.nameRequiredText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
		else if (BaseActivity.passwordText.length() < 6 || BaseActivity.confirmText.length() < 6)
			owner.showAlert(sharedInstance, null, Config.passwordInvalidText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
		else if (!BaseActivity.passwordText.equals(BaseActivity.confirmText))
			owner.showAlert(sharedInstance, null, Config.passwordMismatchText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
		else if (BaseActivity.emailText.length() <= 0)
			owner.showAlert(sharedInstance, null, Config.emailRequiredText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
		else
		{
			owner.showProgress(sharedInstance, null, Config.waitText[Config.languageIndex]);
			BaseActivity.register(BaseActivity.emailText, BaseActivity.passwordText, BaseActivity.accountText);
		}
	}
}
