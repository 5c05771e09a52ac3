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
		this.info.buildLayout();
		
		// update paging buttons
		this.info.refreshPaging();
		
		// clear animation
		GameInfo.dismissProgress(this.info);
	}
}
