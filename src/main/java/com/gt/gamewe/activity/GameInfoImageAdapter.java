/*
 * Gallery adapter whose constructor reads URL and size pairs and decodes each image once from the
 * local image folder; getView puts the stored bitmap into a new 120 by 160 dp ImageView on every
 * call.
 */
package com.gt.gamewe.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.gt.socialwe.Utils;

public class GameInfoImageAdapter extends BaseAdapter {
	private Context context;
	private String[] urls;
	private int[] sizes;
	private Bitmap[] bp;

	public GameInfoImageAdapter(GameInfo gameInfo, Context c, String[] data) {
		this.context = c;
		// data alternates URL and size, so 5 entries give 2 images and the odd last entry is
		// dropped.
		urls = new String[(data.length / 2)];
		sizes = new int[(data.length / 2)];
		bp = new Bitmap[(data.length / 2)];
		for (int i = 0; i < (data.length / 2); i++) {
			urls[i] = data[(i * 2)];

			sizes[i] = Integer.parseInt(data[(i * 2) + 1]);
			// Only the part after the last '/' names the local file; a missing or undecodable file
			// leaves a null bitmap and an empty cell.
			bp[i] = BitmapFactory.decodeFile("/sdcard/socialwe/image/" + urls[i].substring(urls[i].lastIndexOf("/") + 1)); // GameInfo.comGameList fetched it
		}
	}

	public int getCount() {
		return urls == null ? 0 : urls.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i = new ImageView(this.context);

		i.setImageBitmap(bp[position]);
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setLayoutParams(new Gallery.LayoutParams(Utils.dpToPx(context,
				120.0F), Utils.dpToPx(context, 160.0F)));

		return i;
	}
}
