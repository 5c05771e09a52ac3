/*
 * A tap on a search result invalidates the result list, then opens HomePage with the menu button
 * id. The tapped user is passed in the slot other screens use for the current user, together with
 * the current game.
 */
package com.gt.gamewe.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gt.socialwe.table.TableUser;

final class SearchFriendsItemClickListener implements AdapterView.OnItemClickListener
{
	private SearchFriends friends;
	
	SearchFriendsItemClickListener(SearchFriends friends)
	{
		this.friends = friends;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.friends.adapter.notifyDataSetInvalidated();
		TableUser friend = (TableUser)this.friends.adapter.getItem(position);
		String[] keys = { "Key_MenuButtonID" };
	    String[] values = { String.valueOf(this.friends.menuButtonId) };
		SearchFriends.startActivityWithExtras(this.friends, HomePage.class, keys, values, friend, this.friends.currentGame);
	}
}
