package com.gt.socialwe.model;

/** Reply to cmd 3 (logout), filled by MessageCodec.decodeSimpleResult: a number, or a message for the user. */
public final class SimpleResult {
	
	public String text;
}
