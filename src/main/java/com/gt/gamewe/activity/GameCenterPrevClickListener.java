package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class GameCenterPrevClickListener implements View.OnClickListener
{
	private GameCenter center;
	
	GameCenterPrevClickListener(GameCenter center)
	{
		this.center = center;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(this.center.selectedTab == 1)
		{
			GameCenter.showProgress(
				this.center,
				null,
				Config.loadingMessages[Config.languageIndex]
			);
			GameCenter.requestGameTypes(
				Config.baseUrl,
				this.center.currentPages[this.center.selectedTab] - 1,
				20
		    );
		}
		else
		{								
			GameCenter.showProgress(
				this.center,
				null,
				Config.loadingMessages[Config.languageIndex]
			);			
			GameCenter.requestGames(
				Config.baseUrl,
				Config.baseUrl,
				String.valueOf(0),	
				this.center.tabTypes[this.center.selectedTab],
				0,
				this.center.currentPages[this.center.selectedTab] - 1, 20
		    );
		}
	}
}
