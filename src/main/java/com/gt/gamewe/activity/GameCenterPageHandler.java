/*
 * Handles a loaded page of game types for tab 1. It rebuilds the IconListAdapter from gameTypes,
 * records the page number and sets the prev and next buttons from the page and the total count. It
 * then shows only tab 1's list, selects currentTab and dismisses the progress dialog. The button
 * visibilities are also saved per tab, so GameCenterTabClickListener can restore them when the
 * user switches back.
 */
package com.gt.gamewe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gt.socialwe.IconListAdapter;

final class GameCenterPageHandler extends Handler
{
	private GameCenter center;
	
	GameCenterPageHandler(GameCenter center)
	{
		this.center = center;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// helper is filled, update UI
		this.center.helper = new IconListAdapter(this.center, this.center, this.center.gameTypes, "swkl.png");
		this.center.listViews[1].setAdapter(this.center.helper);
		
		// page changed
		Bundle result = msg.getData();
		this.center.currentPages[1] = result.getInt("Key_PageNo");
		int visible = (this.center.currentPages[1] > 1)? View.VISIBLE : View.GONE;
		this.center.prevButtonVisibility[1] = visible;
		this.center.prevButton.setVisibility(visible);
		
		// total count
		int sum = result.getInt("Key_Sum");
		// Rounds the count up to whole pages of 20. A sum of 45 gives 2 full pages plus 5, so
		// maxPage is 3 and next is hidden on page 3; a sum of 0 gives 0 pages.
		int maxPage = sum / 20;
		if(sum % 20 > 0)
		{
			maxPage++;
		}
		visible = (this.center.currentPages[1] < maxPage)? View.VISIBLE : View.GONE;
		this.center.nextButtonVisibility[1] = visible;
		this.center.nextButton.setVisibility(visible);
		
		// set overall visibility
		for(int index = 0; index < this.center.tabTitles.length; index++)
		{
			if(this.center.listViews[index] != null)
			{
				visible = (index == 1)? View.VISIBLE : View.GONE;
				this.center.listViews[index].setVisibility(visible);
			}
		}
		this.center.selectedTab = this.center.currentTab;
		this.center.selectTab(this.center.selectedTab);
		
		
		// clear animation
		this.center.dismissProgress();
	}
}
