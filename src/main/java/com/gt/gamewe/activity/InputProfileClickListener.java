/*
 * Checks and applies the text entered on an InputProfile screen when its button is clicked. The
 * field texts are first copied into an array. A first switch on the parent's inputType checks them
 * and returns after an alert dialog on any failure. A second switch writes the accepted value into
 * currentUser and finishes the screen. For a password, it instead sends the change request with a
 * loading dialog.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class InputProfileClickListener implements View.OnClickListener
{
	private InputProfile itsParent;
	
	InputProfileClickListener(InputProfile profile)
	{
		itsParent = profile;
	}
	
	@Override
	public final void onClick(View view)
	{
		// A null edit field stays null in infos, so the checks below can tell a missing field from
		// empty text.
		String[] infos = new String[itsParent.editFields.length];
		for (int i = 0; i < itsParent.editFields.length; ++i)
		{
			if (itsParent.editFields[i] == null)
				infos[i] = null;
			else
				infos[i] = itsParent.editFields[i].getText().toString();
		}
		// Signature input (type 0) has no check, so any text, even empty, is accepted.
		switch (itsParent.inputType)
		{
    	case 1://nickname
    		if (infos[0] == null || infos[0].length() <= 0)
			{
				itsParent.showSimpleDialog(itsParent, null, Config.emptyInputText[Config.languageIndex],
						android.R.drawable.ic_dialog_alert);
				return;
			}
    		break;
    	case 3://age
    		// Any string that Integer.parseInt accepts passes, such as 25. Null or non-numeric
    		// text throws and shows the invalid-age alert.
    		try
    		{
    			Integer.parseInt(infos[0]);
    		} catch (Exception e) {
    			itsParent.showSimpleDialog(itsParent, null, Config.invalidAgeText[Config.languageIndex],android.R.drawable.ic_dialog_alert);
				return;
    		}
    		break;
    	case 4://password
    		// Each of the three password fields must be 6 to 10 characters long. For example, a
    		// 5-character old password stops here with the old-password title.
    		if (infos[0] == null || infos[0].length() < 6 || infos[0].length() > 10)
    		{
    			itsParent.showSimpleDialog(itsParent, Config.oldPasswordText[Config.languageIndex], Config.passwordLengthText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
    			return;
    		}
    		if (infos[1] == null || infos[1].length() < 6 || infos[1].length() > 10)
    		{
    			itsParent.showSimpleDialog(itsParent, Config.newPasswordText[Config.languageIndex], Config.passwordLengthText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
    			return;
    		}
    		if (infos[2] == null || infos[2].length() < 6 || infos[2].length() > 10)
    		{
    			itsParent.showSimpleDialog(itsParent, Config.confirmPasswordText[Config.languageIndex], Config.passwordLengthText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
    			return;
    		}
    		// Only the new password and its confirmation are compared; the old one is sent as
    		// typed.
    		if (!infos[1].equals(infos[2]))
    		{
    			itsParent.showSimpleDialog(itsParent, null, Config.passwordMismatchText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
				return;
    		}
    		break;
		default:
			break;
		}
		switch (itsParent.inputType)
		{
    	case 0://signature
    		itsParent.currentUser.sign = infos[0];
    		itsParent.finishWithResult();
    		break;
    	case 1://nickname
    		itsParent.currentUser.name = infos[0];
    		itsParent.finishWithResult();
    		break;
    	case 3://age
            itsParent.currentUser.age = (byte)Integer.parseInt(infos[0]);
    		itsParent.finishWithResult();
    		break;
    	case 4://password
    		// The screen is not finished here; only the request is sent, behind a loading dialog.
    		itsParent.sendProgress(null, Config.loadingText[Config.languageIndex]);
    		InputProfile.requestPassword(itsParent.currentUser.id, infos[0], infos[1]);
    		break;
		default:
			break;
		}
	}
}
