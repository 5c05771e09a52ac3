/*
 * Logout confirmation handler. It rewrites the last login record with its final flag set, saves
 * the login store, clears the current user, and then opens GameCenter.
 */
package com.gt.socialwe;

import android.app.Activity;
import android.content.DialogInterface;

import com.gt.gamewe.activity.GameCenter;
import com.gt.socialwe.storage.LoginRecord;
import com.gt.socialwe.storage.LoginStore;

final class LogoutClickListener implements DialogInterface.OnClickListener {
	private BaseActivity activity;
	private final BaseActivity target;
	
	LogoutClickListener(BaseActivity a, BaseActivity t) {
		activity = a;
		target = t;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// Expects a last login record to exist; its account, password, nickname and id are stored
		// back unchanged.
		LoginRecord r = LoginStore.getLastLogin();
	    LoginStore.putLogin(r.getAccount(), r.getPassword(), r.getNickname(), r.getUserId(), true);
	    if (LoginStore.saveLogins()) {
	    	System.out.println("login file write done: " + r.getUserId());
	    }
	    
	    Config.userId = 0;
	    Config.setUser(null);
	    
	    String[] keys = {"Key_MenuButtonID", "Key_SetResult"};
	    // Uses menu 2 and RESULT_OK (-1) as the set-result extra; no user is passed.
	    String[] vals = {String.valueOf(2), String.valueOf(Activity.RESULT_OK)};
	    BaseActivity.startActivityWithExtras(target, GameCenter.class, keys, vals, null, activity.currentGame);
	}
}
