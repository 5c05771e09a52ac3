/*
 * Click handler that opens the game's url through the parent activity; the first constructor
 * argument is not kept.
 */
package com.gt.socialwe;

import android.view.View;

import com.gt.socialwe.table.TableGame;

final class UrlClickListener implements View.OnClickListener
{
	private final BaseActivity owner;
	private final TableGame game;
	
	UrlClickListener(BaseActivity sharedInstance, BaseActivity parent, TableGame data)
	{
		owner = parent; game = data;
	}

	public final void onClick(View view)
	{
		owner.openUrl(owner, game.url);
	}
}
