/*
 * Opens MyGame from a profile, passing the menu button id, a Key_GameListKind of 1, and the
 * profile's user and game.
 */
package com.gt.gamewe.activity;

import android.view.View;

final class ProfileMyGameClickListener implements View.OnClickListener
{
	private Profile itsParent;
	
	ProfileMyGameClickListener(Profile profile)
	{
		itsParent = profile;
	}
	
	@Override
	public final void onClick(View view)
	{
        String[] keys = {"Key_MenuButtonID", "Key_GameListKind"};
        String[] values = {String.valueOf(itsParent.menuButtonId), String.valueOf(1)};
        Profile.startActivityWithExtras(itsParent, MyGame.class, keys, values, itsParent.currentUser, itsParent.currentGame);
	}
}
