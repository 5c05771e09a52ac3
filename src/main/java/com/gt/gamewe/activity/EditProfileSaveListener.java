package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class EditProfileSaveListener implements View.OnClickListener
{
	private EditProfile profile;
	
	EditProfileSaveListener(EditProfile profile)
	{
		this.profile = profile;
	}

	@Override
	public final void onClick(View v)
	{
		EditProfile.showProgress(
			this.profile,
			null,
			Config.loadingMessages[Config.languageIndex]
		);
		
		EditProfile.saveProfile(
			this.profile.user.id,
			this.profile.user.sex,
			this.profile.user.age,
			this.profile.user.name,
			this.profile.user.sign
	    );
	}
}
