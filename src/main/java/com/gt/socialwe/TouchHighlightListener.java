package com.gt.socialwe;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

final class TouchHighlightListener implements View.OnTouchListener
{
	private final String ov, nv;
	private final int oc, nc;
	private final View object;

	TouchHighlightListener(BaseActivity sharedInstance, String onTouch, String onRelease, int ovColor, View v, int nvColor)
	{
		ov = onTouch; nv = onRelease;
		oc = ovColor; object = v; nc = nvColor;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				
				if (ov.equals(nv))
					return false;
				
				try
				{
					if (oc != 0)
						((Button) object).setTextColor(oc);
				}
				catch (Exception e)
				{
					System.out.println("setOnTouchListener: " + e.toString());
				}
				
				if (object instanceof ImageView)
					((ImageView) object).setImageBitmap(Config.loadBitmap(ov));
				else
					object.setBackgroundDrawable(Utils.toDrawable(Config.loadBitmap(ov)));
				break;
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				
				try
				{
					if (nc != 0)
						((Button) object).setTextColor(nc);
				}
				catch (Exception e)
				{
					System.out.println("setOnTouchListener: " + e.toString());
				}
				
				if (object instanceof ImageView)
					((ImageView) object).setImageBitmap(Config.loadBitmap(nv));
				else
					object.setBackgroundDrawable(Utils.toDrawable(Config.loadBitmap(nv)));
				break;
		}
		
		return false;
	}
}
