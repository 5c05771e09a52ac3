/*
 * Stand-in for the Madhouse ad SDK's listener (the SDK is served by no registry).
 * b = ad event, c = ad status; the stand-in AdView never calls them.
 */
package com.madhouse.android.ads;

public interface AdListener {

	void b(int eventType);

	void c(int status);
}
