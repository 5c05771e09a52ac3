/*
 * Opens the tapped leaderboard's item page. The row position indexes the game's parallel arrays
 * leadernames, leaderids and leadersorts. Without a signed-in user and a positive userId, it only
 * refreshes the adapter and posts an update message.
 */
package com.gt.gamewe.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gt.socialwe.Config;

final class LeaderItemClickListener implements AdapterView.OnItemClickListener {

	private GameLeaderboards leaderboards;

	LeaderItemClickListener(GameLeaderboards l)
	{
		this.leaderboards = l;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		if (leaderboards.currentUser == null || Config.userId <= 0) {
			leaderboards.adapter.notifyDataSetChanged();
			leaderboards.updateHandler.sendMessage(leaderboards.updateHandler.obtainMessage());
		} else {
			GameLeaderboards.showLoading(leaderboards, null, Config.loadingText[Config.languageIndex]);
			// The list is invalidated while the next activity starts.
			leaderboards.adapter.notifyDataSetInvalidated();
			
			String[] key = { "Key_MenuButtonID",
					"Key_Title",
					"Key_LeaderItemID",
					"Key_LeaderItemSort" };
			String[] value = { String.valueOf(leaderboards.menuButtonId),
					leaderboards.currentGame.leadernames[position],
					String.valueOf(leaderboards.currentGame.leaderids[position]),
					String.valueOf(leaderboards.currentGame.leadersorts[position]) };
			GameLeaderboards.startActivityWithExtras(leaderboards, ItemLeaderboards.class,
					key, value, leaderboards.currentUser, leaderboards.currentGame);
		}
	}
}
