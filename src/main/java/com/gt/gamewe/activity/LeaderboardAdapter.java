/*
 * Feeds the leaderboard list with one row per name in the game's leadernames, or no rows when that
 * array is null. Each row's icon comes from leadericons at the same position. The row background
 * pair comes from buttonImageName, sized to the whole list.
 */
package com.gt.gamewe.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gt.socialwe.table.TableGame;

/**
 * Adapter that display list of leader boards
 */
final class LeaderboardAdapter extends BaseAdapter {
	
	private GameLeaderboards leaderboards;
	private Context context;
	private TableGame game;
	private String defaultIconName;
	
	public LeaderboardAdapter(GameLeaderboards leaderboards, Context context, TableGame game, String defaultIconName)
	{
		this.leaderboards = leaderboards;
		this.context = context;
		this.game = game;
		this.defaultIconName = defaultIconName;
	}
	
	@Override
	public final int getCount() {
		return game.leadernames==null?0:game.leadernames.length;
	}

	@Override
	public final Object getItem(int position) {
		// Item and id are both the position itself, so callers index the game arrays directly.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Bitmap b = leaderboards.loadImage(game.leadericons[position]);
		// Rows are built fresh on each call; convertView is not reused.
		return GameLeaderboards.createItemView(leaderboards, context, b, game.leadernames[position], GameLeaderboards.buttonImageName(
				game.leadernames.length, position, true), GameLeaderboards.buttonImageName(
				game.leadernames.length, position, false), defaultIconName);
	}
}
