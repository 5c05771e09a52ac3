/*
 * Displays a centred pause message. On key code 16 or any pointer release, it clears sys.pause,
 * turns motion input back on and leaves the screen.
 */
package game.screen;

import com.gt.game.bf2.R;

import game.GameConst;
import game.Size_Reforence_data;
import game.sys;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class PauseScreen extends BaseScreen {
	public PauseScreen() {
		super(GameConst.SCREEN_PAUSE);
	}
	
	/**
	 * Side margin that limits the text width to SCREEN_WIDTH minus two margins; for example, 480
	 * wide gives 30 per side and 420 for text.
	 */
	private static final int HELP_DETEL_START_X = SCREEN_WIDTH / 16;

	@Override
	public void init (){	
	}
	
	@Override
	public void update() {
		if (Sys_Key_Released(GTKEY_SELECT) || Sys_Has_Pointer_Released()){
			sys.pause = false;
			Sys_Motion_On(true);
			Screen_Leave(this);
		}	
	}

	@Override
	public void paint(Graphics g) {
		AotodrawString(g, R.string.STR_PAUSE, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL), GT_COLOR_WHITE, HALF_WIDTH, HALF_HEIGHT,
				Graphics.HCENTER | Graphics.TOP, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL).getHeight() / 30, SCREEN_WIDTH- HELP_DETEL_START_X*2);
	}
	
	@Override
	public void clear() {
	}
}
