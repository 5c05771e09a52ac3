/*
 * Stores the chosen sex as the dialog index plus one (index 0 becomes 1, index 1 becomes 2), then
 * calls onInit to redraw the profile.
 */
package com.gt.gamewe.activity;

import android.content.DialogInterface;

final class EditProfileSexChoiceListener implements DialogInterface.OnClickListener
{
	private EditProfile profile;
	
	EditProfileSexChoiceListener(EditProfile profile)
	{
		this.profile = profile;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.profile.currentUser.sex = (byte)(which + 1);
		this.profile.onInit();
	}
}
