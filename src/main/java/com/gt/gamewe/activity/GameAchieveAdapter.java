/*
 * List adapter for a game's achievements. Each row shows the icon, name, points and info from
 * parallel TableGame arrays, whether the given user has earned it, and whether the row is
 * selected. Selection allows one row at a time; it is kept in a boolean array sized to the
 * achievement names and toggled through GameAchieveItemClickListener.
 */
package com.gt.gamewe.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gt.socialwe.table.TableGame;

final class GameAchieveAdapter extends BaseAdapter
{
	private GameAchieve achieve;
	private int userId;
	private Context context;
	private String fileName;
	private TableGame game;
	/**
	 * One flag per achievement; it stays null when the game has no achievement names, and
	 * toggleSelection then does nothing.
	 */
	private boolean[] selected;
	
	public GameAchieveAdapter(GameAchieve achieve, Context context, TableGame game, int userId, String fileName)
	{
		super();
		this.achieve = achieve;
		this.context = context;
		this.game = game;
		this.userId = userId;
		if(game.achievenames != null)
		{
			this.selected = new boolean[game.achievenames.length];
		}
		this.fileName = fileName;
	}
	
	public final void toggleSelection(int position)
	{
		if(this.selected != null)
		{
			// Flips the tapped row and clears every other one, so at most one row is selected;
			// tapping the selected row deselects it.
			this.selected[position] = !this.selected[position];
			for(int index = 0; index < this.selected.length; index++)
			{
				if(position != index)
				{
					this.selected[index] = false;
				}
			}
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public final int getCount()
	{
		return (this.game.achievenames == null)? 0 : this.game.achievenames.length;
	}

	@Override
	public final Object getItem(int position)
	{
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Done flags are fetched again for each row for this user; a null array is read as not
		// earned.
		boolean[] done = this.game.getUserAchieveDone(this.userId);
		System.out.println("Set Achieve getView: " + this.userId + " : " + position + " : " + ((done == null)? false : done[position]));
		Bitmap achieveBitmap = this.achieve.loadImage(this.game.achieveicons[position]);
		return this.achieve.createAchieveView(
			this.context,
			achieveBitmap,
			this.game.achievenames[position],		
			(done == null)? false : done[position],
			this.game.achievepoints[position],
			this.game.achieveinfos[position],
			this.selected[position],
			GameAchieve.buttonImageName(this.game.achievenames.length, position, true),
			GameAchieve.buttonImageName(this.game.achievenames.length, position, false),
			this.fileName
		);
	}
}
