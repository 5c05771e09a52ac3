/*
 * Touch listener that swaps a view between a pressed and a released look. On press it loads
 * downImage through Config.loadBitmap; on release or cancel it loads upImage. An ImageView gets
 * the bitmap directly, and any other view gets it as a background drawable. It always returns
 * false, so the view's own touch and click handling still sees every event.
 */
package com.gt.socialwe;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

final class TouchHighlightListener implements View.OnTouchListener
{
	private final String downImage, upImage;
	private final int downColor, upColor;
	private final View target;

	TouchHighlightListener(BaseActivity sharedInstance, String onTouch, String onRelease, int touchColor, View v, int releaseColor)
	{
		downImage = onTouch; upImage = onRelease;
		downColor = touchColor; target = v; upColor = releaseColor;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				
				// Equal image names mean there is nothing to swap, so the press changes neither
				// colour nor image; release still applies upColor and reloads upImage.
				if (downImage.equals(upImage))
					return false;
				
				try
				{
					// A colour of 0 leaves the text colour alone; for a view that is not a Button
					// the cast throws, and the catch only logs before the image swap goes on.
					if (downColor != 0)
						((Button) target).setTextColor(downColor);
				}
				catch (Exception e)
				{
					System.out.println("setOnTouchListener: " + e.toString());
				}
				
				if (target instanceof ImageView)
					((ImageView) target).setImageBitmap(Config.loadBitmap(downImage));
				else
					target.setBackgroundDrawable(Utils.toDrawable(Config.loadBitmap(downImage)));
				break;
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				
				try
				{
					if (upColor != 0)
						((Button) target).setTextColor(upColor);
				}
				catch (Exception e)
				{
					System.out.println("setOnTouchListener: " + e.toString());
				}
				
				if (target instanceof ImageView)
					((ImageView) target).setImageBitmap(Config.loadBitmap(upImage));
				else
					target.setBackgroundDrawable(Utils.toDrawable(Config.loadBitmap(upImage)));
				break;
		}
		
		return false;
	}
}
