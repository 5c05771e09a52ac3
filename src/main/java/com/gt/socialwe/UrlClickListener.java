package com.gt.socialwe;

import android.view.View;

import com.gt.socialwe.table.TableGame;

final class UrlClickListener implements View.OnClickListener
{
	private final BaseActivity owner;
	private final TableGame u;
	
	UrlClickListener(BaseActivity sharedInstance, BaseActivity parent, TableGame data)
	{
		owner = parent; u = data;
	}

	public final void onClick(View view)
	{
		owner.openUrl(owner, u.url);
	}
}
