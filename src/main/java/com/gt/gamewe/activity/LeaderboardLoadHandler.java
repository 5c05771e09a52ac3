package com.gt.gamewe.activity;

import android.os.Handler;
import android.os.Message;

import com.gt.socialwe.Config;

final class LeaderboardLoadHandler extends Handler
{
	private ItemLeaderboards itsParent;
	
	LeaderboardLoadHandler(ItemLeaderboards leaderboards)
	{
		itsParent = leaderboards;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
    	ItemLeaderboards.showProgress(itsParent, null, Config.loadingText[Config.languageIndex]);
    	int tab = msg.what;
    	ItemLeaderboards.loadLeaderboard(Config.currentUserId, itsParent.user.id, itsParent.account.id, itsParent.tabSorts[tab], itsParent.leaderItemId, itsParent.leaderSort, itsParent.tabPages[tab], 20);
	}
}
