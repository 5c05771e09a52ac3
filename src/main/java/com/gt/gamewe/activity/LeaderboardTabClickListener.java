package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class LeaderboardTabClickListener implements View.OnClickListener
{
	private ItemLeaderboards itsParent;
	private final int idx;
	
	LeaderboardTabClickListener(ItemLeaderboards leaderboards, int i)
	{
		itsParent = leaderboards;
		idx = i;
	}
	
	@Override
	public final void onClick(View view)
	{
        if(idx == itsParent.currentTab)
        {}
        else if ((idx == 1) && (Config.currentUserId <= 0))
        	itsParent.startAction(itsParent, (byte)2);
        else 
        {
            if(itsParent.tabAdapters[idx] != null)
            {
                for(int j = 0; j < itsParent.tabTitles.length; j++)
                	if(itsParent.tabLists[j] != null)
                		itsParent.tabLists[j].setVisibility(j == idx ? View.VISIBLE : View.GONE);
                itsParent.firstPageButton.setVisibility(itsParent.prevButtonVisibility[idx]);
                itsParent.lastPageButton.setVisibility(itsParent.nextButtonVisibility[idx]);
            } else
            {
            	ItemLeaderboards.showProgress(itsParent, null, Config.loadingText[Config.languageIndex]);
            	ItemLeaderboards.loadLeaderboard(Config.currentUserId, itsParent.user.id, itsParent.account.id, itsParent.tabSorts[idx], itsParent.leaderItemId, itsParent.leaderSort, itsParent.tabPages[idx], 20);
            }
            itsParent.currentTab = idx;
            itsParent.selectTab(itsParent.currentTab);
        }
	}
}
