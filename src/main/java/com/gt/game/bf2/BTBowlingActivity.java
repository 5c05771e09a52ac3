/*
 * Android entry activity built on GameActivity: createMIDlet supplies a new Bowling MIDlet,
 * getGameClass returns this activity's runtime class, and onCreate only delegates.
 */
package com.gt.game.bf2;

import android.os.Bundle;

import game.Bowling;

import javax.microedition.lcdui.GameActivity;
import javax.microedition.midlet.MIDlet;

public class BTBowlingActivity extends GameActivity {
	
	@Override
    public void onCreate(Bundle paramBundle) 
    {
        super.onCreate(paramBundle);
    }

	@Override
	public MIDlet createMIDlet() 
	{
		return new Bowling();
	}
	
	@Override
	public Class getGameClass() 
	{		
		return this.getClass();
	}
}
