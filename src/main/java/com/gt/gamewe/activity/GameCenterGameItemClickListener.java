/*
 * A tap on a game in one GameCenter tab invalidates that tab's adapter, then opens GameInfo with
 * the menu button id as an extra, along with the current user and the tapped game.
 */
package com.gt.gamewe.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gt.socialwe.table.TableGame;

final class GameCenterGameItemClickListener implements AdapterView.OnItemClickListener
{
	private GameCenter center;
	private final int tabIndex;
	
	GameCenterGameItemClickListener(GameCenter center, int tabIndex)
	{
		this.center = center;
		this.tabIndex = tabIndex;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.center.listAdapters[this.tabIndex].notifyDataSetInvalidated();
		String[] keys = { "Key_MenuButtonID" };
	    String[] values = { String.valueOf(this.center.menuButtonId) };
		// The tab index fixed at construction decides which adapter the tapped item is read from.
		GameCenter.startActivityWithExtras(this.center, GameInfo.class, keys, values, this.center.currentUser, (TableGame)this.center.listAdapters[this.tabIndex].getItem(position));
	}
}
