/*
 * On a message from the game info load, GameInfo redraws through onInit and the progress dialog is
 * dismissed.
 */
package com.gt.gamewe.activity;

import android.os.Handler;
import android.os.Message;

final class GameInfoHandler extends Handler
{
	private GameInfo info;
	
	GameInfoHandler(GameInfo info)
	{
		this.info = info;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		this.info.onInit();
		
		
		// clear animation
		this.info.dismissProgress();
	}
}
