package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class LeaderboardPrevClickListener implements View.OnClickListener
{
	private ItemLeaderboards itsParent;
	
	LeaderboardPrevClickListener(ItemLeaderboards leaderboards)
	{
		itsParent = leaderboards;
	}
	
	@Override
	public final void onClick(View v)
	{
    	ItemLeaderboards.showProgress(itsParent, null, Config.loadingText[Config.languageIndex]);
    	ItemLeaderboards.loadLeaderboard(Config.currentUserId, itsParent.user.id, itsParent.account.id, itsParent.tabSorts[itsParent.currentTab], itsParent.leaderItemId, itsParent.leaderSort, itsParent.tabPages[itsParent.currentTab] - 1, 20);
	}
}
