/*
 * Bottom navigation handler. Each instance is bound to one menu id and opens HomePage, MyFriends
 * or GameCenter from target, carrying the current user and game.
 */
package com.gt.socialwe;

import android.view.View;

import com.gt.gamewe.activity.GameCenter;
import com.gt.gamewe.activity.HomePage;
import com.gt.gamewe.activity.MyFriends;

final class NavClickListener implements View.OnClickListener {
	private BaseActivity activity;
	private final int menuId;
	private final BaseActivity target;
	
	NavClickListener(BaseActivity a, int id, BaseActivity t) {
		activity = a;
		menuId = id;
		target = t;
	}
	
	public final void onClick(View v) {
		// Clicking the menu that is already shown does nothing.
		if (activity.menuButtonId == menuId) {
			return;
		}
		
		// Menus 0 and 1 need a logged-in user. With userId 0, tapping menu 1 shows dialog type 2
		// instead of opening the screen.
		if ((menuId == 0 || menuId == 1) && Config.userId <= 0) {
			activity.showDialogType(target, (byte)2);
			return;
		}
		
		// Every case sends its menu id and -2 as the set-result extra; ids other than 0, 1 and 2
		// do nothing.
		switch (menuId) {
		case 0:
			String[] keys0 = {"Key_MenuButtonID", "Key_SetResult"};
			String[] vals0 = {String.valueOf(menuId), String.valueOf(-2)};
			BaseActivity.startActivityWithExtras(target, HomePage.class, keys0, vals0, Config.getCurrentUser(), Config.getGameExtra());
			break;
		case 1:
			String[] keys1 = {"Key_MenuButtonID", "Key_SetResult"};
			String[] vals1 = {String.valueOf(menuId), String.valueOf(-2)};
			BaseActivity.startActivityWithExtras(target, MyFriends.class, keys1, vals1, Config.getCurrentUser(), Config.getGameExtra());
			break;
		case 2:
			String[] keys2 = {"Key_MenuButtonID", "Key_SetResult"};
			String[] vals2 = {String.valueOf(menuId), String.valueOf(-2)};
			BaseActivity.startActivityWithExtras(target, GameCenter.class, keys2, vals2, Config.getCurrentUser(), Config.getGameExtra());
			break;
		}
	}
}
