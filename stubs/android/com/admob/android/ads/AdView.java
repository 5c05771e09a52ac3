/*
 * Stand-in for the AdMob ad SDK's banner view (the SDK is served by no registry).
 * Only the type is used (GameActivity.adView); it is a view that shows nothing.
 */
package com.admob.android.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setVisibility(GONE);
	}
}
