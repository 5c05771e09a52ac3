/*
 * A row tap in the achievement list makes the adapter toggle that row's selection and redraw.
 */
package com.gt.gamewe.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gt.socialwe.widget.TouchListView;

final class GameAchieveItemClickListener implements AdapterView.OnItemClickListener
{
	private GameAchieve achieve;
	private final TouchListView listView;
	
	GameAchieveItemClickListener(GameAchieve achieve, TouchListView listView)
	{
		this.achieve = achieve;
		this.listView = listView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.achieve.adapter.toggleSelection(position);
		// The list itself now takes focus before any of its row views.
		this.listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}
}
