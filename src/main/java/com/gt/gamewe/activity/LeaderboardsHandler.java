/*
 * Rebuilds the leaderboard adapter on each message and reads the page number and total from the
 * message data. The previous button shows only past page 1, and the next button only before the
 * last page. The handler then clears the progress dialog and loading view.
 */
package com.gt.gamewe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Internal handler
 */
final class LeaderboardsHandler extends Handler {

	private GameLeaderboards leaderboards;

	LeaderboardsHandler(GameLeaderboards l)
	{
		this.leaderboards = l;
	}

	@Override
	public final void handleMessage(Message msg) {
		leaderboards.adapter = new LeaderboardAdapter(leaderboards, leaderboards, leaderboards.currentGame, "swkl.png");
		leaderboards.listView.setAdapter(leaderboards.adapter);
		
		Bundle data = msg.getData();
		leaderboards.pageNo = data.getInt("Key_PageNo");
		int prev = leaderboards.pageNo>1?View.VISIBLE:View.GONE;
		leaderboards.prevButton.setVisibility(prev);
		
		// 20 entries per page
		int size = data.getInt("Key_Sum");
		// Pages hold 20 entries and are rounded up. For a sum of 45, 45/20 is 2 with remainder 5,
		// giving 3 pages, so the next button is hidden on page 3.
		int pageCount = size/20;
		pageCount = size%20>0?pageCount+1:pageCount;
		int next = leaderboards.pageNo<pageCount?View.VISIBLE:View.GONE;
		leaderboards.nextButton.setVisibility(next);
		
		// dismiss progressDialog
		leaderboards.dismissProgress();

		GameLeaderboards.hideLoading(leaderboards);
	}
}
