/*
 * Saves the edited profile: shows a progress dialog with the loading text for the current
 * language, then sends the id, sex, age, name and sign held in the EditProfile's currentUser.
 */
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
		this.profile.sendProgress(null, Config.loadingMessages[Config.languageIndex]
		);
		
		EditProfile.requestProfile(
			this.profile.currentUser.id,
			this.profile.currentUser.sex,
			this.profile.currentUser.age,
			this.profile.currentUser.name,
			this.profile.currentUser.sign
	    );
	}
}
