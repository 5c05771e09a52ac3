/*
 * Once hotspot data has loaded, rebuilds the hotspot screen through onInit and then hides the
 * progress indicator.
 */
package com.gt.gamewe.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 热点Hotspot的加载处理类
 */
final class HotspotLoadHandler extends Handler
{
	private Hotspot hotspot;

	HotspotLoadHandler(Hotspot hotspot)
	{
		this.hotspot = hotspot;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		hotspot.onInit();
		this.hotspot.dismissProgress();
	}
}
