/*
 * Requests the game list page before pageIndex, 20 per page, for the current user or, when that is
 * null, for the signed-in user. A positive gameTypeId sends 0 as the fourth argument along with
 * that type; otherwise 2 is sent.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class MyGamePrevClickListener implements View.OnClickListener
{
	private MyGame itsParent;
	
	MyGamePrevClickListener(MyGame game)
	{
		itsParent = game;
	}
	
	@Override
	public final void onClick(View view)
	{
    	itsParent.sendProgress(null, Config.loadingText[Config.languageIndex]);
        if(itsParent.gameTypeId > 0)
        	MyGame.requestGameList(Config.userId, itsParent.currentUser == null ? Config.userId : itsParent.currentUser.id, String.valueOf(0), 0, itsParent.gameTypeId, itsParent.pageIndex - 1, 20);
        else
        	MyGame.requestGameList(Config.userId, itsParent.currentUser == null ? Config.userId : itsParent.currentUser.id, String.valueOf(0), 2, itsParent.gameTypeId, itsParent.pageIndex - 1, 20);
	}
}
