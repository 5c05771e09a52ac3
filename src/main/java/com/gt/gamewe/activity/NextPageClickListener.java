package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class NextPageClickListener implements View.OnClickListener {
	
	private GameLeaderboards leaderboards;

	NextPageClickListener(GameLeaderboards l)
	{
		this.leaderboards = l;
	}

	@Override
	public final void onClick(View v) {
		GameLeaderboards.access$500(leaderboards, null, Config.loadingText[Config.language]);
		GameLeaderboards.requestLeaders(Config.userId, leaderboards.user.id, leaderboards.game.id, 0, leaderboards.pageNo + 1, 20);
	}
}
