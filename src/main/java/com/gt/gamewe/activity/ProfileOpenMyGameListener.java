/*
 * Profile button that opens MyGame with the menu button id and list kind 2, where the game-type
 * list passes 0, and carries on the profile's current user and game.
 */
package com.gt.gamewe.activity;

import android.view.View;

final class ProfileOpenMyGameListener implements View.OnClickListener
{
	private Profile profile;
	
	ProfileOpenMyGameListener(Profile profile)
	{
		this.profile = profile;
	}

	@Override
	public final void onClick(View v)
	{
		String[] keys = { "Key_MenuButtonID", "Key_GameListKind" };
		String[] values = { String.valueOf(this.profile.menuButtonId), String.valueOf(2) };
		Profile.startActivityWithExtras(this.profile, MyGame.class, keys, values, this.profile.currentUser, this.profile.currentGame);
	}
}
