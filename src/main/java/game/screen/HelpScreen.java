/*
 * A two-page help screen. update closes it or flips between page 0 and page 1 on key releases or
 * taps in three zones along the bottom edge. paint draws the title, a centred OK label and the
 * text of the page that help_page_id selects. help_page_id is the only state that update and paint
 * share, and each init resets it to 0.
 */
package game.screen;

import com.gt.game.bf2.R;

import game.GameConst;
import game.GameGlobe;
import game.Size_Reforence_data;
import game.util.Utility;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpScreen extends BaseScreen {

	/**
	 * The layout constants are tenths or sixteenths of the screen. On a 240x320 screen the title
	 * sits at y 32 and the section heading at 64, and the body text starts at y 96, x 15, wrapping
	 * within 210 pixels.
	 */
	private static final int HELP_START_Y = SCREEN_HEIGHT / 10;
	private static final int HELP_DIS_RULE = (SCREEN_HEIGHT / 10);
	private static final int RULE_DIS_DETEL = (SCREEN_HEIGHT / 10);
	private static final int HELP_DETEL_START_X = SCREEN_WIDTH / 16;

	private byte help_page_id = 0;
	int[] help_page0_info_id = new int[8];
	int[] help_page1_info_id = new int[13];

	public HelpScreen() {
		super(GameConst.SCREEN_HELP);
	}

	@Override
	public void init() {
		help_page_id = 0;
		boolean gaming = GameGlobe.Is_gaming;
	}

	@Override
	public void update() {
		// Key codes 16, 32 and 64 pair with three tap zones on the bottom edge: a centred zone
		// FONT_NORMAL*3 wide closes the screen, a left zone FONT_NORMAL*4 wide goes to page 0 and
		// a right zone goes to page 1. Because of the else-if chain, at most one of these acts per
		// update.
		if (canvas.onKeyReleased(GTKEY_SELECT)
				|| Sys_Pointer_Released(HALF_WIDTH - FONT_NORMAL * 3 / 2,
						SCREEN_HEIGHT - FONT_NORMAL * 2, FONT_NORMAL * 3,
						FONT_NORMAL * 2)) {
			if(Item_in_Mainmenu){
				// MainMenuScreen stops sound before opening this screen and sets Item_in_Mainmenu,
				// so sound 0 starts again when leaving back to it.
				Sys_Play_Sound(GameConst.SND_BGM, true);
			}
			canvas.removeScreen(this);
		} else if (canvas.onKeyReleased(GTKEY_SOFT1)
				|| Sys_Pointer_Released(0, SCREEN_HEIGHT - FONT_NORMAL * 2,
						FONT_NORMAL * 4, FONT_NORMAL * 2)) {
			if (help_page_id == 1) {
				help_page_id = 0;
			} 
		} else if ((canvas.onKeyReleased(GTKEY_SOFT2) || Sys_Pointer_Released(SCREEN_WIDTH
				- FONT_NORMAL * 4, SCREEN_HEIGHT - FONT_NORMAL * 2,
				FONT_NORMAL * 4, FONT_NORMAL * 2))) {
			if (help_page_id == 0) {
				help_page_id = 1;
			}
		}
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(Utility.getColor(14, 124, 164));
		g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		g.setColor(GT_COLOR_WHITE);
		g.drawRect(0, 0, SCREEN_WIDTH - 1, SCREEN_HEIGHT - 1);

		Draw_String_spec(g, R.string.STR_HELP, (SCREEN_WIDTH - Common_Get_String_Width(R.string.STR_HELP)) >> 1, HELP_START_Y,
				GT_COLOR_YELLOW, 20);
		Draw_String_spec(g, R.string.STR_CMD_OK, HALF_WIDTH, SCREEN_HEIGHT - 10, GT_COLOR_YELLOW, 33);
		if (help_page_id == 0) {
			Draw_String_spec(g, R.string.STR_GAME_RULE, (SCREEN_WIDTH - Common_Get_String_Width(R.string.STR_GAME_RULE)) >> 1, HELP_START_Y
					+ HELP_DIS_RULE, GT_COLOR_WHITE, 2);

			// The argument after the anchor is a quarter of the font height here but a thirtieth
			// on page 1, which integer division makes 0 for any font shorter than 30 pixels.
			AotodrawString(g, R.string.STR_GAME_RULE1, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Size_Reforence_data.FONT_NORMAL), GT_COLOR_WHITE, HELP_DETEL_START_X, HELP_START_Y + HELP_DIS_RULE
					+ RULE_DIS_DETEL, 20, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Size_Reforence_data.FONT_NORMAL).getHeight() / 4, SCREEN_WIDTH - HELP_DETEL_START_X * 2);

			
			Draw_String_spec(g, R.string.STR_NEXT_PAGE, SCREEN_WIDTH - 5, SCREEN_HEIGHT - 10, GT_COLOR_YELLOW, 40);
		} else {
			Draw_String_spec(g, R.string.STR_BLUTH_MARK, (SCREEN_WIDTH - Common_Get_String_Width(R.string.STR_BLUTH_MARK)) >> 1,
					HELP_START_Y + HELP_DIS_RULE, GT_COLOR_WHITE, 2);
			AotodrawString(g, R.string.STR_BLUTH_MARK1, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Size_Reforence_data.FONT_NORMAL), GT_COLOR_WHITE, HELP_DETEL_START_X, HELP_START_Y + HELP_DIS_RULE
					+ RULE_DIS_DETEL, 20, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Size_Reforence_data.FONT_NORMAL).getHeight() / 30, SCREEN_WIDTH - HELP_DETEL_START_X * 2);
			

			Draw_String_spec(g, R.string.STR_LAST_PAGE, 6, SCREEN_HEIGHT - 10, GT_COLOR_YELLOW, 36);
		}
	}

	@Override
	public void clear() {
		boolean gaming = GameGlobe.Is_gaming;
	}

}
