/*
 * Shows one page of games between previous and next buttons that start hidden. onCreate reads the
 * list kind and game type from the intent and chooses the title by kind. With no adapter yet, it
 * shows progress and requests page pageIndex of up to 20 games. comGameList turns the reply into
 * TableGame entries, saves them and posts the page number and total count to MyGameHandler.
 */
package com.gt.gamewe.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.GameListAdapter;
import com.gt.socialwe.model.Catalog;
import com.gt.socialwe.storage.GameStore;
import com.gt.socialwe.table.TableGame;
import com.gt.socialwe.widget.TouchListView;

import java.util.ArrayList;

/**
 * 显示游戏列表
 */
public class MyGame extends BaseActivity
{
	Button topButton;
	Button bottomButton;
	GameListAdapter adapter;
	TouchListView gameListView;
	/**
	 * Reused between replies: comGameList clears it rather than replacing it.
	 */
	ArrayList games = null;
	/**
	 * Kind 0 takes its title from the Key_Title extra, and kinds 1 and 2 use the configured list
	 * titles. Any other value leaves the title unchanged.
	 */
	int listKind = 0;
	int gameTypeId = 0;
	int pageIndex = 1;

	public MyGame()
	{
		this.sourceId = 3;
		this.handler = new MyGameHandler(this);
	}

	/**
	 * 获取到游戏列表数据后的反馈处理方法
	 */
	@Override
	public boolean comGameList(int wifiMsgId, Catalog req)
	{
		super.comGameList(wifiMsgId, req);
		// Index 6 of the stored request parameters is the page number posted below.
		String[] params = Config.takeRequestParams(wifiMsgId, 6);
		if (this.games == null)
		{
			this.games = new ArrayList();
		}
		else
		{
			this.games.clear();
		}
		// req.index is the entry count, and every parallel list in the reply is read at the same
		// position i. The icon comes from the ranks list, and a notes value above zero becomes a
		// true flag.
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
			addGameIfAbsent(this.games, object);
		}
		GameStore.saveGames(this.games);
		Message message = new Message();
		Bundle data = new Bundle();
		// For example, a reply to a page 2 request posts Key_PageNo 2 with the reply's count under
		// Key_Sum.
		data.putInt("Key_PageNo", Integer.parseInt(params[6]));
		data.putInt("Key_Sum", req.count);
		message.setData(data);
		this.handler.sendMessage(message);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing or non-numeric extra makes parseInt throw, and the exception is ignored.
		// listKind and gameTypeId then stay at 0, so the title comes from Key_Title.
		try
		{
			listKind = Integer.parseInt(intent.getStringExtra("Key_GameListKind"));
		}
		catch (Exception e)
		{
		}
		try
		{
			gameTypeId = Integer.parseInt(intent.getStringExtra("Key_GameTypeID"));
		}
		catch (Exception e)
		{
		}
		switch (listKind)
		{
		case 0:
			setTitle(intent.getStringExtra("Key_Title"));
			break;
		case 1:
			setTitle(Config.gameListTitle1[Config.languageIndex]);
			break;
		case 2:
			setTitle(Config.gameListTitle2[Config.languageIndex]);
			break;
		default:
			break;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 上一页
		this.topButton = createButton(this, Config.prevPageText[Config.languageIndex],
				Color.BLACK, "swbtnu.png", "swbtnd.png");
		this.topButton.setVisibility(View.GONE);
		this.topButton.setOnClickListener(new MyGamePrevClickListener(this));
		this.addViewWithMargins(layout, this.topButton, Config.padding, Config.padding, Config.padding, Config.padding);
		// 列表
		this.gameListView = new TouchListView(this);
		if (this.adapter == null)
		{
			sendProgress(null, Config.loadingText[Config.languageIndex]);
			// A positive type id requests list kind 0 filtered by that type; otherwise list kind 2
			// is requested. The target id is the current user's, or Config.userId when no current
			// user was passed.
			if (gameTypeId > 0)
			{
				requestGameList(Config.userId, this.currentUser == null ? Config.userId : this.currentUser.id,
						String.valueOf(0), 0, gameTypeId, pageIndex, 20);
			}
			else
			{
				requestGameList(Config.userId, this.currentUser == null ? Config.userId : this.currentUser.id,
						String.valueOf(0), 2, gameTypeId, pageIndex, 20);
			}
		}
		else
		{
			gameListView.setAdapter(adapter);
		}
		this.gameListView.setOnItemClickListener(new MyGameItemClickListener(this));
		this.addViewWithMargins(layout, this.gameListView, Config.padding, 0, Config.padding, 0);
		this.gameListView.setLayoutParams(fullWidthParams);
		// 下一页
		this.bottomButton = createButton(this, Config.nextPageText[Config.languageIndex],
				Color.BLACK, "swbtnu.png", "swbtnd.png");
		this.bottomButton.setVisibility(View.GONE);
		this.bottomButton.setOnClickListener(new MyGameNextClickListener(this));
		this.addViewWithMargins(layout, this.bottomButton, Config.padding, Config.padding, Config.padding, Config.padding);
		// 最外层
		this.showPage(this, layout, Config.backText[Config.languageIndex], this.getTitle().toString(), null, null);
	}
}
