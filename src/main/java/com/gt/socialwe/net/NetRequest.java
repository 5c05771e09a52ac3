/*
 * Holds one queued POST's id, URL and body until the worker sends it.
 */
package com.gt.socialwe.net;

final class NetRequest {
    int requestId;
	String url;
	byte[] body;
	
	public NetRequest(NetWorker worker, int id, String url, byte[] body) {
		this.requestId = id;
		this.url = url;
		this.body = body;
	}
}
