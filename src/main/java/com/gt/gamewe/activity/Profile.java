/*
 * Builds a scrollable profile page for the current user: avatar and signature, two rows that open
 * game lists, a games heading and the user's games. onCreate sets the title and calls onInit.
 * While games is null, onInit shows progress and requests up to 5 games. comGameList fills games,
 * saves them and posts an empty message to ProfileHandler. When onInit runs with games set, it
 * adds them to the layout and shows the heading if the list is non-empty.
 */
package com.gt.gamewe.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.model.Catalog;
import com.gt.socialwe.storage.GameStore;
import com.gt.socialwe.table.TableGame;

import java.util.ArrayList;

/**
 *个人信息主界面 显示基本信息和游戏列表
 */
public class Profile extends BaseActivity
{
	/**
	 * Null until the first reply, and that null is what makes onInit request data. After that, the
	 * list is cleared and reused.
	 */
	private ArrayList games;

	public Profile()
	{
		this.sourceId = 6;
		handler = new ProfileHandler(this);
	}

	@Override
	protected final void onInit()
	{
		// Builds a whole new view tree on each call and passes it to showPage, so it can run both
		// at creation and after data arrives.
		ScrollView scrollView = new ScrollView(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 基本信息
		Bitmap icon = loadImage(currentUser.icon);
		String sign = currentUser.sign;
		TableLayout table = new TableLayout(this);
		TableRow row = new TableRow(this);
		ImageView imageView = new ImageView(this); // 头像
		imageView.setImageBitmap(icon);
		imageView.setPadding(Config.padding, Config.padding, 0, Config.padding);
		row.addView(imageView);
		TextView textView = new TextView(this); // 签名
		textView.setText(sign);
		textView.setTextColor(Config.textColor);
		textView.setSingleLine(false);
		textView.setHint(Config.signHint[Config.languageIndex]);
		// A length filter limits the signature to 10 characters, shown over two lines with a hint
		// when it is empty.
		textView.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(10) });
		textView.setLines(2);
		row.addView(textView);
		setMargins(textView, Config.padding, Config.padding, Config.padding, Config.padding);
		row.setGravity(Gravity.CENTER_VERTICAL);
		table.addView(row);
		// Column 1 holds the signature, so stretching it gives the text the width the avatar
		// leaves.
		table.setColumnStretchable(1, true);
		addViewWithMargins(layout, table, Config.padding, 0, Config.padding, 0);
		// 第1类游戏列表按钮
		View myGameButton = createBitmapRow(
				this, //
				new Bitmap[]
				{ loadImage("swia.png") }, //
				Config.gameListTitle1[Config.languageIndex], //
				buttonImageName(2, 0, true), //
				buttonImageName(2, 0, false), //
				"swkl.png");
		myGameButton.setOnClickListener(new ProfileMyGameClickListener(this));
		this.addViewWithMargins(layout, myGameButton, Config.padding, Config.padding, Config.padding, 0);
		// 第2类游戏列表按钮
		View editButton = createBitmapRow(
				this, //
				new Bitmap[]
				{ loadImage("swil.png") }, //
				Config.gameListTitle2[Config.languageIndex], //
				buttonImageName(2, 1, true), //
				buttonImageName(2, 1, false), //
				"swkl.png");
		editButton.setOnClickListener(new ProfileOpenEditListener(this));
		addViewWithMargins(layout, editButton, Config.padding, 0, Config.padding, Config.padding);
		// 游戏列表标题
		TextView gamesTextView = new TextView(this);
		gamesTextView.setText(Config.gamesText[Config.languageIndex]);
		gamesTextView.setPadding(Config.padding, Config.padding, Config.padding, 0);
		gamesTextView.setTextColor(Config.textColor);
		// Hidden while games is null or empty.
		gamesTextView.setVisibility(games == null
				|| games.size() <= 0 ? View.GONE : View.VISIBLE);
		addViewWithMargins(layout, gamesTextView, Config.padding, 0, Config.padding, 0);
		if (games == null)
		{
			sendProgress(null, Config.loadingText[Config.languageIndex]);
			// Requests list kind 1, type 0, page 1 with a count of 5 for the profile owner's id.
			requestGameList(Config.userId, this.currentUser.id, String.valueOf(0),
					1, 0, 1, 5);
		}
		else
		{
			addGameList(this, games, layout);
		}
		scrollView.addView(layout);
		// The right title bar button opens through ProfileOpenMyGameListener; the left one shows
		// the back text.
		this.showPage(this, scrollView, Config.backText[Config.languageIndex],
				getTitle().toString(), Config.rightButtonText[Config.languageIndex],
				new ProfileOpenMyGameListener(this));
	}

	@Override
	public boolean comGameList(int wifiMsgId, Catalog req)
	{
		super.comGameList(wifiMsgId, req);
		Config.takeRequestParams(wifiMsgId, 6);
		if (games == null)
		{
			games = new ArrayList();
		}
		else
		{
			games.clear();
		}
		// Same parsing as in MyGame: req.index entries read from parallel lists at index i.
		for (int i = 0; i < req.index; i++)
		{
			String itemId = (String) req.items.get(i);
			String icon = (String) req.ranks.get(i);
			TableGame object = new TableGame(itemId, (String) req.news.get(i),
					(String) req.gifts.get(i), icon,
					(String) req.games.get(i), (String) req.tags.get(i), (Byte) req.notes
							.get(i) > 0, (Byte) req.photos.get(i), (Byte) req.rooms.get(i),
					(String) req.menus.get(i), (String) req.links.get(i),
					(String) req.banners.get(i), (String) req.sections.get(i),
					(String) req.comments.get(i), (String) req.events.get(i),
					(String) req.albums.get(i));
			addGameIfAbsent(games, object);
		}
		GameStore.saveGames(games);
		// An empty message is enough, because the handler's side finds the data in the games
		// field, not in the message.
		handler.sendMessage(handler.obtainMessage());
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setTitle(Config.profileTitle[Config.languageIndex]);
		// onInit runs straight from onCreate, so on a new instance games is null and the first
		// pass starts the request.
		this.onInit();
	}
}
