/*
 * View click listener that calls BaseActivity.clearFields and then has the owner show dialog type
 * 7 on the target activity.
 */
package com.gt.socialwe;

import android.view.View;

final class ForgotClickListener implements View.OnClickListener
{
	private BaseActivity owner, target;
	
	ForgotClickListener(BaseActivity sharedInstance, BaseActivity activity)
	{
		owner = sharedInstance;
		target = activity;
	}

	public final void onClick(View view)
	{
		BaseActivity.clearFields();
		owner.showDialogType(target, (byte) 7);
	}
}
