/*
 * A button with two looks, each a text color plus a background drawable, chosen by its isSelected
 * flag. setSelected switches the look, and the ButtonTouchListener attached in the constructor
 * swaps to the other look while the button is pressed.
 */
package com.gt.socialwe.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.Button;

public final class ColorToggleButton extends Button {
	
	int blueColor, whiteColor;
	boolean isSelected;
	Drawable btnWhiteDrawable, btnBlueDrawable;
	private OnTouchListener buttonTouchListener = new ButtonTouchListener(this);   
	
	public ColorToggleButton(final Context context, String pText, int pBtnWidth, int pBtnHeight, 
		                     Drawable btnWhiteDrawable, Drawable btnBlueDrawable, boolean pSelected) {
		super(context);
		setText(pText);

		this.blueColor = Color.BLACK;
		this.whiteColor = Color.WHITE;
        this.btnWhiteDrawable = btnWhiteDrawable;
        this.btnBlueDrawable = btnBlueDrawable;
		setOnTouchListener(buttonTouchListener);
		// Runs last because setSelected reads the colors and drawables assigned above.
		setSelected(pSelected);
	}
	
	/**
	 * Does not call super, so only the field and the look change, not the view's own selected
	 * state.
	 */
	@Override
	public final void setSelected(boolean selected) {		
		this.isSelected = selected;        	
    	setTextColor(this.isSelected ? blueColor : whiteColor);
        setBackgroundDrawable(this.isSelected ? btnWhiteDrawable : btnBlueDrawable);
	}
}
