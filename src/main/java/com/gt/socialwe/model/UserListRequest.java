/*
 * Holds a decoded user-list reply: status, error text and a count, plus ten ArrayLists, one per
 * user field. Each list is created empty with the object, so a decoder can append to it straight
 * away.
 */
package com.gt.socialwe.model;

import java.util.ArrayList;

/** Reply to cmd 9 (user list), filled by MessageCodec.decodeUserList. */
public final class UserListRequest {

	public int status;
	public String error;
	public int count;
	public ArrayList ids = new ArrayList();
	public ArrayList avatars = new ArrayList();
	public ArrayList levels = new ArrayList();
	public ArrayList nicknames = new ArrayList();
	public ArrayList signatures = new ArrayList();
	public ArrayList genders = new ArrayList();
	public ArrayList types = new ArrayList();
	public ArrayList scores = new ArrayList();
	public ArrayList points = new ArrayList();
	public ArrayList ranks = new ArrayList();
}
