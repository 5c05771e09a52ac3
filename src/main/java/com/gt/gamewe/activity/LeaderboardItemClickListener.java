/*
 * Opens the HomePage of the user tapped in one leaderboard tab's list, passing the parent's menu
 * button id and current game.
 */
package com.gt.gamewe.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gt.socialwe.table.TableUser;

final class LeaderboardItemClickListener implements AdapterView.OnItemClickListener
{
	private ItemLeaderboards itsParent;
	private final int idx;
	
	LeaderboardItemClickListener(ItemLeaderboards leaderboards, int i)
	{
		itsParent = leaderboards;
		idx = i;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The adapter is chosen by idx, which is fixed at construction, so each tab's list needs
		// its own listener.
		itsParent.tabAdapters[idx].notifyDataSetInvalidated();
    	TableUser user = (TableUser)itsParent.tabAdapters[idx].getItem(position);
		String[] keys = {"Key_MenuButtonID"};
		String[] values = {String.valueOf(itsParent.menuButtonId)};
		ItemLeaderboards.startActivityWithExtras(itsParent, HomePage.class, keys, values, user, itsParent.currentGame);
	}
}
