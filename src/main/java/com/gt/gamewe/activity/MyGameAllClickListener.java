/*
 * Opens the MyGame screen for game-list kind 1, passing on the home page's menu button id, current
 * user and game.
 */
package com.gt.gamewe.activity;

import android.view.View;

/**
 * 打开第1类游戏列表的事件监听器
 */
final class MyGameAllClickListener implements View.OnClickListener
{
	private HomePage homePage;

	MyGameAllClickListener(HomePage homePage)
	{
		this.homePage = homePage;
	}

	@Override
	public final void onClick(View v)
	{
		String[] keys = new String[]
		{ "Key_MenuButtonID", "Key_GameListKind" };
		// Each value sits at its key's index and is a string, hence String.valueOf.
		String[] values = new String[]
		{ String.valueOf(this.homePage.menuButtonId), String.valueOf(1) };
		HomePage.startActivityWithExtras(this.homePage, MyGame.class, keys, values, this.homePage.currentUser,
				this.homePage.currentGame);
	}
}
