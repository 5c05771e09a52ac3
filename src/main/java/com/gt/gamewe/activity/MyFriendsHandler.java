/*
 * Shows a page of friend data once it has loaded. msg.what 1 builds the friend-list adapter for
 * tab 0, and 2 builds the pending-list adapter for tab 1, both from static lists on MyFriends. The
 * page number and total set the prev/next buttons and the matching list is made visible. The tab
 * saved in currentTab then becomes selectedTab, before the loading dialog closes.
 */
package com.gt.gamewe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gt.socialwe.UserListAdapter;

final class MyFriendsHandler extends Handler
{
	private MyFriends itsParent;
	
	MyFriendsHandler(MyFriends friends)
	{
		itsParent = friends;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		int p = -1;
		switch (msg.what)
		{
	    case 1:
	    	itsParent.adapters[0] = new UserListAdapter(itsParent, itsParent, MyFriends.friendList, "swkl.png");
	    	p = 0;
	        break;
	    case 2:
	    	itsParent.adapters[1] = new UserListAdapter(itsParent, itsParent, MyFriends.pendingList, "swkl.png");
	    	p = 1;
			break;
		}
		if (p >= 0)
			itsParent.listViews[p].setAdapter(itsParent.adapters[p]);
		Bundle data = msg.getData();
		itsParent.tabPages[p] = data.getInt("Key_PageNo");
		itsParent.prevButtonVisibility[p] = itsParent.tabPages[p] > 1 ? View.VISIBLE : View.GONE;
		itsParent.prevButton.setVisibility(itsParent.prevButtonVisibility[p]);
    	int totalNber = data.getInt("Key_Sum");
    	// The page count rounds up: a sum of 40 is exactly 2 pages, while 41 makes 3.
    	int nbPage = totalNber / 20;
		if (totalNber % 20 > 0)
			++nbPage;
		itsParent.nextButtonVisibility[p] = itsParent.tabPages[p] < nbPage ? View.VISIBLE : View.GONE;
		itsParent.nextButton.setVisibility(itsParent.nextButtonVisibility[p]);
        for(int j = 0; j < itsParent.titles.length; j++)
        	if(itsParent.listViews[j] != null)
        		itsParent.listViews[j].setVisibility(j == p ? View.VISIBLE : View.GONE);
        itsParent.selectedTab = itsParent.currentTab;
        itsParent.selectTab(itsParent.selectedTab);
        itsParent.dismissProgress();		
	}
}
