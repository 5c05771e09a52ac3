/*
 * On click with no current game set, shows a loading indicator and requests the game list for the
 * hotspot's region, page 1 with a count of 20. Otherwise it posts an empty message to the
 * hotspot's game list handler.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

/**
 * 执行动作按钮的事件监听器
 */
final class HotspotActionClickListener implements View.OnClickListener
{
	private Hotspot hotspot;

	HotspotActionClickListener(Hotspot hotspot)
	{
		this.hotspot = hotspot;
	}

	@Override
	public final void onClick(View v)
	{
		if (hotspot.currentGame == null)
		{
			hotspot.sendProgress(null, Config.loadingText[Config.languageIndex]);
			Hotspot.requestGameList(Config.userId, Config.userId, hotspot.hotspotData.region,
					0, 0, 1, 20);
		}
		else
		{
			hotspot.gameListHandler.sendMessage(hotspot.gameListHandler.obtainMessage());
		}
	}
}
