/*
 * Next-page button in GameCenter. On tab 1, which holds game types, it requests game types for the
 * next page; on any other tab it requests that tab's game list by its tabTypes entry for the next
 * page. Either way the loading dialog shows first and pages hold 20 items.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class GameCenterNextClickListener implements View.OnClickListener
{
	private GameCenter center;
	
	GameCenterNextClickListener(GameCenter center)
	{
		this.center = center;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(this.center.selectedTab == 1)
		{				
			this.center.sendProgress(null, Config.loadingMessages[Config.languageIndex]
			);
			GameCenter.requestGameType(
				Config.userId,
				this.center.currentPages[this.center.selectedTab] + 1,
				20
		    );
		}
		else
		{								
			this.center.sendProgress(null, Config.loadingMessages[Config.languageIndex]
			);			
			GameCenter.requestGameList(
				Config.userId,
				Config.userId,
				String.valueOf(0),
				this.center.tabTypes[this.center.selectedTab],
				0,
				this.center.currentPages[this.center.selectedTab] + 1, 20
		    );
		}
	}
}
