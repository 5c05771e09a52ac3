/*
 * Handles a tap on a row of an AddFriendType screen's option list. Row 0 opens SearchFriends with
 * the menu button id and the parent's user and game. Rows 1 and 2 show a type-9 dialog with the
 * contacts or share invite text in the current language.
 */
package com.gt.gamewe.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gt.socialwe.Config;
import com.gt.socialwe.IconListAdapter;

final class AddFriendTypeItemClickListener implements AdapterView.OnItemClickListener
{
	private AddFriendType itsParent;
	private final IconListAdapter adapter;
	
	AddFriendTypeItemClickListener(AddFriendType type, IconListAdapter adapter)
	{
		itsParent = type;
		this.adapter = adapter;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		adapter.notifyDataSetInvalidated();
		String[] keys = {"Key_MenuButtonID"};
		String[] values = {String.valueOf(itsParent.menuButtonId)};
		// Positions other than 0, 1 and 2 do nothing.
		switch (position)
		{
		case 0:
			AddFriendType.startActivityWithExtras(itsParent, SearchFriends.class, keys, values, itsParent.currentUser, itsParent.currentGame);
			break;
		case 1:
			itsParent.showDialog(itsParent, (byte)9, Config.contactsInviteText[Config.languageIndex]);
			break;
		case 2:
			itsParent.showDialog(itsParent, (byte)9, Config.shareInviteText[Config.languageIndex]);
			break;
		default:
			break;
		}
	}
}
