/*
 * Previous-page button for achievements: shows the loading dialog and requests page currentPage -
 * 1, 20 per page, with the same user, game and fixed 2 argument as the next button.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class GameAchievePrevClickListener implements View.OnClickListener
{
	private GameAchieve achieve;
	
	GameAchievePrevClickListener(GameAchieve achieve)
	{
		this.achieve = achieve;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.achieve.sendProgress(null, Config.loadingMessages[Config.languageIndex]
		);
		
		GameAchieve.requestGetAchieve(
			Config.userId,
			this.achieve.currentUser.id,
			this.achieve.currentGame.id,
			2,
			this.achieve.currentPage - 1, 20
	    );
	}
}
