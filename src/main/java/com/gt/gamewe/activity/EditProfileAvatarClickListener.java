/*
 * Click listener that makes the EditProfile activity show its dialog with id 10.
 */
package com.gt.gamewe.activity;

import android.view.View;

final class EditProfileAvatarClickListener implements View.OnClickListener
{
	private EditProfile profile;
	
	EditProfileAvatarClickListener(EditProfile profile)
	{
		this.profile = profile;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.profile.showDialog(10);
	}
}
