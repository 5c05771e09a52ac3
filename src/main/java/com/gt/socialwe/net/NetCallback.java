/*
 * Receives a queued request's response bytes with its id, or a failure.
 */
package com.gt.socialwe.net;

public interface NetCallback {
	void onResponse(int requestID, byte[] data);
	void onError();
}
