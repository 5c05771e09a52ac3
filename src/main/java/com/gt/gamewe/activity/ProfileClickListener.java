/*
 * Opens the Profile screen with the home page's menu button id as an extra, passing the current
 * user and game. Its log line reads currentUser.icon first, so currentUser must be non-null.
 */
package com.gt.gamewe.activity;

import android.view.View;

/**
 * 点击"个人资料"按钮的事件监听器
 */
final class ProfileClickListener implements View.OnClickListener
{
	private HomePage homePage;

	ProfileClickListener(HomePage homePage)
	{
		this.homePage = homePage;
	}

	@Override
	public final void onClick(View v)
	{
		String[] extras = new String[]
		{ "Key_MenuButtonID" };
		String[] values = new String[]
		{ String.valueOf(this.homePage.menuButtonId) };
		System.out.println("homepage infoUser: " + this.homePage.currentUser.icon);
		HomePage.startActivityWithExtras(this.homePage, Profile.class, extras, values,
				this.homePage.currentUser, this.homePage.currentGame);
	}
}
