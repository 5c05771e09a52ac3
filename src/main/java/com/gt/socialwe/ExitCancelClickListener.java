/*
 * Dialog click listener that ignores its BaseActivity argument and does nothing when a button is
 * clicked.
 */
package com.gt.socialwe;

import android.content.DialogInterface;

final class ExitCancelClickListener implements DialogInterface.OnClickListener
{	
	ExitCancelClickListener(BaseActivity sharedInstance)
	{
	}

	public final void onClick(DialogInterface _dialog, int id)
	{
	}
}
