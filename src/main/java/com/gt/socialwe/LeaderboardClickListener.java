/*
 * Click handler that opens the GameLeaderboards screen for a user and game, or asks the owner to
 * show dialog type 2 when neither the given user nor Config's current user exists.
 */
package com.gt.socialwe;

import android.view.View;

import com.gt.gamewe.activity.GameLeaderboards;
import com.gt.socialwe.table.TableGame;
import com.gt.socialwe.table.TableUser;

final class LeaderboardClickListener implements View.OnClickListener
{
	private BaseActivity owner, target;
	private final TableUser user;
	private final TableGame game;
	
	LeaderboardClickListener(BaseActivity sharedInstance, TableUser data, BaseActivity parent, TableGame gameData)
	{
		owner = sharedInstance;
		target = parent;
		user = data;
		game = gameData;
	}

	public final void onClick(View view)
	{
		if (user == null && Config.getCurrentUser() == null)
			owner.showDialog(target, (byte) 2, null);
		else
		{
			// The owner's menuButtonId goes along as a string extra under Key_MenuButtonID; the
			// given user wins over the current one.
			String[] bundleKeys = { "Key_MenuButtonID" }, bundleValues = { owner.menuButtonId + "" };
			BaseActivity.startActivityWithExtras(target, GameLeaderboards.class, bundleKeys, bundleValues, user == null ? Config.getCurrentUser() : user, game);
		}
	}
}
