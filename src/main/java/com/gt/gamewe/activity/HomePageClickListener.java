package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class HomePageClickListener implements View.OnClickListener {

	private HomePage page;
	
	HomePageClickListener(HomePage d)
	{
		page = d;
	}
	
	@Override
	public final void onClick(View v) {
		HomePage.access$100(page, null, Config.loadingText[Config.language]);
		HomePage.requestMedia(Config.userId, page.user.id, page.game.id, (byte) 1);
	}
}
