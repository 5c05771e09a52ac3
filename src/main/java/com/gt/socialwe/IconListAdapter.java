/*
 * List adapter that renders each ListItem as a row with one icon loaded from its url plus its
 * text, with row images chosen by position and list size.
 */
package com.gt.socialwe;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class IconListAdapter extends BaseAdapter {
	private BaseActivity activity;
	private Context context;
	/**
	 * May be null, giving zero rows and null views; entries must be ListItem instances.
	 */
	private ArrayList list;
	private String arrowImage;
	
	public IconListAdapter(BaseActivity _activity, Context c, ArrayList data, String arrowImage) {
		activity = _activity;
		context = c;
		list = data;
		this.arrowImage = arrowImage;
	}

	public final int getCount() {
		return list == null? 0: list.size();
	}

	public final Object getItem(int i) {
		return list == null? null: list.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}
	
	public final View getView(int i, View v, ViewGroup vg) {
		if (list == null) {
			return null;
		}
		
		ListItem d = (ListItem)list.get(i);
		Bitmap icon = activity.loadImage(d.url);
		
		// The single icon is wrapped in an array because createBitmapRow takes a Bitmap array; the
		// item's count is not shown.
		return activity.createBitmapRow(context, new Bitmap[]{icon}, d.text, BaseActivity.buttonImageName(list.size(), i, true), BaseActivity.buttonImageName(list.size(), i, false), arrowImage);
	}
}
