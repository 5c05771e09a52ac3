/*
 * Runs once achievement data has loaded: builds a new GameAchieveAdapter for the current game and
 * user, calls onInit so the activity can bind it, then dismisses the progress dialog.
 */
package com.gt.gamewe.activity;

import android.os.Handler;
import android.os.Message;

final class GameAchieveAdapterHandler extends Handler
{
	private GameAchieve achieve;
	
	GameAchieveAdapterHandler(GameAchieve achieve)
	{
		this.achieve = achieve;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		this.achieve.adapter = new GameAchieveAdapter(
			this.achieve,
			this.achieve,
			this.achieve.currentGame,
			this.achieve.currentUser.id,
			"swkl.png"
		);
		this.achieve.onInit();
		
		
		// clear animation
		this.achieve.dismissProgress();
	}
}
