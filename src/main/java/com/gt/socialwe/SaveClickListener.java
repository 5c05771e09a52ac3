/*
 * Button handler that copies the same four fields as registration into BaseActivity's saved values
 * and sends a register request at once, without checking any of them.
 */
package com.gt.socialwe;

import android.view.View;

final class SaveClickListener implements View.OnClickListener
{
	private BaseActivity owner, target;
	
	SaveClickListener(BaseActivity sharedInstance, BaseActivity activity)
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
		owner.showProgress(target, null, Config.waitText[Config.languageIndex]);
		// Arguments go as email, password, account, the same order RegisterClickListener uses.
		BaseActivity.requestRegister(BaseActivity.savedEmail, BaseActivity.savedPassword, BaseActivity.savedAccount);
	}
}
