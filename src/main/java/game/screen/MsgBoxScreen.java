/*
 * Shows a framed message box whose text is chosen by the shared sys.msgnumber. On key code 16 or
 * any tap, it clears that number and either leaves this screen or moves to another one.
 */
package game.screen;

import com.gt.game.bf2.R;

import game.GameConst;
import game.sys;

import javax.microedition.lcdui.Graphics;

public class MsgBoxScreen extends BaseScreen {
	int[] error_info_id = new int[5];

	public MsgBoxScreen() {
		super(GameConst.SCREEN_MSGBOX);
	}
	
	@Override
	public void init (){	
		// Slot i holds the text for sys.msgnumber i+1, so msgnumber 3 shows STR_ERRORINFO2. Only
		// msgnumber values 1 to 5 have a slot.
		error_info_id[0] = R.string.STR_ERRORINFO;
		error_info_id[1] = R.string.STR_ERRORINFO1;
		error_info_id[2] = R.string.STR_ERRORINFO2;
		error_info_id[3] = R.string.STR_ERRORINFO3;
		error_info_id[4] = R.string.STR_ERRORINFO4;
	}

	@Override
	public void update() {
		if (canvas.onKeyReleased(GTKEY_SELECT) || canvas.onPointerReleased(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT)) {
			switch (sys.msgnumber) {
			// Only message 4 replaces the screen with screen id 14 instead of leaving. Every
			// branch resets msgnumber to 0, so paint draws no message text afterwards.
			case GameConst.CONNECT_LOSE:
				sys.msgnumber = 0;
				Blqii_a_Trans_Screen(GameConst.SCREEN_CHOICEMODE);
				break;
			default:
				Screen_Leave(this);
				sys.msgnumber = 0;
				break;
			}
		}
	}

	@Override
	public void paint(Graphics g) {
		GT_Fill_Rect(g, 0, HALF_HEIGHT >> 1, SCREEN_WIDTH, HALF_HEIGHT, GT_RGB(14, 124, 164), 0);
		GT_Fill_Rect(g, 1, (HALF_HEIGHT >> 1) + 1, SCREEN_WIDTH - 2, HALF_HEIGHT - 2, GT_RGB(56, 165, 205), 0);
		if (sys.msgnumber != 0)
			Sys_Draw_Text(g, error_info_id[sys.msgnumber - 1], 1, INFO_LINE_SPACE, HALF_WIDTH, HALF_HEIGHT - FONT_NORMAL, GT_COLOR_WHITE,
					FONTFRAME_COLOR);
	}

	@Override
	public void clear() {
	}
}
