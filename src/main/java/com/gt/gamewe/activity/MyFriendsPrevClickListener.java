/*
 * Requests the previous 20-entry page of the selected friends tab for the signed-in user, using
 * that tab's kind. A loading dialog shows until the result arrives.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class MyFriendsPrevClickListener implements View.OnClickListener
{
	private MyFriends itsParent;
	
	MyFriendsPrevClickListener(MyFriends friends)
	{
		itsParent = friends;
	}
	
	@Override
	public final void onClick(View view)
	{
    	itsParent.sendProgress(null, Config.loadingText[Config.languageIndex]);
    	MyFriends.requestUserList(Config.userId, Config.userId, String.valueOf(-1), itsParent.kinds[itsParent.selectedTab], itsParent.tabPages[itsParent.selectedTab] - 1, 20);
	}
}
