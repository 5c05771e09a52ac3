/*
 * Switches the friends screen to tab idx, and does nothing if that tab is already selected.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class MyFriendsTabClickListener implements View.OnClickListener
{
	private MyFriends itsParent;
	private final int idx;

	MyFriendsTabClickListener(MyFriends friends, int i)
	{
		itsParent = friends;
		idx = i;
	}
	
	@Override
	public final void onClick(View view)
	{
        if(idx != itsParent.selectedTab){
            // A tab that has loaded before is shown at once, with its stored prev/next button
            // visibility.
            if(itsParent.adapters[idx] != null)
            {
                for(int j = 0; j < itsParent.titles.length; j++)
                	if(itsParent.listViews[j] != null)
                		itsParent.listViews[j].setVisibility(j == idx ? View.VISIBLE : View.GONE);
                itsParent.prevButton.setVisibility(itsParent.prevButtonVisibility[idx]);
                itsParent.nextButton.setVisibility(itsParent.nextButtonVisibility[idx]);
                itsParent.selectedTab = idx;
                System.out.println("tabid: " + idx);
                itsParent.selectTab(itsParent.selectedTab);
            } else
            {
            	// A tab that has not loaded is requested first, and only currentTab is set.
            	// MyFriendsHandler copies currentTab into selectedTab when the page arrives, so
            	// paging buttons act on the old tab until then.
            	itsParent.sendProgress(null, Config.loadingText[Config.languageIndex]);
            	MyFriends.requestUserList(Config.userId, Config.userId, String.valueOf(-1), itsParent.kinds[idx], itsParent.tabPages[idx], 20);
            	itsParent.currentTab = idx;
            }
        }
	}
}
