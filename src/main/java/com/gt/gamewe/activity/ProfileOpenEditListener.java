/*
 * Profile button that opens EditProfile, passing the menu button id as an extra along with the
 * profile's current user and game.
 */
package com.gt.gamewe.activity;

import android.view.View;

final class ProfileOpenEditListener implements View.OnClickListener
{
	private Profile profile;
	
	ProfileOpenEditListener(Profile profile)
	{
		this.profile = profile;
	}

	@Override
	public final void onClick(View v)
	{			
		String[] keys = { "Key_MenuButtonID" };
		String[] values = { String.valueOf(this.profile.menuButtonId) };
		Profile.startActivityWithExtras(this.profile, EditProfile.class, keys, values, this.profile.currentUser, this.profile.currentGame);
	}
}
