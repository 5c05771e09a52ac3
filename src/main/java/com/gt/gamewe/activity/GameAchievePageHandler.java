/*
 * Reloads the current achievement page when a message arrives: shows the loading dialog and
 * requests currentPage again, 20 per page, with the same arguments as the previous and next
 * buttons.
 */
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
		this.achieve.sendProgress(null, Config.loadingMessages[Config.languageIndex]
		);
		
		GameAchieve.requestGetAchieve(
			Config.userId,
			this.achieve.currentUser.id,
			this.achieve.currentGame.id,
			2,
			this.achieve.currentPage, 20
	    );
	}
}
