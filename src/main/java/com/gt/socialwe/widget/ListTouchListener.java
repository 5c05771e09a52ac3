/*
 * Measures each touch gesture on a TouchListView. On press it stores the touch point in the
 * owner's downX and downY fields, and on release it overwrites them with the absolute distance
 * moved. Returning false leaves scrolling and item clicks to the list itself.
 */
package com.gt.socialwe.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;

final class ListTouchListener implements View.OnTouchListener {
	
	private TouchListView owner;
	private final TouchListView listView;

	ListTouchListener(final TouchListView owner, final TouchListView listView) {
		this.owner = owner;
		this.listView = listView;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		boolean response = false; 
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				owner.downX = motionEvent.getX();
				owner.downY = motionEvent.getY();
				break;
			case MotionEvent.ACTION_UP:
				owner.downY = motionEvent.getY() - owner.downY;
				owner.downX = motionEvent.getX() - owner.downX;
				owner.downY = Math.abs(owner.downY);
				owner.downX = Math.abs(owner.downX);
				// Example: a press at y 100 and a release at y 150 give a distance of 50, which is
				// above 40, so the adapter is told its data changed. The cast requires the list's
				// adapter to be a BaseAdapter.
				if (owner.downY > 40)
					((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
				break;
		}
		return response;
	}
}
