/*
 * On each message, shows a loading dialog and requests one 20-entry page of top players. The tab
 * comes from msg.what and selects both the sort order and the stored page number.
 */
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
    	itsParent.sendProgress(null, Config.loadingText[Config.languageIndex]);
    	int tab = msg.what;
    	ItemLeaderboards.requestTopPlayers(Config.userId, itsParent.currentUser.id, itsParent.currentGame.id, itsParent.tabSorts[tab], itsParent.leaderItemId, itsParent.leaderSort, itsParent.tabPages[tab], 20);
	}
}
