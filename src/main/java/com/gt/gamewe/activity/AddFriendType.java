/*
 * Builds a page listing the ways to add a friend, one row per name in Config.addFriendTypeNames
 * for the current language. The click listener is given the adapter so it can act on the tapped
 * row.
 */
package com.gt.gamewe.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.IconListAdapter;
import com.gt.socialwe.ListItem;
import com.gt.socialwe.widget.TouchListView;

import java.util.ArrayList;

/**
 * Add friend type selection activity.
 */
public class AddFriendType extends BaseActivity {

	public AddFriendType()
	{
		sourceId = 12;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(Config.addFriendTypeTitle[Config.languageIndex]);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		
		TouchListView tl = new TouchListView(this);

		ArrayList<ListItem> o = new ArrayList<ListItem>();
		// The row count comes from the current language's name array, and the icon for row i is
		// named by that index. With three names the icons are swaf0.png, swaf1.png and swaf2.png.
		for(int i=0,ni=Config.addFriendTypeNames[Config.languageIndex].length;i<ni;i++)
			o.add(new ListItem(this,"swaf"+i+".png",Config.addFriendTypeNames[Config.languageIndex][i]));
		
		IconListAdapter adapter = new IconListAdapter(this, this, o ,"swkl.png" );
		tl.setAdapter(adapter);
		tl.setOnItemClickListener(new AddFriendTypeItemClickListener(this,adapter));
		// The list gets side margins of Config.padding and no top or bottom margin. It is then set
		// to full width inside the vertical container.
		addViewWithMargins(ll, tl, Config.padding, 0, Config.padding, 0);
		tl.setLayoutParams(fullWidthParams);
		showPage(this, ll, Config.backText[Config.languageIndex], getTitle().toString(), null, null);
	}
}
