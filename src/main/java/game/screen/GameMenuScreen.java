/*
 * Runs the pause menu inside a game, with five rows. Index 0 opens GWSDK, 1 continues, 2 opens
 * options, 3 opens help and 4 ends the game. Keys move the selection with wraparound. A tap on an
 * unselected row selects it, and a tap on the selected row activates it. The selected row is drawn
 * with highlighted images scaled by the base class's Menu_Get_Zoom, which Menu_Update advances on
 * every update. Labels are cut from two sprite sheets, the six-row main menu sheet and the two-row
 * game menu sheet.
 */
package game.screen;

import com.gt.gamewe.sdk.GWSDK;

import game.GameConst;
import game.engine.BLTFX;
import game.sys;

import java.util.Locale;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameMenuScreen extends BaseScreen {
	private static final int GAMEMENU_CONTINUE = 1;
	private static final int GAMEMENU_OPTION = 2;
	private static final int GAMEMENU_HELP = 3;
	/**
	 * Row centres start at 7/18 of the height and are SCREEN_HEIGHT/9 apart: at 320 high, rows sit
	 * at 124, 159, 194, 229 and 264.
	 */
	private static final int GAMEMENU_TOP_Y = (SCREEN_HEIGHT * 7) / 18;
	private static final int MENU_VSPACE = SCREEN_HEIGHT / 9;
	private Image gamemenu, gamemenu_s, main_menu, main_menu_s;
	private Image menu_border, menu_border_s;
	private static final int GAMEMENU_END = 4;

	public GameMenuScreen() {
		super(GameConst.SCREEN_GAMEMENU);
	}

	public void init() {
		// Opening the menu always selects row 0 and restarts the base menu animation.
		menu_select_idx = 0;
		Menu_Reset();
		sys.affirmtype = 2;
		menu_border = canvas.loadImage("menu_border.png");
		menu_border_s = canvas.loadImage("menu_border_s.png");
		if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)){
			 main_menu = canvas.loadImage("main_menu.png");
			main_menu_s = canvas.loadImage("main_menu_s.png");
			gamemenu = canvas.loadImage("game_menu.png");
			gamemenu_s = canvas.loadImage("game_menu_s.png");
		}
		else if (Locale.getDefault().equals(Locale.TAIWAN)){
			main_menu = canvas.loadImage("main_menu_tc.png");
			main_menu_s = canvas.loadImage("main_menu_s_tc.png");
			gamemenu = canvas.loadImage("game_menu_tc.png");
			gamemenu_s = canvas.loadImage("game_menu_s_tc.png");
		}
		else if (Locale.getDefault().equals(Locale.JAPAN)){
			main_menu = canvas.loadImage("main_menu_jp.png");
			main_menu_s = canvas.loadImage("main_menu_s_jp.png");
			gamemenu = canvas.loadImage("game_menu_jp.png");
			gamemenu_s = canvas.loadImage("game_menu_s_jp.png");
		}
		else
		{
			main_menu = canvas.loadImage("main_menu_en.png");
			main_menu_s = canvas.loadImage("main_menu_s_en.png");
			gamemenu = canvas.loadImage("game_menu_en.png");
			gamemenu_s = canvas.loadImage("game_menu_s_en.png");
		}
		Item_in_Mainmenu = false;
	}

	private int menu_select_idx = 0;
	private static final int GAMEMENU_GAMEWE = 0;
	private static final int GAMEMENU_COUNT = 5;
	private static final int MAINMENU_RES_COUNT_NUM = 6;

	public void update() {
		boolean p_click = false;
		// Key code 2 moves down and key code 1 moves up, wrapping between 0 and GAMEMENU_COUNT -
		// 1.
		if (canvas.onKeyReleased(GTKEY_DOWN))
			if (++menu_select_idx == GAMEMENU_COUNT)
				menu_select_idx = GAMEMENU_GAMEWE;
		if (canvas.onKeyReleased(GTKEY_UP))
			if (--menu_select_idx < 0)
				menu_select_idx = GAMEMENU_COUNT - 1;

		// Each row's hit box is as wide as the highlighted border and MENU_VSPACE tall, centred on
		// the row's y.
		for (int i = 0; i < GAMEMENU_COUNT; i++) {
			if (Sys_Pointer_Released(
					(SCREEN_WIDTH - menu_border_s.getWidth()) >> 1,
					(GAMEMENU_TOP_Y - (MENU_VSPACE >> 1)) + i * MENU_VSPACE,
					menu_border_s.getWidth(), MENU_VSPACE)) {
				if (menu_select_idx == i)
					p_click = true;
				else
					menu_select_idx = i;
			}
		}

		// Key code 16 or a second tap on the already-selected row activates it.
		if (canvas.onKeyReleased(GTKEY_SELECT) || p_click)
			switch (menu_select_idx) {
			case GAMEMENU_CONTINUE:
				Sys_Motion_On(true);
				canvas.removeScreen(this);
				Is_gameMenu_in = false;
				break;
			case GAMEMENU_END:
				// In play mode 3, ending opens AffirmFrameScreen on top with sys.sms_state reset;
				// otherwise the connection is cleared, sound 0 plays and the main menu replaces
				// the game.
				if (sys.playmode == 3) {
					sys.sms_state = 0;
					canvas.appendActiveScreen(new AffirmFrameScreen());
				} else {
					ClearConnect();
					Sys_Play_Sound(GameConst.SND_BGM, true);
					canvas.transScreen(new MainMenuScreen());
				}
				Is_gameMenu_in = false;
				Item_in_Mainmenu = true;
				break;
			case GAMEMENU_GAMEWE:
				GWSDK.openSw();
				break;
			case GAMEMENU_OPTION:
				// Options and help are pushed above this menu rather than replacing it.
				canvas.appendActiveScreen(new OptionScreen());
				break;
			case GAMEMENU_HELP:
				canvas.appendActiveScreen(new HelpScreen());
				break;
			}
		// Runs on every update, after any activation, so the zoom animation follows the current
		// selection.
		Menu_Update(menu_select_idx);
	}

	public void paint(Graphics g) {
		BLTFX bltfx = new BLTFX(), bltfx2 = new BLTFX();

		// The border is scaled around its own centre.
		bltfx.registerX = (short) (menu_border_s.getWidth() >> 1);
		bltfx.registerY = (short) (menu_border_s.getHeight() >> 1);

		bltfx2.registerX = (short) (main_menu_s.getHeight());
		bltfx2.registerY = (short) (main_menu_s.getHeight() / MAINMENU_RES_COUNT_NUM);
		bltfx2.zoomH = bltfx.zoomH = Menu_Get_Zoom();
		bltfx2.zoomV = bltfx.zoomV = Menu_Get_Zoom();
		int X = HALF_WIDTH;
		final int main_menu_w = main_menu_s.getWidth();
		// The main menu sheet stacks six equal label rows, and the game menu sheets stack two.
		final int main_menu_h = main_menu_s.getHeight()
				/ MAINMENU_RES_COUNT_NUM;
		final int game_menu_h = gamemenu.getHeight() >> 1;
		for (int i = 0; i < GAMEMENU_COUNT; i++) {
			int y = GAMEMENU_TOP_Y + i * MENU_VSPACE;
			if (i == menu_select_idx) {
				GT_BitBltScale(g, X, y, menu_border_s, bltfx);
				// Options and help reuse main menu rows i+1 (3 and 4) and GWSDK uses row 2; with a
				// 180-high sheet, they start at y 90, 120 and 60.
				if (i == GAMEMENU_OPTION || i == GAMEMENU_HELP) {
					Sys_Draw_Region_Ex(g, main_menu_s, X, y, 0,
							(i + 1) * main_menu_h, main_menu_w, main_menu_h,
							Graphics.HCENTER | Graphics.VCENTER); // mainmenu
				} else if (i == GAMEMENU_GAMEWE)
					Sys_Draw_Region_Ex(g, main_menu_s, X, y, 0,
							2 * main_menu_h, main_menu_w, main_menu_h,
							Graphics.HCENTER | Graphics.VCENTER); // mainmenu
				else {
					// Only continue (row 1) and end (row 4) reach here: continue takes the top
					// half of the game menu sheet and end the bottom half.
					int h = (i == 1) ? 0 : (gamemenu_s.getHeight() >> 1);
					Sys_Draw_Region_Ex(g, gamemenu_s, X, y, 0, h,
							gamemenu_s.getWidth(), game_menu_h,
							Graphics.HCENTER | Graphics.VCENTER); // gamemenu
				}
			} else {
				// Unselected rows use the plain border and labels, drawn at natural size.
				Sys_Draw_Image(g, menu_border, X, y, Graphics.HCENTER
						| Graphics.VCENTER);
				if (i == GAMEMENU_OPTION || i == GAMEMENU_HELP) {
					Sys_Draw_Region(g, main_menu, X, y, 0, (i + 1)
							* (main_menu.getHeight() / MAINMENU_RES_COUNT_NUM),
							main_menu.getWidth(), main_menu_h, Graphics.HCENTER
									| Graphics.VCENTER, true, 0);
				} else if (i == GAMEMENU_GAMEWE)
					Sys_Draw_Region(g, main_menu, X, y, 0,
							main_menu.getHeight() / MAINMENU_RES_COUNT_NUM * 2,
							main_menu.getWidth(), main_menu_h, Graphics.HCENTER
									| Graphics.VCENTER, true, 0);
				else
					Sys_Draw_Region(g, gamemenu, X, y, 0, i == 1 ? 0 : 1
							* game_menu_h, gamemenu.getWidth(), game_menu_h,
							Graphics.HCENTER | Graphics.VCENTER, true, 0);

			}
		}

	}

	public void clear() {
		main_menu = null;
		main_menu_s = null;
		menu_border = null;
		menu_border_s = null;
		gamemenu = null;
		gamemenu_s = null;
	}
}
