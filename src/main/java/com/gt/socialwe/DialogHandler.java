/*
 * Handler that closes the owner's progress indicator and then shows a simple dialog built from the
 * title, message and type in the message's data bundle.
 */
package com.gt.socialwe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class DialogHandler extends Handler
{
	private BaseActivity owner;

	DialogHandler(BaseActivity sharedInstance)
	{
		owner = sharedInstance;
	}

	public final void handleMessage(Message msg)
	{
		owner.dismissProgress();
		
		Bundle m = msg.getData();
		owner.showSimpleDialog(owner, m.getString("dialogTitle"), m.getString("dialogMessage"), m.getInt("dialogType"));
	}
}
