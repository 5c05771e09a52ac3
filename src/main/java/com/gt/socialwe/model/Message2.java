package com.gt.socialwe.model;

public final class Message2 {
	
	public String text;
}
