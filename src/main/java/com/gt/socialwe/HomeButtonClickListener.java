/*
 * Click handler that opens HomePage for the user given at construction, starting from target and
 * passing the current menu button id and the activity's current game.
 */
package com.gt.socialwe;

import android.view.View;

import com.gt.gamewe.activity.HomePage;
import com.gt.socialwe.table.TableUser;

final class HomeButtonClickListener implements View.OnClickListener {
	private BaseActivity activity;
	private final BaseActivity target;
	private final TableUser user;
	
	HomeButtonClickListener(BaseActivity a, BaseActivity t, TableUser u) {
		activity = a;
		target = t;
		user = u;
	}
	
	public final void onClick(View v) {
		String[] keys = {"Key_MenuButtonID"};
		String[] vals = {String.valueOf(activity.menuButtonId)};
		BaseActivity.startActivityWithExtras(target, HomePage.class, keys, vals, user, activity.currentGame);
	}
}
