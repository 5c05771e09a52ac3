package com.gt.socialwe;

import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
	private BaseActivity owner, target;
	
	ActionClickListener(BaseActivity sharedInstance, BaseActivity activity)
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
