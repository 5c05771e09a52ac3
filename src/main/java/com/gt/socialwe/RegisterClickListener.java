/*
 * Registration button handler that copies the account, password, confirmation and email fields
 * into BaseActivity's static saved values. It either shows the first rule that fails as an alert
 * or starts a register request behind a wait indicator.
 */
package com.gt.socialwe;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener
{
	private BaseActivity owner, target;
	
	RegisterClickListener(BaseActivity sharedInstance, BaseActivity activity)
	{
		owner = sharedInstance;
		target = activity;
	}

	public final void onClick(View view)
	{
		BaseActivity.savedAccount = BaseActivity.accountEdit.getText().toString();
		BaseActivity.savedPassword = BaseActivity.passwordEdit.getText().toString();
		BaseActivity.savedConfirm = BaseActivity.confirmEdit.getText().toString();
		BaseActivity.savedEmail = BaseActivity.emailEdit.getText().toString();
		
		// Checks stop at the first failure: empty account, then password or confirmation under 6
		// characters, then a mismatch, then empty email; e.g. account "bob", password "abc123",
		// confirm "abc124" passes the length check and fails on the mismatch.
		if (BaseActivity.savedAccount.length() <= 0)
			owner.showSimpleDialog(target, null, Config.nameRequiredText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
		else if (BaseActivity.savedPassword.length() < 6 || BaseActivity.savedConfirm.length() < 6)
			owner.showSimpleDialog(target, null, Config.passwordInvalidText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
		else if (!BaseActivity.savedPassword.equals(BaseActivity.savedConfirm))
			owner.showSimpleDialog(target, null, Config.passwordMismatchText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
		else if (BaseActivity.savedEmail.length() <= 0)
			owner.showSimpleDialog(target, null, Config.emailRequiredText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
		else
		{
			owner.showProgress(target, null, Config.waitText[Config.languageIndex]);
			// The arguments go as email, password, account, not in the order they were read.
			BaseActivity.requestRegister(BaseActivity.savedEmail, BaseActivity.savedPassword, BaseActivity.savedAccount);
		}
	}
}
