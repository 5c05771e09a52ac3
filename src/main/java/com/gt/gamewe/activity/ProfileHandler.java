/*
 * On any message, runs the parent's onInit and then closes the loading dialog.
 */
package com.gt.gamewe.activity;

import android.os.Handler;
import android.os.Message;

final class ProfileHandler extends Handler
{
	private Profile itsParent;
	
	ProfileHandler(Profile profile)
	{
		itsParent = profile;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		itsParent.onInit();
		itsParent.dismissProgress();
	}
}
