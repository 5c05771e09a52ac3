/*
 * Opens a screen for the tapped game, chosen by the parent's listKind: 0 opens GameInfo, 1 opens
 * GameAchieve and 2 opens GameLeaderboards. Each gets the menu button id, the current user and the
 * game at that row; other listKind values do nothing.
 */
package com.gt.gamewe.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gt.socialwe.table.TableGame;

final class MyGameItemClickListener implements AdapterView.OnItemClickListener
{
	private MyGame itsParent;

	MyGameItemClickListener(MyGame game)
	{
		itsParent = game;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The game is read from the adapter by position, so the list must be showing this adapter.
		itsParent.adapter.notifyDataSetInvalidated();
		String[] keys = {"Key_MenuButtonID"};
		String[] values = {String.valueOf(itsParent.menuButtonId)};
		switch (itsParent.listKind)
		{
        default:
            break;
        case 0:
           	MyGame.startActivityWithExtras(itsParent, GameInfo.class, keys, values, itsParent.currentUser, (TableGame)itsParent.adapter.getItem(position));
            break;
		case 1:
			MyGame.startActivityWithExtras(itsParent, GameAchieve.class, keys, values, itsParent.currentUser, (TableGame)itsParent.adapter.getItem(position));
			break;
		case 2:
			MyGame.startActivityWithExtras(itsParent, GameLeaderboards.class, keys, values, itsParent.currentUser, (TableGame)itsParent.adapter.getItem(position));
			break;
		}
	}
}
