/*
 * Click listener that shows the leaderboards loading text, then calls requestLeaderItems for
 * Config.userId and the board's current user and game, with 0, pageNo - 1 and 20 as the numeric
 * arguments.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class GameLeaderboardsPrevClickListener implements View.OnClickListener {
	
	private GameLeaderboards leaderboards;
	
	GameLeaderboardsPrevClickListener(GameLeaderboards l)
	{
		this.leaderboards = l;
	}
	
	@Override
	public final void onClick(View v) {
		GameLeaderboards.showLoading(leaderboards, null, Config.loadingText[Config.languageIndex]);
		GameLeaderboards.requestLeaderItems(Config.userId, leaderboards.currentUser.id, leaderboards.currentGame.id, 0, leaderboards.pageNo - 1, 20);
	}
}
