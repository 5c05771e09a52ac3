/*
 * On any message, rebuilds the home page, dismisses its progress dialog and hides the home loading
 * view, in that order.
 */
package com.gt.gamewe.activity;

import android.os.Handler;
import android.os.Message;

final class HomePageHandler extends Handler {
	
	private HomePage page;
	
	HomePageHandler(HomePage d)
	{
		page = d;
	}

	@Override
	public final void handleMessage(Message message) {
		page.onInit();
		page.dismissProgress();
		HomePage.hideHomeLoading(page);
	}
}
