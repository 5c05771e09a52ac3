/*
 * Lets the user search for other users: onCreate builds a text field with a search button, a
 * previous-page button, a touch list and a next-page button. Each control gets a listener that
 * holds this activity. Results arrive in comSearchSWUser, which turns each row of the returned
 * Deck into a TableUser and saves the list. It then posts the page number and total to the
 * SearchFriendsResultHandler created in the constructor.
 */
package com.gt.gamewe.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.UserListAdapter;
import com.gt.socialwe.model.Deck;
import com.gt.socialwe.storage.UserFileStore;
import com.gt.socialwe.table.TableUser;
import com.gt.socialwe.widget.TouchListView;

import java.util.ArrayList;

public class SearchFriends extends BaseActivity {

	EditText searchInput;
	TouchListView list;
	/**
	 * Each result clears and refills this same list object, so any holder of the reference sees
	 * the new rows.
	 */
	ArrayList users = new ArrayList();
	int pageNo = 1;
	Button nextButton, prevButton;

	UserListAdapter adapter;

	/**
	 * The handler is created here, so it exists before onCreate runs.
	 */
	public SearchFriends() {
		super();
		sourceId = 13;
		handler = new SearchFriendsResultHandler(this);
	}

	@Override
	public boolean comSearchSWUser(int result_code, Deck comresult) {
		// Rows are handled only when the base class accepts the result; otherwise false is
		// returned and the list is left as it was.
		if (super.comSearchSWUser(result_code, comresult)) {
			if (users == null)
				users = new ArrayList();
			else
				users.clear();
			// The Deck keeps its columns as parallel lists indexed by row i. Each cast must match
			// the type stored in that column, or a ClassCastException ends the loop.
			for (int i = 0; i < comresult.size; i++) {
				int userid = (Integer) comresult.cards.get(i);
				String icon = (String) comresult.hands.get(i);
				String name = (String) comresult.stacks.get(i);
				String sign = (String) comresult.rows.get(i);
				int level = (Integer) comresult.marks.get(i);
				int exp = (Integer) comresult.labels.get(i);
				int expmax = (Integer) comresult.extras.get(i);
				byte sex = (Byte) comresult.slots.get(i);
				byte age = (Byte) comresult.groups.get(i);
				byte type = (Byte) comresult.tags.get(i);
				TableUser user = new TableUser(userid, icon, name,
						sign, type, level, exp, expmax, sex, age,
						exp, 0);
				addUserToList(users, user);
			}
			UserFileStore.saveUsers(users);
			// params[3] of the stored request parameters is read as the page number, and
			// comresult.id is sent as Key_Sum.
			String[] params = Config.takeRequestParams(result_code, 21);
			Message msg = new Message();
			Bundle bd = new Bundle();
			bd.putInt("Key_PageNo", Integer.parseInt(params[3]));
			bd.putInt("Key_Sum", comresult.id);
			msg.setData(bd);
			handler.sendMessage(msg);
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(Config.searchFriendsTitle[Config.languageIndex]);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		{
			TableLayout sl = new TableLayout(this);
			TableRow string_row = new TableRow(this);
			searchInput = new EditText(this);
			searchInput.setHint(Config.searchHintLeft[Config.languageIndex] + "/"
					+ Config.searchHintRight[Config.languageIndex]);
			// The field has no background of its own, so the table's edit_text background frames
			// both the field and the search button.
			searchInput.setBackgroundDrawable(null);
			string_row.addView(searchInput);
			ImageButton song_search = new ImageButton(this);
			song_search.setImageResource(android.R.drawable.ic_menu_search);
			string_row.addView(song_search);
			song_search.setOnClickListener(new SearchFriendsRefreshClickListener(this));
			string_row.setGravity(Gravity.CENTER_VERTICAL);
			sl.addView(string_row);
			sl.setColumnStretchable(0, true);
			sl.setGravity(Gravity.CENTER_VERTICAL);
			sl.setBackgroundResource(android.R.drawable.edit_text);
			addViewWithMargins(layout, sl, Config.padding, Config.padding, Config.padding, Config.padding);
		}

		// Both page buttons start as GONE, so they take no space until made visible.
		prevButton = createButton(this, Config.prevPageText[Config.languageIndex], Color.BLACK,
				"swbtnu.png", "swbtnd.png");
		prevButton.setVisibility(View.GONE);
		prevButton.setOnClickListener(new SearchFriendsPrevClickListener(this));
		addViewWithMargins(layout, prevButton, Config.padding, Config.padding, Config.padding,
				Config.padding);

		list = new TouchListView(this);
		list.setOnItemClickListener(new SearchFriendsItemClickListener(this));
		addViewWithMargins(layout, list, Config.padding, 0, (Config.padding), 0);
		list.setLayoutParams(fullWidthParams);

		nextButton = createButton(this, Config.nextPageText[Config.languageIndex], Color.BLACK,
				"swbtnu.png", "swbtnd.png");
		nextButton.setVisibility(View.GONE);
		nextButton.setOnClickListener(new SearchFriendsNextClickListener(this));
		addViewWithMargins(layout, nextButton, Config.padding, Config.padding, Config.padding,
				Config.padding);

		showPage(this, layout, Config.backText[Config.languageIndex], getTitle()
				.toString(), null, null);
	}
}
