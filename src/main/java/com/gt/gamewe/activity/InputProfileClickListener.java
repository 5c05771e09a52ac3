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
		String[] infos = new String[itsParent.editFields.length];
		for (int i = 0; i < itsParent.editFields.length; ++i)
		{
			if (itsParent.editFields[i] == null)
				infos[i] = null;
			else
				infos[i] = itsParent.editFields[i].getText().toString();
		}
		switch (itsParent.inputType)
		{
    	case 1://nickname
    		if (infos[0] == null || infos[0].length() <= 0)
			{
				itsParent.showAlert(itsParent, null, Config.emptyInputText[Config.languageIndex],
						android.R.drawable.ic_dialog_alert);
				return;
			}
    		break;
    	case 3://age
    		try
    		{
    			Integer.parseInt(infos[0].toString());
    		} catch (Exception e) {
    			itsParent.showAlert(itsParent, null, Config.invalidAgeText[Config.languageIndex],android.R.drawable.ic_dialog_alert);
				return;
    		}
    		break;
    	case 4://password
    		if (infos[0] == null || infos[0].length() < 6 || infos[0].length() > 10)
    		{
    			itsParent.showAlert(itsParent, Config.oldPasswordText[Config.languageIndex], Config.passwordLengthText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
    			return;
    		}
    		if (infos[1] == null || infos[1].length() < 6 || infos[1].length() > 10)
    		{
    			itsParent.showAlert(itsParent, Config.newPasswordText[Config.languageIndex], Config.passwordLengthText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
    			return;
    		}
    		if (infos[2] == null || infos[2].length() < 6 || infos[2].length() > 10)
    		{
    			itsParent.showAlert(itsParent, Config.confirmPasswordText[Config.languageIndex], Config.passwordLengthText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
    			return;
    		}
    		if (!infos[1].equals(infos[2]))
    		{
    			itsParent.showAlert(itsParent, null, Config.passwordMismatchText[Config.languageIndex], android.R.drawable.ic_dialog_alert);
				return;
    		}
    		break;
		default:
			break;
		}
		switch (itsParent.inputType)
		{
    	case 0://signature
    		itsParent.user.sign = infos[0];
    		itsParent.updateUser();
    		break;
    	case 1://nickname
    		itsParent.user.name = infos[0];
    		itsParent.updateUser();
    		break;
    	case 3://age
            itsParent.user.age = (byte)Integer.parseInt(infos[0]);
    		itsParent.updateUser();
    		break;
    	case 4://password
    		InputProfile.showProgress(itsParent, null, Config.loadingText[Config.languageIndex]);
    		InputProfile.saveProfile(itsParent.user.id, infos[0], infos[1]);
    		break;
		default:
			break;
		}
	}
}
