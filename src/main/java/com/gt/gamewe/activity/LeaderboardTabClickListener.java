/*
 * Switches the leaderboard screen to tab idx when its title is clicked.
 */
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
        // Clicking the tab that is already selected does nothing. Tab 1 needs a signed-in user
        // (Config.userId above 0); otherwise a type-2 dialog is shown and the selection stays as
        // it was.
        if(idx == itsParent.selectedTab)
        {}
        else if ((idx == 1) && (Config.userId <= 0))
        	itsParent.showDialogType(itsParent, (byte)2);
        else 
        {
            // A tab with an adapter has loaded before, so its list and stored prev/next visibility
            // are restored without a request. Otherwise its current page is requested, and the
            // page handler fills it in.
            if(itsParent.tabAdapters[idx] != null)
            {
                for(int j = 0; j < itsParent.tabTitles.length; j++)
                	if(itsParent.tabLists[j] != null)
                		itsParent.tabLists[j].setVisibility(j == idx ? View.VISIBLE : View.GONE);
                itsParent.firstPageButton.setVisibility(itsParent.prevButtonVisibility[idx]);
                itsParent.lastPageButton.setVisibility(itsParent.nextButtonVisibility[idx]);
            } else
            {
            	itsParent.sendProgress(null, Config.loadingText[Config.languageIndex]);
            	ItemLeaderboards.requestTopPlayers(Config.userId, itsParent.currentUser.id, itsParent.currentGame.id, itsParent.tabSorts[idx], itsParent.leaderItemId, itsParent.leaderSort, itsParent.tabPages[idx], 20);
            }
            // selectedTab changes at once, even while data is still loading, so paging clicks act
            // on the new tab.
            itsParent.selectedTab = idx;
            itsParent.selectTab(itsParent.selectedTab);
        }
	}
}
