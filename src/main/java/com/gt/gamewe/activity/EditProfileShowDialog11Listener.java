package com.gt.gamewe.activity;

import android.view.View;

final class EditProfileShowDialog11Listener implements View.OnClickListener
{
	private EditProfile profile;
	
	EditProfileShowDialog11Listener(EditProfile profile)
	{
		this.profile = profile;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.profile.showDialog(11);
	}
}
