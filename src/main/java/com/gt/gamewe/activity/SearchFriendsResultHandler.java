/*
 * Handles a friend-search result: wraps users in a new UserListAdapter for the list, reads the
 * returned page number and total count to set the paging buttons, and dismisses the progress
 * dialog.
 */
package com.gt.gamewe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gt.socialwe.UserListAdapter;

final class SearchFriendsResultHandler extends Handler
{
	private SearchFriends friends;
	
	SearchFriendsResultHandler(SearchFriends friends)
	{
		this.friends = friends;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		this.friends.adapter = new UserListAdapter(this.friends, this.friends, this.friends.users, "swkl.png");
		this.friends.list.setAdapter(this.friends.adapter);
		
		// page changed
		Bundle result = msg.getData();
		this.friends.pageNo = result.getInt("Key_PageNo");
		int visible = (this.friends.pageNo > 1)? View.VISIBLE : View.GONE;
		this.friends.prevButton.setVisibility(visible);
		
		// total count
		int sum = result.getInt("Key_Sum");
		// Rounds up to whole pages of 20 users. A sum of 40 gives maxPage 2, so next is hidden on
		// page 2, and prev shows only above page 1.
		int maxPage = sum / 20;
		if(sum % 20 > 0)
		{
			maxPage++;
		}		
		visible = (this.friends.pageNo < maxPage)? View.VISIBLE : View.GONE;
		this.friends.nextButton.setVisibility(visible);
		
		
		// clear animation
		this.friends.dismissProgress();
	}
}
