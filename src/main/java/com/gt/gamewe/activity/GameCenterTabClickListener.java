/*
 * Switches GameCenter tabs, and a tap on the tab already shown does nothing. An unloaded tab
 * starts a request and records itself in currentTab, and the tab is shown once a handler receives
 * the data. Tab 2 with no current user opens a dialog instead. A tab that is already loaded is
 * shown at once by toggling list visibility and restoring its saved prev and next visibility.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class GameCenterTabClickListener implements View.OnClickListener
{
	private GameCenter center;
	private final int tabIndex;
	
	GameCenterTabClickListener(GameCenter center, int tabIndex)
	{
		this.center = center;
		this.tabIndex = tabIndex;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(this.tabIndex == this.center.selectedTab)
		{
			return;
		}
		
		// show animation when data is to fetch from cloud
		if(this.tabIndex == 1 && this.center.helper == null)
		{
			this.center.sendProgress(null, Config.loadingMessages[Config.languageIndex]
			);
			GameCenter.requestGameType(
				Config.userId,
				this.center.currentPages[this.tabIndex], 20
		    );
			// The handler copies currentTab into selectedTab, so this is how the new tab ends up
			// highlighted after the load.
			this.center.currentTab = this.tabIndex;
		}
		else if(this.tabIndex == 2 && this.center.currentUser == null)
		{
			this.center.showDialogType(this.center, (byte)2);
		}
		else
		{
			if(this.tabIndex != 1 && this.center.listAdapters[this.tabIndex] == null)
			{
				this.center.sendProgress(null, Config.loadingMessages[Config.languageIndex]
				);
				GameCenter.requestGameList(
					Config.userId,
					Config.userId,
					String.valueOf(0),	
					this.center.tabTypes[this.tabIndex],
					0,
		    		this.center.currentPages[this.tabIndex], 20
			    );
				this.center.currentTab = this.tabIndex;
			}
			else
			{
				// update UI
				for(int res = 0; res < this.center.tabTitles.length; res++)
				{
					if(this.center.listViews[res] != null)
					{
						this.center.listViews[res].setVisibility(
							(res == this.tabIndex)? View.VISIBLE : View.GONE
						);
					}
				}
				
				// paging command
				this.center.prevButton.setVisibility(this.center.prevButtonVisibility[this.tabIndex]);
				this.center.nextButton.setVisibility(this.center.nextButtonVisibility[this.tabIndex]);
				this.center.selectedTab = this.tabIndex;
				this.center.selectTab(this.center.selectedTab);
			}
		}
	}	
}
