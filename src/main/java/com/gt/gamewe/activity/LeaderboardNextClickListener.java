/*
 * Requests the page after the selected leaderboard tab's current one, at 20 players per page,
 * behind a loading dialog. tabPages is not changed here; LeaderboardPageHandler sets it when the
 * page arrives.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class LeaderboardNextClickListener implements View.OnClickListener
{
	private ItemLeaderboards itsParent;
	
	LeaderboardNextClickListener(ItemLeaderboards leaderboards)
	{
		itsParent = leaderboards;
	}
	
	@Override
	public final void onClick(View v)
	{
    	itsParent.sendProgress(null, Config.loadingText[Config.languageIndex]);
    	ItemLeaderboards.requestTopPlayers(Config.userId, itsParent.currentUser.id, itsParent.currentGame.id, itsParent.tabSorts[itsParent.selectedTab], itsParent.leaderItemId, itsParent.leaderSort, itsParent.tabPages[itsParent.selectedTab] + 1, 20);
	}
}
