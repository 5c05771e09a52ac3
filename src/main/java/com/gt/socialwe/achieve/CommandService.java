/*
 * Interface declaring one boolean method per command. Each method takes an int uid and a model
 * object from com.gt.socialwe.model. Each method name carries a com prefix followed by a command
 * name, and every parameter type is specific to its method. The meaning of the returned boolean is
 * left to implementations.
 */
package com.gt.socialwe.achieve;

import com.gt.socialwe.model.Album;
import com.gt.socialwe.model.Badge;
import com.gt.socialwe.model.Board;
import com.gt.socialwe.model.Caption;
import com.gt.socialwe.model.Catalog;
import com.gt.socialwe.model.Category;
import com.gt.socialwe.model.Deck;
import com.gt.socialwe.model.Frame;
import com.gt.socialwe.model.GameInfoRequest;
import com.gt.socialwe.model.Gift;
import com.gt.socialwe.model.Grid;
import com.gt.socialwe.model.Inbox;
import com.gt.socialwe.model.SimpleResult;
import com.gt.socialwe.model.NamedId;
import com.gt.socialwe.model.Notice;
import com.gt.socialwe.model.Option;
import com.gt.socialwe.model.Page;
import com.gt.socialwe.model.Profile;
import com.gt.socialwe.model.Ranking;
import com.gt.socialwe.model.Reward;
import com.gt.socialwe.model.Tag;
import com.gt.socialwe.model.Task;
import com.gt.socialwe.model.TopPlayersRequest;
import com.gt.socialwe.model.UserListRequest;

public interface CommandService
{
	public boolean comForgot(int uid, Tag data);

	/**
	 * GameInfoRequest, UserListRequest and TopPlayersRequest are the only parameter types named
	 * after their command; the others use generic model names, so the signature alone binds a
	 * command to its model.
	 */
	public boolean comGameInfo(int uid, GameInfoRequest data);

	public boolean comGetUA(int uid, SimpleResult data);

	public boolean comUserList(int uid, UserListRequest data);

	/**
	 * Registration takes a Gift and login a Reward, so look at those model classes rather than
	 * guessing from their names.
	 */
	public boolean comRegister(int uid, Gift data);

	public boolean comLogin(int uid, Reward data);

	public boolean comUploadMyGame(int uid, Category data);

	public boolean comUploadVisitGame(int uid, Notice data);

	public boolean comGetAchieve(int uid, Grid data);

	public boolean comProfile(int uid, Badge data);

	public boolean comGameList(int uid, Catalog data);

	public boolean comUploadAchieve(int uid, Frame data);

	public boolean comGameType(int uid, Board data);

	public boolean comGetLeaderItems(int uid, Ranking data);

	public boolean comHotspots(int uid, Profile data);

	public boolean comHotspotsList(int uid, Page data);

	public boolean comUploadScore(int uid, Option data);

	public boolean comLBSort(int uid, Inbox data);

	public boolean comSearchSWUser(int uid, Deck data);

	public boolean comPassword(int uid, Task data);

	public boolean comAddDelFriend(int uid, NamedId data);

	public boolean comUploadAvator(int uid, Caption data);

	public boolean comUrl(int uid, Album data);

	public boolean comTopPlayers(int uid, TopPlayersRequest data);
}
