/*
 * Detail page for currentGame; what it shows depends on whether the game's package is installed on
 * the device. When it is not installed, onInit requests the full game data once and shows the
 * description, a screenshot gallery and a table of label and value pairs. When it is installed,
 * onInit shows a notice and, for a signed-in user, a short user list that is requested on the
 * first build. comGameList and comUserList are the response callbacks: they replace currentGame or
 * the users list and then post to handler.
 */
package com.gt.gamewe.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.Utils;
import com.gt.socialwe.model.Catalog;
import com.gt.socialwe.model.UserListRequest;
import com.gt.socialwe.storage.FileUtil;
import com.gt.socialwe.storage.UserFileStore;
import com.gt.socialwe.table.TableGame;
import com.gt.socialwe.table.TableUser;

import java.util.ArrayList;

public class GameInfo extends BaseActivity {
	/**
	 * Null until the first user-list response, which keeps "not loaded" apart from "empty".
	 */
	private ArrayList users = null;
	/**
	 * Guards the game request so that later onInit calls do not repeat it.
	 */
	private boolean infoRequested = false;

	public GameInfo() {
		sourceId = 4;
		handler = new GameInfoHandler(this);
		infoRequested = false;
	}

	@Override
	protected final void onInit() {
		ScrollView scroll = new ScrollView(this);
		LinearLayout body = new LinearLayout(this);
		body.setOrientation(LinearLayout.VERTICAL);

		View card = createGameItem(this, currentGame, currentUser, false, false);
		addViewWithMargins(body, card, Config.padding, 0, Config.padding, 0);

		// 如果游戏没有安装
		if (!Utils.isPackageInstalled(this, currentGame.packagename)) {
			// 以下的组件只有未安装游戏才出现
			if (!infoRequested) {
				infoRequested = true;
				sendProgress(null, Config.loadingText[Config.languageIndex]);
				// Requests one page of up to 20 for this game id; with no user the second id is 0.
				requestGameList(Config.userId, currentUser == null ? 0 : currentUser.id, currentGame.id, 0, 0, 1,
						20);
			}
			// 游戏介绍
			if (currentGame.detail != null && currentGame.detail.length() > 1) {
				TextView gameDetail = new TextView(this);
				gameDetail.setTextColor(Config.textColor); 
				Log.i("gt", "get gameinfo detail:"+currentGame.detail);
				gameDetail.setText(currentGame.detail);
				addViewWithMargins(body, gameDetail, Config.padding, 0, Config.padding, 0);
			}

			// 游戏截图
			if (currentGame.picurl != null && currentGame.picurl.length() > 0) {
				Gallery gallery = new Gallery(this);
				gallery.setPadding(Config.padding, Config.padding * 2, Config.padding, Config.padding * 2);
				gallery.setSpacing(Config.padding);
				gallery.setBackgroundColor(Color.GRAY);
				// The picture field is split on the separator, and every piece goes to the gallery
				// adapter.
				String[] url = currentGame.picurl.split("<gw>");
				gallery.setAdapter(new GameInfoImageAdapter(this, this, url));

				body.addView(gallery);
			}

			// game info
			if (currentGame.info != null && currentGame.info.length() > 0) {
				String[] infos = currentGame.info.split("<gw>");
				TableLayout infoTab = new TableLayout(this);
				// Column 1 holds the values, so it takes the spare width, while labels are
				// right-aligned against it.
				infoTab.setColumnStretchable(1, true);
				// Pieces alternate label and value, and a trailing odd piece is dropped: 5 pieces
				// give 2 rows.
				for (int i = 0; i < infos.length / 2; i++) {
					TableRow row = new TableRow(this);
					TextView t = new TextView(this);
					t.setText(infos[i * 2]);
					t.setTextColor(Config.textColor);
					t.setGravity(Gravity.RIGHT);
					t.setPadding(Config.padding, 0, Config.padding, 0);
					row.addView(t);
					t = new TextView(this);
					t.setText(infos[i * 2 + 1]);
					t.setTextColor(Config.textColor);
					t.setGravity(Gravity.LEFT);
					t.setPadding(Config.padding, 0, Config.padding, 0);
					row.addView(t);
					infoTab.addView(row);
				}
				body.addView(infoTab);
			}

		}
		// 如果游戏己安装
		else {
			// 显示警告信息:你已经安装了该游戏
			TextView installText = new TextView(this);
			installText.setText(Config.installedText[Config.languageIndex]);
			installText.setPadding(Config.padding, Config.padding * 2, Config.padding, 0);
			installText.setTextColor(Config.textColor);
			addViewWithMargins(body, installText, Config.padding, 0, Config.padding, 0);
			// 己安装游戏的兴趣列表
			installText.setVisibility(users != null && users.size() > 0 ? View.VISIBLE : View.GONE);
			if (currentUser != null) {
				// 显示载入信息
				if (users == null) {
					sendProgress(null, Config.loadingText[Config.languageIndex]);
					requestUserList(Config.userId, currentUser.id, currentGame.id, (byte) 1, 1, 5);
				} else {
					addUserList(this, users, body);
				}
			}
		}

		scroll.addView(body);
		showPage(this, scroll, Config.backText[Config.languageIndex], getTitle().toString(), null, null);
	}

	@Override
	public boolean comGameList(int pageType, Catalog cat) {
		if (super.comGameList(pageType, cat)) {
			// Only a response with exactly one game replaces currentGame; any other count returns
			// true without changes.
			if (cat.index == 1) {
				String id = (String) cat.items.get(0);
				String icon = (String) cat.ranks.get(0);
				currentGame = new TableGame(id, (String) cat.news.get(0), (String) cat.gifts.get(0), icon,
						(String) cat.games.get(0), (String) cat.tags.get(0), ((Byte) cat.notes.get(0)).byteValue() > 0,
						((Byte) cat.photos.get(0)).byteValue(), ((Byte) cat.rooms.get(0)).byteValue(),
						(String) cat.menus.get(0), (String) cat.links.get(0), (String) cat.banners.get(0),
						(String) cat.sections.get(0), (String) cat.comments.get(0), (String) cat.events.get(0),
						(String) cat.albums.get(0));
				// A null picture field yields no downloads.
				String[] shots = currentGame.picurl == null ? new String[0] : currentGame.picurl.split("<gw>");
				for (int i = 0; i + 1 < shots.length; i += 2) { // the screenshots, fetched here off the UI thread
					FileUtil.downloadFile("http://media.example:8068/swimage/image/" + shots[i], "/sdcard/socialwe/image/");
				}

				// Posted only after the download calls return.
				handler.sendMessage(handler.obtainMessage());
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean comUserList(int pageType, UserListRequest list) {
		if (super.comUserList(pageType, list)) {
			if (users == null) {
				users = new ArrayList();
			} else {
				users.clear();
			}
			// 获取列表
			for (int i = 0; i < list.count; i++) {
				int id = ((Integer) list.ids.get(i)).intValue();
				String icon = (String) list.avatars.get(i);
				String name = (String) list.nicknames.get(i);
				String sign = (String) list.signatures.get(i);
				int level = ((Integer) list.scores.get(i)).intValue();
				int exp = ((Integer) list.points.get(i)).intValue();
				int expmax = ((Integer) list.ranks.get(i)).intValue();
				byte sex = ((Byte) list.genders.get(i)).byteValue();
				byte age = ((Byte) list.types.get(i)).byteValue();

				TableUser item = new TableUser(id, icon, name, sign, (byte) 1, level, exp, expmax, sex, age,
						exp, 0);
				addUserToList(users, item);
			}
			// The users are saved before the handler is notified.
			UserFileStore.saveUsers(users);
			handler.sendMessage(handler.obtainMessage());
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title must be set before onInit, which passes getTitle() to showPage.
		setTitle(Config.gameInfoTitle[Config.languageIndex]);
		onInit();
	}
}
