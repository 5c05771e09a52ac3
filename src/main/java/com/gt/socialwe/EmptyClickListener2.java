package com.gt.socialwe;

import android.content.DialogInterface;

final class EmptyClickListener2 implements DialogInterface.OnClickListener
{	
	EmptyClickListener2(BaseActivity sharedInstance)
	{
	}

	public final void onClick(DialogInterface _dialog, int id)
	{
	}
}
