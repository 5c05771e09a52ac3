/*
 * Click listener that shows the home page's progress text and calls requestHotspotsList for the
 * current user and game, with page pageNo - 1 and 5 as the last argument.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

/**
 * 点击"上一页"按钮的事件监听器
 */
final class HotspotPrevClickListener implements View.OnClickListener
{
	private HomePage homePage;

	HotspotPrevClickListener(HomePage homePage)
	{
		this.homePage = homePage;
	}

	@Override
	public final void onClick(View v)
	{
		homePage.sendProgress(null, Config.loadingText[Config.languageIndex]);
		HomePage.requestHotspotsList(homePage.currentUser.id, homePage.currentGame.id,
				homePage.pageNo - 1, 5);
	}
}
