/*
 * Stand-in for the Madhouse ad SDK's banner view (the SDK is served by no registry).
 * Only the members the app calls; it is a view that shows nothing and loads no ads.
 */
package com.madhouse.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs, int defStyle, String spaceId, int refreshInterval, boolean testMode) {
		super(context, attrs);
		setVisibility(GONE);
	}

	/** sets the listener for ad events */
	public void a(AdListener listener) {
		this.listener = listener;
	}
}
