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
		if (leaderboards.user == null || Config.userId <= 0) {
			leaderboards.adapter.notifyDataSetChanged();
			leaderboards.downloadHandler.sendMessage(leaderboards.downloadHandler.obtainMessage());
		} else {
			GameLeaderboards.access$500(leaderboards, null, Config.loadingText[Config.language]);
			leaderboards.adapter.notifyDataSetInvalidated();
			
			String[] key = { "Key_MenuButtonID",
					"Key_Title",
					"Key_LeaderItemID",
					"Key_LeaderItemSort" };
			String[] value = { String.valueOf(leaderboards.menuButtonId),
					leaderboards.game.leadernames[position],
					String.valueOf(leaderboards.game.leaderids[position]),
					String.valueOf(leaderboards.game.leadersorts[position]) };
			GameLeaderboards.startPage(leaderboards, ItemLeaderboards.class,
					key, value, leaderboards.user, leaderboards.game);
		}
	}
}
