/*
 * Opens the MyGame screen for game-list kind 2, passing on the home page's menu button id, current
 * user and game; it differs from the kind-1 listener only in that number.
 */
package com.gt.gamewe.activity;

import android.view.View;

/**
 * 打开第2类游戏列表的事件监听器
 */
final class MyGameKindTwoClickListener implements View.OnClickListener
{
	private HomePage homePage;

	MyGameKindTwoClickListener(HomePage homePage)
	{
		this.homePage = homePage;
	}

	@Override
	public final void onClick(View v)
	{
		String[] ex = new String[]
		{ "Key_MenuButtonID", "Key_GameListKind" };
		String[] va = new String[]
		{ String.valueOf(this.homePage.menuButtonId), String.valueOf(2) };
		HomePage.startActivityWithExtras(this.homePage, MyGame.class, ex, va, this.homePage.currentUser,
				this.homePage.currentGame);
	}
}
