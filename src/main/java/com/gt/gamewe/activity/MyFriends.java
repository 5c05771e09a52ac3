/*
 * Shows two paged user lists as tabs, friends (kind 1) and pending requests (kind 2), each with
 * its own list view and adapter slot. onCreate builds an add-friend row, the tab bar, previous and
 * next page buttons and one list view per tab, showing only the first. Unless an adapter already
 * exists, it then requests page 1 of kind 1. When a user-list reply arrives, comUserList refills
 * the static list for that kind, saves it and posts a message to MyFriendsHandler. The message's
 * what is the kind, and its data holds the page number and req.status.
 */
package com.gt.gamewe.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.UserListAdapter;
import com.gt.socialwe.model.UserListRequest;
import com.gt.socialwe.storage.UserFileStore;
import com.gt.socialwe.table.TableUser;
import com.gt.socialwe.widget.TouchListView;

import java.util.ArrayList;

/**
 * 显示我的好友列表
 */
public class MyFriends extends BaseActivity
{
	/**
	 * Static, so both lists outlive any single activity instance; comUserList clears and reuses
	 * them instead of allocating new ones on each reply.
	 */
	protected static ArrayList friendList = null, pendingList = null;
	Button prevButton;
	Button nextButton;
	final String[] titles = new String[]
	{ Config.friendsTitle[Config.languageIndex], Config.pendingTitle[Config.languageIndex] };
	/**
	 * Kind codes indexed like titles: tab 0 maps to 1 and tab 1 to 2, the two cases handled in
	 * comUserList.
	 */
	final byte[] kinds = new byte[]
	{ 1, 2 };
	/**
	 * Sized from titles so each tab owns one list view and one adapter slot.
	 */
	TouchListView[] listViews = new TouchListView[titles.length];
	UserListAdapter[] adapters = new UserListAdapter[titles.length];
	/**
	 * Per-tab visibility values for the previous and next buttons, both GONE for each tab at the
	 * start.
	 */
	int[] prevButtonVisibility = new int[]
	{ View.GONE, View.GONE };
	int[] nextButtonVisibility = new int[]
	{ View.GONE, View.GONE };
	/**
	 * Page numbers indexed by tab, starting at 1; onCreate reads tabPages[0] for the first friends
	 * request.
	 */
	int[] tabPages = new int[]
	{ 1, 1, 1 };
	int currentTab;

	public MyFriends()
	{
		// Source id 9, the same id comUserList passes to Config.takeRequestParams.
		this.sourceId = 9;
		this.handler = new MyFriendsHandler(this);
	}

	@Override
	public boolean comUserList(int wifiMsgId, UserListRequest req)
	{
		System.out.println("comUserList: " + wifiMsgId);
		super.comUserList(wifiMsgId, req);
		// Parameters of the request this reply answers, looked up by message id: index 4 holds the
		// kind and index 5 the page number.
		String[] params = Config.takeRequestParams(wifiMsgId, 9);
		byte kind = (byte) Integer.parseInt(params[4]);
		ArrayList list = null;
		switch (kind)
		{
		case 1:
			if (friendList == null)
			{
				friendList = new ArrayList();
			}
			else
			{
				friendList.clear();
			}
			list = friendList;
			break;
		case 2:
			if (pendingList == null)
			{
				pendingList = new ArrayList();
			}
			else
			{
				pendingList.clear();
			}
			list = pendingList;
			// An empty pending reply also shows a long toast with the empty-list text. The list is
			// still cleared and saved, and the handler is still notified.
			if (req.count <= 0)
			{
				this.sendToast(Config.emptyListText[Config.languageIndex], Toast.LENGTH_LONG);
			}
			break;
		}
		TableUser object;
		int id;
		String icon, name, sign;
		byte sex, age;
		int level, exp, expmax;
		// Each reply field is a parallel list read at the same index i, so every one needs at
		// least req.count entries. Each entry becomes a TableUser tagged with the reply's kind.
		for (int i = 0; i < req.count; i++)
		{
			id = (Integer) req.ids.get(i);
			icon = (String) req.avatars.get(i);
			name = (String) req.nicknames.get(i);
			sign = (String) req.signatures.get(i);
			level = (Integer) req.scores.get(i);
			exp = (Integer) req.points.get(i);
			expmax = (Integer) req.ranks.get(i);
			sex = (Byte) req.genders.get(i);
			age = (Byte) req.types.get(i);
			object = new TableUser(id, icon, name, sign, kind, level,
					exp, expmax, sex, age, exp, 0);
			addUserToList(list, object);
		}
		UserFileStore.saveUsers(list);
		// For example, a reply to a kind 2 request for page 3 posts a message with what 2 and
		// Key_PageNo 3.
		Message message = new Message();
		message.what = kind;
		Bundle data = new Bundle();
		data.putInt("Key_PageNo", Integer.parseInt(params[5]));
		data.putInt("Key_Sum", req.status);
		message.setData(data);
		// List views are not touched here; updating them is left to the handler that receives this
		// message.
		this.handler.sendMessage(message);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setTitle(Config.friendsTitle[Config.languageIndex]);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 顶部按钮
		Bitmap[] bitmaps = new Bitmap[Config.addFriendTypeNames[Config.languageIndex].length];
		for (int i = 0; i < bitmaps.length; i++)
		{ // 图标
			bitmaps[i] = loadImage("swafl" + i + ".png");
		}
		View topButton = createBitmapRow(this, bitmaps, Config.addFriendText[Config.languageIndex],
				"swbfu.png", "swbfd.png", "swkl.png");
		topButton.setOnClickListener(new MyFriendsAddClickListener(this));
		this.addViewWithMargins(layout, topButton, Config.padding, Config.padding, Config.padding, Config.padding);
		// 标签页
		final int length = this.titles.length;
		// One tab listener per title, each created with its tab index.
		final View.OnClickListener[] listeners = new View.OnClickListener[length];
		for (int i = 0; i < length; i++)
		{
			listeners[i] = new MyFriendsTabClickListener(this, i);
		}
		layout.addView(createTabBar(this, this.titles, listeners));
		// 上一页
		this.prevButton = createButton(this, Config.prevPageText[Config.languageIndex],
				Color.BLACK, "swbtnu.png", "swbtnd.png");
		this.prevButton.setVisibility(View.GONE);
		this.prevButton.setOnClickListener(new MyFriendsPrevClickListener(this));
		this.addViewWithMargins(layout, this.prevButton, Config.padding, Config.padding, Config.padding, Config.padding);
		// List views sit between the two page buttons. Only tab 0's list is visible at first, and
		// each item listener gets its tab index.
		for (int i = 0; i < length; i++)
		{ // 列表
			this.listViews[i] = new TouchListView(this);
			this.listViews[i].setOnItemClickListener(new MyFriendsItemClickListener(this, i));
			this.addViewWithMargins(layout, this.listViews[i], Config.padding, 0, Config.padding, 0);
			this.listViews[i].setLayoutParams(fullWidthParams);
			this.listViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
		}
		// 下一页
		this.nextButton = createButton(this, Config.nextPageText[Config.languageIndex],
				Color.BLACK, "swbtnu.png", "swbtnd.png");
		this.nextButton.setVisibility(View.GONE);
		this.nextButton.setOnClickListener(new MyFriendsNextClickListener(this));
		this.addViewWithMargins(layout, this.nextButton, Config.padding, Config.padding, Config.padding, Config.padding);
		// 最外层
		this.showPage(this, layout, null, this.getTitle().toString(), null, null);
		// With no first adapter, shows progress and requests kind 1, page tabPages[0], 20 per
		// page. Otherwise it builds a new adapter over the static friendList and attaches it to
		// the first list view.
		if (adapters[0] == null)
		{
			this.sendProgress(null, Config.loadingText[Config.languageIndex]);
			requestUserList(Config.userId, Config.userId, String.valueOf(-1), (byte) 1,
					tabPages[0], 20);
		}
		else
		{
			adapters[0] = new UserListAdapter(this, this, friendList, "swkl.png");
			this.listViews[0].setAdapter(adapters[0]);
		}
	}
}
