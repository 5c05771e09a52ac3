/*
 * Login button listener that copies the account and password fields into BaseActivity's static
 * saved values and checks them. If a field is empty it shows an alert; otherwise it shows a wait
 * progress and starts the login request with the saved values.
 */
package com.gt.socialwe;

import android.view.View;

final class LoginClickListener implements View.OnClickListener
{
	private BaseActivity owner, target;
	
	LoginClickListener(BaseActivity sharedInstance, BaseActivity activity)
	{
		owner = sharedInstance;
		target = activity;
	}

	public final void onClick(View view)
	{
		BaseActivity.savedAccount = BaseActivity.accountEdit.getText().toString();
		BaseActivity.savedPassword = BaseActivity.passwordEdit.getText().toString();
		
		// The account is checked first, so when both fields are empty only the account message
		// shows; each text comes from a Config array indexed by the current language.
		if (BaseActivity.savedAccount.length() <= 0)
			owner.showSimpleDialog(target, Config.accountRequiredText[Config.languageIndex], null, android.R.drawable.ic_dialog_alert);
		else if (BaseActivity.passwordEdit.getText().toString().length() <= 0)
			owner.showSimpleDialog(target, Config.passwordInvalidText[Config.languageIndex], null, android.R.drawable.ic_dialog_alert);
		else
		{
			owner.showProgress(target, null, Config.loginWaitText[Config.languageIndex]);
			BaseActivity.requestLogin(BaseActivity.savedAccount, BaseActivity.savedPassword);
		}
	}
}
