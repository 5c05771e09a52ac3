/*
 * Click handler that opens the GAMEwe activity using the context held by the GwView passed in at
 * construction.
 */
package com.gt.gamewe.sdk;

import android.content.Intent;
import android.view.View;

import com.gt.gamewe.activity.GAMEwe;

final class LaunchGameClickListener implements View.OnClickListener {
	private GwView view;
	
	LaunchGameClickListener(GwView v) {
		view = v;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(view.context, GAMEwe.class);
		view.context.startActivity(intent);
	}
}
