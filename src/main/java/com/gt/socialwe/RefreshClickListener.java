package com.gt.socialwe;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
	private BaseActivity owner, sharedInstance;
	
	RefreshClickListener(BaseActivity sharedInstance, BaseActivity activity)
	{
		owner = sharedInstance;
		this.sharedInstance = activity;
	}

	public final void onClick(View view)
	{
		BaseActivity.clearFields();
		owner.showDialogType(sharedInstance, (byte) 3);
	}
}
