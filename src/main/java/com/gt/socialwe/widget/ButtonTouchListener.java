/*
 * Gives a ColorToggleButton a pressed look: on press it shows the opposite state's text color and
 * drawable, and on release or cancel it restores the look of the current state. It reads the
 * button's package-private fields and never changes isSelected. Returning false leaves the event
 * to the button's own handling, so clicks still fire.
 */
package com.gt.socialwe.widget;

import android.view.MotionEvent;
import android.view.View;

final class ButtonTouchListener implements View.OnTouchListener {
	
	private ColorToggleButton button;
	
	ButtonTouchListener(final ColorToggleButton button) {
		this.button = button;
	}
	
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {      
        boolean response = false;        
        switch (motionEvent.getAction()) {
        	default:
        		break;
            case MotionEvent.ACTION_DOWN:
            	// Example: a selected button rests with blueColor text on btnWhiteDrawable, so
            	// while held it shows whiteColor text on btnBlueDrawable.
            	button.setTextColor(this.button.isSelected ? button.whiteColor : this.button.blueColor);
            	button.setBackgroundDrawable(this.button.isSelected ? this.button.btnBlueDrawable : this.button.btnWhiteDrawable);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            	
            	button.setTextColor(this.button.isSelected ? button.blueColor : this.button.whiteColor);
            	button.setBackgroundDrawable(this.button.isSelected ? this.button.btnWhiteDrawable : this.button.btnBlueDrawable);

                break;
            }        
        return response;
    }
}
