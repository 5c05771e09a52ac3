/*
 * Each instance is bound to one hotspot id. A click opens the Hotspot screen with two extras, the
 * home page's menu button id and that hotspot id, paired with their keys by array index, plus the
 * current user and game.
 */
package com.gt.gamewe.activity;

import android.view.View;

/**
 * 热点列表项的单击事件监听器
 */
final class HotspotItemClickListener implements View.OnClickListener
{
	private HomePage homePage;

	private final int hotspotId;

	HotspotItemClickListener(HomePage homePage, int hotspotId)
	{
		this.homePage = homePage;
		this.hotspotId = hotspotId;
	}

	@Override
	public final void onClick(View v)
	{
		String[] extras = new String[]
		{ "Key_MenuButtonID", "Key_HotspotsID" };
		String[] values = new String[]
		{ String.valueOf(homePage.menuButtonId), String.valueOf(hotspotId) };
		HomePage.startActivityWithExtras(homePage, Hotspot.class, extras, values, homePage.currentUser,
				homePage.currentGame);
	}
}
