/*
 * Shows a page of leaderboard results once it has loaded. msg.what picks the global list (-1, tab
 * 0) or the friend list (1, tab 1), and a new adapter is built over it. The page number and total
 * from the message data set the prev/next button visibility and which tab list is shown, then the
 * loading dialog closes.
 */
package com.gt.gamewe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

final class LeaderboardPageHandler extends Handler
{
	private ItemLeaderboards itsParent;
	
	LeaderboardPageHandler(ItemLeaderboards leaderboards)
	{
		itsParent = leaderboards;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		int p = -1;
		ArrayList users = null;
		switch (msg.what)
		{
	    case -1:
	    	p = 0;
	    	users = itsParent.globalPlayers;
	        break;
	    case 1:
	    	p = 1;
	    	users = itsParent.friendPlayers;
			break;
		}
		Bundle data = msg.getData();
		itsParent.tabPages[p] = data.getInt("Key_PageNo");
    	if(p >= 0)
    	{
            // The start offset is (page - 1) * 20, so page 3 starts at entry 40.
            itsParent.tabAdapters[p] = new ItemLeaderboardsUserAdapter(itsParent, itsParent, users, (itsParent.tabPages[p] - 1) * 20, itsParent.currentGame.id, itsParent.leaderItemId, "swkl.png");
            itsParent.tabLists[p].setAdapter(itsParent.tabAdapters[p]);
    	}
		itsParent.prevButtonVisibility[p] = itsParent.tabPages[p] > 1 ? View.VISIBLE : View.GONE;
    	itsParent.firstPageButton.setVisibility(itsParent.prevButtonVisibility[p]);
    	int totalNber = data.getInt("Key_Sum");
    	// The page count rounds up. A sum of 45 gives 2 full pages plus 1 partial page, so 3, and
    	// next stays visible on pages 1 and 2.
    	int nbPage = totalNber / 20;
		if (totalNber % 20 > 0)
			++nbPage;
		itsParent.nextButtonVisibility[p] = itsParent.tabPages[p] < nbPage ? View.VISIBLE : View.GONE;
    	itsParent.lastPageButton.setVisibility(itsParent.nextButtonVisibility[p]);
        for(int j = 0; j < itsParent.tabTitles.length; j++)
        	if(itsParent.tabLists[j] != null)
        		itsParent.tabLists[j].setVisibility(j == p ? View.VISIBLE : View.GONE);
        itsParent.dismissProgress();
	}
}
