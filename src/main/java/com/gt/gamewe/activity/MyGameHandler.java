/*
 * Fills the game list after a page loads. It wraps the parent's games in a new adapter and stores
 * the page number from the message. The top button shows past page 1, and the bottom button shows
 * while the page is below the rounded-up count of 20-entry pages.
 */
package com.gt.gamewe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gt.socialwe.GameListAdapter;

final class MyGameHandler extends Handler
{
	private MyGame itsParent;
	
	MyGameHandler(MyGame game)
	{
		itsParent = game;
	}

	@Override
	public final void handleMessage(Message msg)
	{
        itsParent.adapter = new GameListAdapter(itsParent, itsParent, itsParent.games, "swkl.png");
        itsParent.gameListView.setAdapter(itsParent.adapter);
		Bundle data = msg.getData();
		itsParent.pageIndex = data.getInt("Key_PageNo");
		itsParent.topButton.setVisibility(itsParent.pageIndex > 1 ? View.VISIBLE : View.GONE);
    	int totalNber = data.getInt("Key_Sum");
    	int nbPage = totalNber / 20;
		if (totalNber % 20 > 0)
			++nbPage;
		itsParent.bottomButton.setVisibility(itsParent.pageIndex < nbPage ? View.VISIBLE : View.GONE);
		itsParent.dismissProgress();
	}
}
