/*
 * Holds a decoded top-players reply: status, error text and a count, plus thirteen ArrayLists, one
 * per player field. Every list is created empty along with the object, so a decoder can append to
 * it without a null check.
 */
package com.gt.socialwe.model;

import java.util.ArrayList;

/** Reply to cmd 11 (top players), filled by MessageCodec.decodeTopPlayers. */
public final class TopPlayersRequest {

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
	public ArrayList wins = new ArrayList();
	public ArrayList losses = new ArrayList();
	public ArrayList regions = new ArrayList();
	public ArrayList flags = new ArrayList();
}
