package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class EditProfileInputField1Listener implements View.OnClickListener
{
	private EditProfile profile;
	
	EditProfileInputField1Listener(EditProfile profile)
	{
		this.profile = profile;
	}
	
	@Override
	public final void onClick(View v)
	{
		String[] keys = { "Key_MenuButtonID", "Key_Title", "Key_Input" };						
		String[] values = {
			String.valueOf(this.profile.menuButtonId),
			Config.fieldTitle1[Config.languageIndex],
			String.valueOf(1)
		};
		EditProfile.startActivityWithExtras(this.profile, InputProfile.class, keys, values, this.profile.currentUser, this.profile.currentGame);
	}
}
