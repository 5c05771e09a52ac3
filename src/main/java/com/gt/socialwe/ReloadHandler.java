package com.gt.socialwe;

import android.os.Handler;
import android.os.Message;

final class ReloadHandler extends Handler
{
	private BaseActivity owner;

	ReloadHandler(BaseActivity sharedInstance)
	{
		owner = sharedInstance;
	}

	public final void handleMessage(Message msg)
	{
		owner.showDialogType(owner, (byte) 2);
	}
}
