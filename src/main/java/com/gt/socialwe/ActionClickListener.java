package com.gt.socialwe;

import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
	private BaseActivity owner, sharedInstance;
	
	ActionClickListener(BaseActivity sharedInstance, BaseActivity activity)
	{
		owner = sharedInstance;
		this.sharedInstance = activity;
	}

	public final void onClick(View view)
	{
		BaseActivity.clearFields();
		owner.showDialogType(sharedInstance, (byte) 7);
	}
}
