/*
 * Dialog button handler that calls finishOk on the owner, whichever button id it gets.
 */
package com.gt.socialwe;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener
{
	private BaseActivity owner;
	
	FinishClickListener(BaseActivity sharedInstance)
	{
		owner = sharedInstance;
	}

	public final void onClick(DialogInterface _dialog, int id)
	{
		owner.finishOk();
	}
}
