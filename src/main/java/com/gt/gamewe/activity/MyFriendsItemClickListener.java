/*
 * Opens the HomePage of the user tapped in one friends tab. The user is taken from that tab's
 * adapter by row position, and the menu button id and current game are passed along.
 */
package com.gt.gamewe.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gt.socialwe.table.TableUser;

final class MyFriendsItemClickListener implements AdapterView.OnItemClickListener
{
	private MyFriends itsParent;
	private final int idx;

	MyFriendsItemClickListener(MyFriends friends, int i)
	{
		itsParent = friends;
		idx = i;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		itsParent.adapters[idx].notifyDataSetInvalidated();
    	TableUser user = (TableUser)itsParent.adapters[idx].getItem(position);
		String[] keys = {"Key_MenuButtonID"};
		String[] values = {String.valueOf(itsParent.menuButtonId)};
		MyFriends.startActivityWithExtras(itsParent, HomePage.class, keys, values, user, itsParent.currentGame);		
	}
}
