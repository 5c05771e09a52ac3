package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class GameAchievePrevClickListener implements View.OnClickListener
{
	private GameAchieve achieve;
	
	GameAchievePrevClickListener(GameAchieve achieve)
	{
		this.achieve = achieve;
	}
	
	@Override
	public final void onClick(View v)
	{
		GameAchieve.showProgress(
			this.achieve,
			null,
			Config.loadingMessages[Config.languageIndex]
		);
		
		GameAchieve.requestAchieves(
			Config.baseUrl,
			this.achieve.user.id,
			this.achieve.game.id,
			2,
			this.achieve.currentPage - 1, 20
	    );
	}
}
