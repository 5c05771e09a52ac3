/*
 * Opens the AddFriendType screen on click, passing the home page's menu button id as a string
 * extra along with the home page's current user and game.
 */
package com.gt.gamewe.activity;

import android.view.View;

/**
 * 点击__添加朋友__按钮的事件监听器
 */
final class AddFriendClickListener implements View.OnClickListener
{
	private HomePage homePage;

	AddFriendClickListener(HomePage homePage)
	{
		this.homePage = homePage;
	}

	@Override
	public final void onClick(View v)
	{
		String[] ex = new String[]
		{ "Key_MenuButtonID" };
		String[] va = new String[]
		{ String.valueOf(this.homePage.menuButtonId) };
		HomePage.startActivityWithExtras(this.homePage, AddFriendType.class, ex, va,
				this.homePage.currentUser, this.homePage.currentGame);
	}
}
