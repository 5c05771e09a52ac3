/*
 * Mutable data holder with a title, a score, a rank and five raw lists, each created empty per
 * instance.
 */
package com.gt.socialwe.model;

import java.util.ArrayList;

public final class Ranking {
	
	public String title;
	public ArrayList players = new ArrayList();
	public ArrayList teams = new ArrayList();
	public ArrayList seasons = new ArrayList();
	public ArrayList matches = new ArrayList();
	public ArrayList awards = new ArrayList();
	public int score;
	public int rank;
}
