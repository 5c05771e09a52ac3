package com.gt.socialwe;

import android.content.DialogInterface;

final class ItemSelectListener implements DialogInterface.OnClickListener
{
	private BaseActivity owner, sharedInstance;
	
	ItemSelectListener(BaseActivity sharedInstance, BaseActivity activity)
	{
		owner = sharedInstance;
		this.sharedInstance = activity;
	}

	public final void onClick(DialogInterface _dialog, int _w)
	{
		owner.openUrl(sharedInstance, owner.menuActions[_w]);
	}
}
