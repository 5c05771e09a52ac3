package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

/**
 * 点击"上一页"按钮的事件监听器
 */
final class PreviousPageClickListener implements View.OnClickListener
{
	private HomePage homePage;

	PreviousPageClickListener(HomePage homePage)
	{
		this.homePage = homePage;
	}

	@Override
	public final void onClick(View v)
	{
		homePage.showProgress(null, Config.loadingText[Config.languageIndex]);
		HomePage.requestDynamics(homePage.user.id, homePage.target.id,
				homePage.pageNo - 1, 5);
	}
}
