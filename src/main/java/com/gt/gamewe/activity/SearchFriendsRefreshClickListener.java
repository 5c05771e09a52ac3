/*
 * Refresh button for friend search: shows the loading dialog and searches the current input text
 * again on the same page, pageNo, with 20 per page, so an edited query keeps the old page number.
 */
package com.gt.gamewe.activity;

import android.view.View;

import com.gt.socialwe.Config;

final class SearchFriendsRefreshClickListener implements View.OnClickListener
{
	private SearchFriends friends;
	
	SearchFriendsRefreshClickListener(SearchFriends friends)
	{
		this.friends = friends;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.friends.sendProgress(null, Config.loadingMessages[Config.languageIndex]
		);
		
		SearchFriends.requestSearchUser(
			Config.userId,
			this.friends.searchInput.getText().toString(),
			this.friends.pageNo, 20
	    );
	}
}
