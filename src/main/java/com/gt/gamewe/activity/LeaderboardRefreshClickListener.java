/*
 * On a tap of any row, refreshes tab 0's adapter and posts an empty message to the parent's
 * updateHandler. The row position and id are not used.
 */
package com.gt.gamewe.activity;

import android.view.View;
import android.widget.AdapterView;

final class LeaderboardRefreshClickListener implements AdapterView.OnItemClickListener
{
	private ItemLeaderboards itsParent;
	
	LeaderboardRefreshClickListener(ItemLeaderboards leaderboards)
	{
		itsParent = leaderboards;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
        itsParent.tabAdapters[0].notifyDataSetChanged();
        itsParent.updateHandler.sendMessage(itsParent.updateHandler.obtainMessage());
	}
}
