/*
 * Edits sound, vibration and tip settings on working copies taken from GameGlobe, and commits them
 * to GameGlobe and storage only on confirm. init reloads saved data and copies the globals. update
 * moves a cursor with key codes 1 and 2, toggles the highlighted setting with 4 or 8, or sets a
 * value directly from the on/off tap areas. paint shows each row's current choice, and cancel
 * simply drops the copies and removes the screen.
 */
package game.screen;

import android.view.View;

import com.gt.game.bf2.BTBowlingActivity;
import com.gt.game.bf2.R;

import game.GameConst;
import game.GameGlobe;
import game.util.Utility;

import javax.microedition.lcdui.GameActivity;
import javax.microedition.lcdui.Graphics;

public class OptionScreen extends BaseScreen {
	public OptionScreen() {
		super(GameConst.SCREEN_OPTION);
	}

	int select_index = 0;
	/**
	 * The frame runs from START_Y to START_Y + 14*FONT_SIZEB, so it is centred on HALF_HEIGHT.
	 * Each option row sits SPACE below the previous one.
	 */
	final int START_Y = HALF_HEIGHT - FONT_SIZEB * 7;
	final int SPACE = FONT_SIZEB * 4;
	boolean sound_now;
    boolean vib_now;
	boolean tip_now;

	@Override
	public void init() {
		boolean isGaming = GameGlobe.Is_gaming;
		
		// Runs before the copies are taken, so whatever it loads into GameGlobe is what the screen
		// starts from.
		canvas.readData();
		sound_now = GameGlobe.sound;
        vib_now = GameGlobe.vib;
		tip_now = GameGlobe.tip;
		select_index = 0;
	}

	@Override
	public void update() {
		// The cursor wraps across rows 0 to 2: moving up from 0 lands on 2, and moving down from 2
		// lands on 0.
		if (canvas.onKeyReleased(GTKEY_UP)) {
			select_index--;
			if (select_index < 0) {
				select_index = 2;
			}
		} else if (canvas.onKeyReleased(GTKEY_DOWN)) {
			select_index++;
			if (select_index > 2) {
				select_index = 0;
			}
		}

		if (canvas.onKeyReleased(GTKEY_LEFT) || canvas.onKeyReleased(GTKEY_RIGHT)) {
			if (select_index == 0) {
				sound_now = !sound_now;
			} else if (select_index == 1) {
				vib_now = !vib_now;
			} else if(select_index==2){
				tip_now = !tip_now;	
			}
		}
		// Each row has two square tap areas of side FONT_NORMAL*3. The one at HALF_WIDTH turns the
		// value on, and the one just right of it turns it off. The else-if chain handles at most
		// one tap per frame.
		if(canvas.onPointerReleased(HALF_WIDTH,START_Y,FONT_NORMAL*3,FONT_NORMAL*3)){
			sound_now = true;
		}else if(canvas.onPointerReleased(HALF_WIDTH+FONT_NORMAL*3,START_Y,FONT_NORMAL*3,FONT_NORMAL*3)){
			sound_now = false;
		}else if(canvas.onPointerReleased(HALF_WIDTH,START_Y+SPACE,FONT_NORMAL*3,FONT_NORMAL*3)){
			vib_now = true;
		}else if(canvas.onPointerReleased(HALF_WIDTH+FONT_NORMAL*3,START_Y+SPACE,FONT_NORMAL*3,FONT_NORMAL*3)){
			vib_now = false;
		}else if(canvas.onPointerReleased(HALF_WIDTH,START_Y+SPACE*2,FONT_NORMAL*3,FONT_NORMAL*3)){
			tip_now = true;
		}else if(canvas.onPointerReleased(HALF_WIDTH+FONT_NORMAL*3,START_Y+SPACE*2,FONT_NORMAL*3,FONT_NORMAL*3)){
			tip_now = false;
		}
		
		// Confirm comes from key code 32 or the bottom-left area. The copies are written to
		// GameGlobe before saveData, so the saved state includes the new values. Bluetooth is
		// started first when GameGlobe.blueth is set.
		if (canvas.onKeyReleased(GTKEY_SOFT1) || Sys_Pointer_Released(0, HALF_HEIGHT + FONT_SIZEB * 7 - 6 - FONT_NORMAL, FONT_NORMAL * 3, FONT_NORMAL * 2)) {
			if (GameGlobe.blueth)
				BTBowlingActivity.myActivity.startBluetooth();
			GameGlobe.sound = sound_now;
            GameGlobe.vib = vib_now;
			GameGlobe.tip = tip_now;
			canvas.saveData(); 
			// Looping sound 0 is restarted only when Item_in_Mainmenu is set, on both confirm and
			// cancel.
			if (Item_in_Mainmenu) {
				Sys_Play_Sound(GameConst.SND_BGM, true);
			}
			canvas.removeScreen(this);
		} else if (canvas.onKeyReleased(GTKEY_SOFT2) || Sys_Pointer_Released(SCREEN_WIDTH - FONT_NORMAL * 3,HALF_HEIGHT + FONT_SIZEB * 7 - 6 - FONT_NORMAL,FONT_NORMAL * 3,FONT_NORMAL * 2)) {
			if (Item_in_Mainmenu) {
				Sys_Play_Sound(GameConst.SND_BGM, true);
			}
			canvas.removeScreen(this);
		}
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(Utility.getColor(14, 124, 164));
		g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		g.setColor(GT_COLOR_WHITE);
		g.drawRect(0, START_Y, SCREEN_WIDTH - 2, FONT_SIZEB * 14);

		Draw_String(g, R.string.STR_CMD_OK, 6, HALF_HEIGHT + FONT_SIZEB * 7 - 6 - FONT_NORMAL, GT_COLOR_YELLOW);
		Draw_String(g, R.string.STR_CMD_CANCEL, SCREEN_WIDTH - Common_Get_String_Width(R.string.STR_CMD_CANCEL) - 6, HALF_HEIGHT + FONT_SIZEB * 7 - 6 - FONT_NORMAL, GT_COLOR_YELLOW);

		Draw_String(g, R.string.STR_SOUND_OPTION, HALF_WIDTH - Common_Get_String_Width(R.string.STR_SOUND_OPTION), START_Y + FONT_SIZEB,
				GT_COLOR_YELLOW);
		// The chosen value of each row is drawn in white and the other one in yellow.
		Draw_String(g, R.string.STR_SOUND_TURN_ON, HALF_WIDTH + FONT_NORMAL, START_Y + FONT_SIZEB, sound_now ? GT_COLOR_WHITE : GT_COLOR_YELLOW);
		Draw_String(g, R.string.STR_SOUND_TURN_OFF, HALF_WIDTH + FONT_NORMAL * 4, START_Y + FONT_SIZEB, sound_now ? GT_COLOR_YELLOW : GT_COLOR_WHITE);

		Draw_String(g, R.string.STR_VIB_OPTION, HALF_WIDTH - Common_Get_String_Width(R.string.STR_SOUND_OPTION), START_Y + FONT_SIZEB + SPACE, GT_COLOR_YELLOW);
		Draw_String(g, R.string.STR_SOUND_TURN_ON, HALF_WIDTH + FONT_NORMAL, START_Y + FONT_SIZEB + SPACE, vib_now ? GT_COLOR_WHITE : GT_COLOR_YELLOW);
		Draw_String(g, R.string.STR_SOUND_TURN_OFF, HALF_WIDTH + FONT_NORMAL * 4, START_Y + FONT_SIZEB + SPACE, vib_now ? GT_COLOR_YELLOW : GT_COLOR_WHITE);

		Draw_String(g, R.string.STR_TIP_OPTION, HALF_WIDTH - Common_Get_String_Width(R.string.STR_SOUND_OPTION), START_Y + FONT_SIZEB + SPACE * 2,
				GT_COLOR_YELLOW);
		Draw_String(g, R.string.STR_SOUND_TURN_ON, HALF_WIDTH + FONT_NORMAL, START_Y + FONT_SIZEB + SPACE* 2, tip_now ? GT_COLOR_WHITE : GT_COLOR_YELLOW);
		Draw_String(g, R.string.STR_SOUND_TURN_OFF, HALF_WIDTH + FONT_NORMAL * 4, START_Y + FONT_SIZEB + SPACE* 2, tip_now ? GT_COLOR_YELLOW : GT_COLOR_WHITE);

	}
	
	@Override
	public void clear() {
		if (GameGlobe.Is_gaming) {
			// Changes swView's visibility on exit only while GameGlobe.Is_gaming is set.
			GameActivity.swView.setVisibility(View.GONE);
		}
	}
}
