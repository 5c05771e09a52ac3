/*
 * Dialog list handler that opens the owner's menuActions entry at the chosen item index as a URL
 * in the target activity.
 */
package com.gt.socialwe;

import android.content.DialogInterface;

final class ItemSelectListener implements DialogInterface.OnClickListener
{
	private BaseActivity owner, target;
	
	ItemSelectListener(BaseActivity sharedInstance, BaseActivity activity)
	{
		owner = sharedInstance;
		target = activity;
	}

	public final void onClick(DialogInterface _dialog, int _w)
	{
		owner.openUrl(target, owner.menuActions[_w]);
	}
}
