/*
 * Click listener that opens InputProfile through EditProfile.startActivityWithExtras. The three
 * keys pair by index with the menu button id, the localized fieldTitle4 text and input code 4, and
 * the current user and game go along.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class EditProfilePasswordClickListener implements View.OnClickListener
{
	private EditProfile profile;
	
	EditProfilePasswordClickListener(EditProfile profile)
	{
		this.profile = profile;
	}

	@Override
	public final void onClick(View v)
	{
		String[] keys = { "Key_MenuButtonID", "Key_Title", "Key_Input" };						
		String[] values = {
			String.valueOf(this.profile.menuButtonId),
			Config.fieldTitle4[Config.languageIndex],
			String.valueOf(4)
		};
		EditProfile.startActivityWithExtras(this.profile, InputProfile.class, keys, values, this.profile.currentUser, this.profile.currentGame);
	}
}
