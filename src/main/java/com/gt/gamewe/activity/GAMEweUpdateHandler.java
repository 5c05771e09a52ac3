/*
 * Handler that, on any message, asks GAMEwe to show the update prompt with the update link and
 * note currently held in Config.
 */
package com.gt.gamewe.activity;

import android.os.Handler;
import android.os.Message;

import com.gt.socialwe.Config;

final class GAMEweUpdateHandler extends Handler
{
	private GAMEwe game;
	
	GAMEweUpdateHandler(GAMEwe game)
	{
		this.game = game;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		this.game.showUpdate(Config.updateUrl, Config.updateNote);
	}
}
