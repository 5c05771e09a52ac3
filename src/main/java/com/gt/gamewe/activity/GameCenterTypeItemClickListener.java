/*
 * A tap on a game type in tab 1 invalidates the type list, then opens MyGame with the menu button
 * id, the type's id and title, and list kind 0, along with the current user and game.
 */
package com.gt.gamewe.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gt.socialwe.ListItem;

final class GameCenterTypeItemClickListener implements AdapterView.OnItemClickListener
{
	private GameCenter center;
	
	GameCenterTypeItemClickListener(GameCenter center)
	{
		this.center = center;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.center.helper.notifyDataSetInvalidated();
		String[] keys = { "Key_MenuButtonID", "Key_GameTypeID", "Key_Title", "Key_GameListKind" };
		String[] values = {
			String.valueOf(this.center.menuButtonId),
			String.valueOf(((ListItem)this.center.helper.getItem(position)).count),
			((ListItem)this.center.helper.getItem(position)).text,
			String.valueOf(0)
		};
		GameCenter.startActivityWithExtras(this.center, MyGame.class, keys, values, this.center.currentUser, this.center.currentGame);
	}
}
