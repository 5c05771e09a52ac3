/*
 * Click listener that makes the EditProfile activity show its dialog with id 11.
 */
package com.gt.gamewe.activity;

import android.view.View;

final class EditProfileSexClickListener implements View.OnClickListener
{
	private EditProfile profile;
	
	EditProfileSexClickListener(EditProfile profile)
	{
		this.profile = profile;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.profile.showDialog(11);
	}
}
