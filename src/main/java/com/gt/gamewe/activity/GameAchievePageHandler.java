package com.gt.gamewe.activity;

import android.os.Handler;
import android.os.Message;

import com.gt.socialwe.Config;

final class GameAchievePageHandler extends Handler
{
	private GameAchieve achieve;
	
	GameAchievePageHandler(GameAchieve achieve)
	{
		this.achieve = achieve;
	}

	@Override
	public final void handleMessage(Message msg)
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
			this.achieve.currentPage, 20
	    );
	}
}
