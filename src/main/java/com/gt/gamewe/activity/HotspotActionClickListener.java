package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

/**
 * 执行动作按钮的事件监听器
 */
final class HotspotActionClickListener implements View.OnClickListener
{
	private Hotspot hotspot;

	HotspotActionClickListener(Hotspot dynamicDetail)
	{
		this.hotspot = dynamicDetail;
	}

	@Override
	public final void onClick(View v)
	{
		if (hotspot.target == null)
		{
			hotspot.showProgress(null, Config.loadingText[Config.languageIndex]);
			Hotspot.requestGameList(Config.defaultId, Config.defaultId, hotspot.hotspotData.gameId,
					0, 0, 1, 20);
		}
		else
		{
			hotspot.gameListHandler.sendMessage(hotspot.gameListHandler.obtainMessage());
		}
	}
}
