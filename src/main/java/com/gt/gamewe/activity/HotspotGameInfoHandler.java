/*
 * Runs once game details have loaded. It hides the progress indicator, then starts the GameInfo
 * screen with the hotspot's menu button id as an extra and its current user and game.
 */
package com.gt.gamewe.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 载入游戏详细信息后的反馈处理类
 */
final class HotspotGameInfoHandler extends Handler
{
	private Hotspot hotspot;

	HotspotGameInfoHandler(Hotspot hotspot)
	{
		this.hotspot = hotspot;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		this.hotspot.dismissProgress();
		String[] ex = new String[]
		{ "Key_MenuButtonID" };
		String[] va = new String[]
		{ String.valueOf(this.hotspot.menuButtonId) };
		Hotspot.startActivityWithExtras(this.hotspot, GameInfo.class, ex, va,
				this.hotspot.currentUser, this.hotspot.currentGame);
	}
}
