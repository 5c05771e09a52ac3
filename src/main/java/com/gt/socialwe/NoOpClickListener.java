/*
 * Dialog button handler whose click does nothing; its constructor ignores its argument.
 */
package com.gt.socialwe;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{
	NoOpClickListener(BaseActivity sharedInstance)
	{
	}

	public final void onClick(DialogInterface _d, int _w)
	{
	}
}
