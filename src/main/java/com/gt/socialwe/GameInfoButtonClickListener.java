/*
 * Click handler that opens the GameInfo screen for one game from target, passing the current menu
 * button id as an extra along with the activity's current user.
 */
package com.gt.socialwe;

import android.view.View;

import com.gt.gamewe.activity.GameInfo;
import com.gt.socialwe.table.TableGame;

final class GameInfoButtonClickListener implements View.OnClickListener {
	private BaseActivity activity;
	private final BaseActivity target;
	private final TableGame game;
	
	GameInfoButtonClickListener(BaseActivity a, BaseActivity t, TableGame g) {
		activity = a;
		target = t;
		game = g;
	}
	
	public final void onClick(View v) {
		String[] keys = {"Key_MenuButtonID"};
		String[] vals = {String.valueOf(activity.menuButtonId)};
		BaseActivity.startActivityWithExtras(target, GameInfo.class, keys, vals, activity.currentUser, game);
	}
}
