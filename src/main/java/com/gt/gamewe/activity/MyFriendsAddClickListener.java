/*
 * Opens the AddFriendType screen from the friends list, passing the menu button id with the
 * parent's current user and game.
 */
package com.gt.gamewe.activity;

import android.view.View;

final class MyFriendsAddClickListener implements View.OnClickListener
{
	private MyFriends itsParent;
	
	MyFriendsAddClickListener(MyFriends friends)
	{
		itsParent = friends;
	}
	
	@Override
	public final void onClick(View view)
	{
		String[] keys = {"Key_MenuButtonID"};
		String[] values = {String.valueOf(itsParent.menuButtonId)};
		MyFriends.startActivityWithExtras(itsParent, AddFriendType.class, keys, values, itsParent.currentUser, itsParent.currentGame);
	}
}
