/*
 * Game center screen with three tabs (new games, game types, recommended games). Each tab has its
 * own list view, adapter, page number and stored visibility for the shared previous and next
 * buttons, all indexed by tab position. onCreate builds the tab bar, the buttons and the lists,
 * then requests the first page of new games unless an adapter already exists. comGameList and
 * comGameType are the response callbacks: they rebuild the matching cached list and post the page
 * number and total to handler or to loadHandler respectively.
 */
package com.gt.gamewe.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.GameListAdapter;
import com.gt.socialwe.IconListAdapter;
import com.gt.socialwe.ListItem;
import com.gt.socialwe.model.Board;
import com.gt.socialwe.model.Catalog;
import com.gt.socialwe.storage.GameStore;
import com.gt.socialwe.table.TableGame;
import com.gt.socialwe.widget.TouchListView;

import java.util.ArrayList;

public class GameCenter extends BaseActivity {

	IconListAdapter helper;
	Button prevButton, nextButton;
	int currentTab;
	ArrayList gameTypes = null, newGames = null, recommendGames = null;
	/**
	 * Tab order is fixed, and tabTypes gives the request type for each tab index: tab 0 uses type
	 * 3 and tab 2 uses type 2, the same codes comGameList switches on.
	 */
	final String[] tabTitles = { Config.newGamesTab[Config.languageIndex], Config.gameTypesTab[Config.languageIndex],
			Config.recommendGamesTab[Config.languageIndex] };
	final int[] tabTypes = { 3, 0, 2 };
	/**
	 * Sized from tabTitles, so every per-tab array has one slot per tab.
	 */
	TouchListView[] listViews = new TouchListView[tabTitles.length];
	GameListAdapter[] listAdapters = new GameListAdapter[tabTitles.length];
	/**
	 * Saved visibility of the shared page buttons for each tab; all start hidden.
	 */
	int[] prevButtonVisibility = { View.GONE, View.GONE, View.GONE };
	int[] nextButtonVisibility = { View.GONE, View.GONE, View.GONE };
	/**
	 * 1-based current page for each tab.
	 */
	int[] currentPages = { 1, 1, 1 };
	private Handler loadHandler;

	public GameCenter() {
		sourceId = 14;
		loadHandler = new GameCenterPageHandler(this);
		handler = new GameCenterTabHandler(this);
	}
	//获取游戏列表的回调函数
	@Override
	public boolean comGameList(int pageType, Catalog cat) {
		System.out.println("comGameList: " + pageType);
		if (super.comGameList(pageType, cat)) {
			// Field 4 of the echoed request parameters is the list type, and field 6 is the page
			// number.
			String[] params = Config.takeRequestParams(pageType, 6);
			ArrayList list;
			// Only types 2 and 3 are game lists here; any other type returns false without sending
			// a message or showing a dialog.
			switch (Integer.parseInt(params[4])) {
			case 2:
				if (recommendGames == null) {
					recommendGames = new ArrayList();
				}
				list = recommendGames;
				break;
			case 3:
				if (newGames == null) {
					newGames = new ArrayList();
				}
				list = newGames;
				break;
			default:
				return false;
			}
			// The cached list is cleared first, so it holds only the latest page.
			list.clear();
			// The catalog holds parallel lists, and entry i of each list describes game i for i
			// below cat.index; Byte fields are unboxed, and a notes value above 0 becomes a true
			// flag.
			for (int i = 0; i < cat.index; i++) {
				String id = (String) cat.items.get(i);
				String icon = (String) cat.ranks.get(i);
				TableGame item = new TableGame(id, (String) cat.news.get(i), (String) cat.gifts.get(i), icon,
						(String) cat.games.get(i), (String) cat.tags.get(i), ((Byte) cat.notes.get(i)).byteValue() > 0,
						((Byte) cat.photos.get(i)).byteValue(), ((Byte) cat.rooms.get(i)).byteValue(),
						(String) cat.menus.get(i), (String) cat.links.get(i), (String) cat.banners.get(i),
						(String) cat.sections.get(i), (String) cat.comments.get(i), (String) cat.events.get(i),
						(String) cat.albums.get(i));

				addGameIfAbsent(list, item);
			}
			// The games are saved before the message is posted.
			GameStore.saveGames(list);
			Message msg = new Message();
			int id = Integer.parseInt(params[4]);
			// msg.what is the list type, 2 or 3, and the bundle carries the page number and
			// cat.count as the total.
			msg.what = id;
			Bundle bd = new Bundle();
			int pageNo = Integer.parseInt(params[6]);
			bd.putInt("Key_PageNo", pageNo);
			bd.putInt("Key_Sum", cat.count);
			msg.setData(bd);
			handler.sendMessage(msg);
			return true;
		}
		// On failure, cat.title is shown in an alert.
		sendDialog(null, cat.title, android.R.drawable.ic_dialog_alert);
		return false;
	}

	//获取游戏类型的回调函数
	@Override
	public boolean comGameType(int pageType, Board board) {
		if (super.comGameType(pageType, board)) {
			if (gameTypes == null) {
				gameTypes = new ArrayList();
			} else {
				// The types list is created once and cleared on later responses.
				gameTypes.clear();
			}
			ListItem item;
			// board.score is the entry count; rows, cells and slots are parallel lists read at the
			// same index.
			for (int i = 0; i < board.score; i++) {
				item = new ListItem(this, (String) board.rows.get(i), (String) board.cells.get(i),
						((Integer) board.slots.get(i)).intValue());
				gameTypes.add(item);
			}
			// This request keeps its page number at field 2, and board.level goes out as the
			// total.
			String[] params = Config.takeRequestParams(pageType, 20);
			Message msg = new Message();
			Bundle bd = new Bundle();
			int pageNo = Integer.parseInt(params[2]);
			bd.putInt("Key_PageNo", pageNo);
			bd.putInt("Key_Sum", board.level);
			msg.setData(bd);
			// Type results go to loadHandler, while game-list results go to handler.
			loadHandler.sendMessage(msg);
			return true;
		}
		// On failure, any dialog and progress indicator are dismissed before the alert showing
		// board.name.
		dismissDialog();
		dismissProgress();
		sendDialog(null, board.name, android.R.drawable.ic_dialog_alert);
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(Config.gameCenterTitle[Config.languageIndex]);
		LinearLayout body = new LinearLayout(this);
		body.setOrientation(LinearLayout.VERTICAL);

		int size = tabTitles.length;
		// One listener per tab, each bound to its own index.
		View.OnClickListener[] listeners = new View.OnClickListener[(size)];
		for (int i = 0; i < (size); i++) {
			listeners[i] = new GameCenterTabClickListener(this, i);
		}

		body.addView(createTabBar(this, tabTitles, listeners));

		prevButton = createButton(this, Config.prevPageText[Config.languageIndex], Color.BLACK, "swbtnu.png",
				"swbtnd.png");
		// Both page buttons start hidden.
		prevButton.setVisibility(View.GONE);
		prevButton.setOnClickListener(new GameCenterPrevClickListener(this));
		addViewWithMargins(body, prevButton, Config.padding, Config.padding, Config.padding, Config.padding);

		for (int i = 0; i < tabTitles.length; i++) {
			listViews[i] = new TouchListView(this);
			// Tab 1 is the game types tab and gets the type click listener; the other tabs get the
			// game listener with their index.
			if (i == 1) {
				listViews[i]
						.setOnItemClickListener(new GameCenterTypeItemClickListener(
								this));
			} else {
				listViews[i].setOnItemClickListener(new GameCenterGameItemClickListener(
						this, i));
			}
			addViewWithMargins(body, listViews[i], Config.padding, 0, Config.padding, 0);
			listViews[i].setLayoutParams(fullWidthParams);
			// Only the first tab's list is visible at start.
			listViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
		}

		nextButton = createButton(this, Config.nextPageText[Config.languageIndex], Color.BLACK, "swbtnu.png",
				"swbtnd.png");
		nextButton.setVisibility(View.GONE);
		nextButton.setOnClickListener(new GameCenterNextClickListener(this));
		addViewWithMargins(body, nextButton, Config.padding, Config.padding, Config.padding, Config.padding);

		showPage(this, body, null, getTitle().toString(), null, null);

		// On first open, progress is shown and page currentPages[0] of type 3 (the first tab's
		// type) is requested, 20 per page.
		if (listAdapters[0] == null) {
			sendProgress(null, Config.loadingText[Config.languageIndex]);
			requestGameList(Config.userId, Config.userId, String.valueOf(0), 3, 0,
					currentPages[0], 20);
		} else {
			// An existing adapter is replaced by a new one built over the cached newGames list.
			listAdapters[0] = new GameListAdapter(this, this, newGames,
					"swkl.png");
			listViews[0].setAdapter(listAdapters[0]);
		}

	}

}
