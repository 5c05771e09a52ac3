/*
 * Handles a loaded game list. msg.what 2 wraps recommendGames in a GameListAdapter for tab 2, and
 * 3 wraps newGames for tab 0. The page bookkeeping then matches the game-type handler: it stores
 * the page, sets and saves the prev and next visibility, and shows only the loaded tab's list.
 * Finally it selects currentTab and dismisses the progress dialog.
 */
package com.gt.gamewe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gt.socialwe.GameListAdapter;

final class GameCenterTabHandler extends Handler
{
	private GameCenter center;
	
	GameCenterTabHandler(GameCenter center)
	{
		this.center = center;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		int tabIndex = -1;
		
		// helper is filled, update UI; msg.what tells which game list was loaded
		switch(msg.what)
		{
			case 2:
				this.center.listAdapters[2] = new GameListAdapter(
					this.center,
					this.center,
					this.center.recommendGames,
					"swkl.png"
				);
				tabIndex = 2;
				break;
			case 3:
				this.center.listAdapters[0] = new GameListAdapter(
					this.center,
					this.center,
					this.center.newGames,
					"swkl.png"
				);
				tabIndex = 0;
				break;
		}
		if(tabIndex >= 0)
		{
			this.center.listViews[tabIndex].setAdapter(this.center.listAdapters[tabIndex]);
		}
		
		// page changed
		Bundle result = msg.getData();
		this.center.currentPages[tabIndex] = result.getInt("Key_PageNo");
		int visible = (this.center.currentPages[tabIndex] > 1)? View.VISIBLE : View.GONE;
		this.center.prevButtonVisibility[tabIndex] = visible;
		this.center.prevButton.setVisibility(visible);
		
		// total count
		int sum = result.getInt("Key_Sum");
		// Pages hold 20 items, rounded up: a sum of 20 gives maxPage 1 and a sum of 21 gives 2, so
		// on page 1 of 21 items next stays visible.
		int maxPage = sum / 20;
		if(sum % 20 > 0)
		{
			maxPage++;
		}
		visible = (this.center.currentPages[tabIndex] < maxPage)? View.VISIBLE : View.GONE;
		this.center.nextButtonVisibility[tabIndex] = visible;
		this.center.nextButton.setVisibility(visible);
		
		// set overall visibility
		for(int idx = 0; idx < this.center.tabTitles.length; idx++)
		{
			if(this.center.listViews[idx] != null)
			{
				visible = (idx == tabIndex)? View.VISIBLE : View.GONE;
				this.center.listViews[idx].setVisibility(visible);
			}
		}
		// selectedTab comes from currentTab, which GameCenterTabClickListener sets when it starts
		// a load.
		this.center.selectedTab = this.center.currentTab;
		this.center.selectTab(this.center.selectedTab);
		
		
		// clear animation
		this.center.dismissProgress();
	}
}
