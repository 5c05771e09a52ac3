/*
 * Asks whether to enable sound. A yes or no answer sets GameGlobe.sound, saves the data and moves
 * on to screen id 2.
 */
package game.screen;

import com.gt.game.bf2.R;

import game.GameConst;
import game.GameGlobe;
import game.util.Utility;

import javax.microedition.lcdui.Graphics;

public class SoundScreen extends BaseScreen{
	private static final byte MSG_OK = 0;
	private static final byte MSG_NO = 1;
	
	public SoundScreen() {
		super(GameConst.SCREEN_SOUND);
	}

	@Override
	public void init (){	
	}
	
	/**
	 * Any other msg value leaves GameGlobe.sound unchanged but still saves and switches screens.
	 */
	public void Message(byte msg) {
		switch (msg) {
		case MSG_OK:
			GameGlobe.sound = true;
			break;
		case MSG_NO:
			GameGlobe.sound = false;
			break;
		default:
			break;
		}
		canvas.saveData();
		Blqii_a_Trans_Screen(GameConst.SCREEN_COVER);
	}
	
	@Override
	public void update() {
		// Yes takes key codes 16 or 32, or a tap on the left half of the bottom strip. No takes
		// key code 64 or the right half. Yes is checked first, so it wins if both happen in one
		// frame.
		if (canvas.onKeyReleased(GTKEY_SELECT)||canvas.onKeyReleased(GTKEY_SOFT1)|| Sys_Pointer_Released(0, HALF_HEIGHT + FONT_SIZEB * 3 + 20 - FONT_NORMAL *2,HALF_WIDTH,FONT_NORMAL*3)) {
			Message(MSG_OK);
		} else if(canvas.onKeyReleased(GTKEY_SOFT2)|| Sys_Pointer_Released(HALF_WIDTH,HALF_HEIGHT + FONT_SIZEB * 3 + 20 - FONT_NORMAL *2,HALF_WIDTH,FONT_NORMAL*3)){
			Message(MSG_NO);
		}
	}

	@Override
	public void paint(Graphics g) {
		int rect_w = SCREEN_WIDTH - 2;
        int rect_h = FONT_SIZEB * 6 + 20;
		g.setColor(Utility.getColor(14, 124, 164));
		g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		g.setColor(GT_COLOR_WHITE);
		g.drawRect(0, HALF_HEIGHT - FONT_SIZEB * 3, rect_w, rect_h);

		Draw_String(g, R.string.STR_CMD_YES, 6, HALF_HEIGHT + FONT_SIZEB * 3 + 15 - FONT_NORMAL, GT_COLOR_BLACK);
		Draw_String(g, R.string.STR_CMD_NO, SCREEN_WIDTH - Common_Get_String_Width(R.string.STR_CMD_NO) - 6, HALF_HEIGHT + FONT_SIZEB * 3 + 15 - FONT_NORMAL, GT_COLOR_BLACK);

		// Shift binds after the minus, so the question is centred horizontally.
		Draw_String(g, R.string.STR_WHETHER_SOUND, SCREEN_WIDTH-Common_Get_String_Width(R.string.STR_WHETHER_SOUND)>>1, HALF_HEIGHT-FONT_SIZEB,GT_COLOR_BLACK);
	}

	@Override
	public void clear() {
	}
}
