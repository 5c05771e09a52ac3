/*
 * A ListView that installs a ListTouchListener on itself when built; downX and downY hold that
 * listener's press point, then the distances after release.
 */
package com.gt.socialwe.widget;

import android.content.Context;
import android.widget.ListView;

public final class TouchListView extends ListView {

	float downY, downX;

	public TouchListView(final Context context) {
		super(context);
		attachTouchHandler(this);
	}
	
	private void attachTouchHandler(final TouchListView listView) {
		final OnTouchListener touchListener = new ListTouchListener(this, listView);
		setOnTouchListener(touchListener);
	}	
}
