package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class MyFriendsNextClickListener implements View.OnClickListener
{
	private MyFriends itsParent;
	
	MyFriendsNextClickListener(MyFriends friends)
	{
		itsParent = friends;
	}
	
	@Override
	public final void onClick(View view)
	{
    	MyFriends.showProgress(itsParent, null, Config.loadingText[Config.languageIndex]);
    	MyFriends.loadFriends(Config.currentUserId, Config.currentUserId, String.valueOf(-1), itsParent.kinds[itsParent.currentTab], itsParent.flags[itsParent.currentTab] + 1, 20);
	}
}
