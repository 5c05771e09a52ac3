/*
 * Handler that has the owner show dialog type 2 on itself for any message; the message's content
 * is ignored.
 */
package com.gt.socialwe;

import android.os.Handler;
import android.os.Message;

final class LoginDialogHandler extends Handler
{
	private BaseActivity owner;

	LoginDialogHandler(BaseActivity sharedInstance)
	{
		owner = sharedInstance;
	}

	public final void handleMessage(Message msg)
	{
		owner.showDialogType(owner, (byte) 2);
	}
}
