/*
 * A main menu of six entries drawn from localised sprite strips. init picks the image set for the
 * default locale, resets the selection, the menu effect and the shared sys mode fields, and sets
 * Item_in_Mainmenu, which HelpScreen reads. update moves the selection with keys or taps, runs the
 * selected entry on key 16 or 32 or on a second tap, and always ends by passing the selection to
 * Menu_Update. paint draws the selected row with the scaled highlight border and the others plain,
 * at the same row centres that update hit-tests.
 */
package game.screen;

import com.gt.game.bf2.R;
import com.gt.gamewe.sdk.GWSDK;

import game.GameConst;
import game.GameGlobe;
import game.engine.BLTFX;
import game.sys;

import java.util.Locale;

import javax.microedition.lcdui.GameActivity;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenuScreen extends BaseScreen {
	
	private static final int MAINMENU_COUNT_NUM = 6;
	private static final int MAINMENU_RES_COUNT_NUM = 6;

	private static final int MAINMENU_MSG_SINGLEGAME = 0;
	private static final int MAINMENU_MSG_MANYGAME = 1;
	private static final int MAINMENU_MSG_GAMEWE = 2;
	private static final int MAINMENU_MSG_EXIT = 5;

	private static final int MAINMENU_SCREEN_OPTION = 3;
	private static final int MAINMENU_SCREEN_HELP = 4;
	
	private Image imgBg;
	private Image imgLogo;
	private Image imgFengMian;
	private Image imgAdvertising;
	private Image img2009_3gt;
	
	private Image menu_border;
	private Image menu_border_s;

	private final int MENU_TOP_POSY = SCREEN_HEIGHT * 7 / 18;
	private final int MENU_VSPACE = SCREEN_HEIGHT / 9;
	private int frames = 0;

	private int menu_select_idx = 0;

	private Image main_menu;
	private Image main_menu_s;

	private Image img_Lisence;

	public MainMenuScreen() {
		super(GameConst.SCREEN_MAIN);
	}

	@Override
	public void init() {
		
		imgBg = canvas.loadImage("bg.png");
		imgAdvertising = canvas.loadImage("advertising.png");
		imgFengMian = canvas.loadImage("fengmian.png");
		img2009_3gt = canvas.loadImage("logo_inside.png");
		menu_border = canvas.loadImage("menu_border.png");
		menu_border_s = canvas.loadImage("menu_border_s.png");
		// Locale.equals needs language and country to match exactly, so a default such as zh_HK or
		// en_US falls through to the _en images.
		if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)) {
			imgLogo = canvas.loadImage("logo.png");
			main_menu = canvas.loadImage("main_menu.png");
			main_menu_s = canvas.loadImage("main_menu_s.png");
		} else if (Locale.getDefault().equals(Locale.TAIWAN)) {
			imgLogo = canvas.loadImage("logo_tc.png");
			main_menu = canvas.loadImage("main_menu_tc.png");
			main_menu_s = canvas.loadImage("main_menu_s_tc.png");
		} else if (Locale.getDefault().equals(Locale.JAPAN)) {
			imgLogo = canvas.loadImage("logo_jp.png");
			main_menu = canvas.loadImage("main_menu_jp.png");
			main_menu_s = canvas.loadImage("main_menu_s_jp.png");
		} else {
			imgLogo = canvas.loadImage("logo_en.png");
			main_menu = canvas.loadImage("main_menu_en.png");
			main_menu_s = canvas.loadImage("main_menu_s_en.png");
		}
		menu_select_idx = 0;
		Menu_Reset();

		sys.playmode = GameConst.PLAYMODE_INIT;
		sys.affirmtype = 1;
		sys.sms_state = 0;
		Item_in_Mainmenu = true;
	}

	public void Dowith_manymode_menu() {
		sys.playmode = GameConst.PLAYMODE_DOUBLE;
		Screen_Append(GameConst.SCREEN_CHOICECHAR);
	}

	@Override
	public void update() {
		
		boolean p_click = false;
		if (canvas.onKeyPressed(GTKEY_DOWN)) {
			// Keys 2 and 1 step through the six entries with wrap-around: stepping forward from 5
			// gives 0, and stepping back from 0 gives 5.
			if (++menu_select_idx == MAINMENU_COUNT_NUM) {
				menu_select_idx = 0;
			}
		}
		if (canvas.onKeyPressed(GTKEY_UP)) {
			if (--menu_select_idx < 0) {
				menu_select_idx = MAINMENU_COUNT_NUM - 1;
			}
		}
		
		// paint draws the advertising image at the top-left corner, so this tap zone covers its
		// on-screen bounds.
		if (canvas.onPointerReleased(0, 	0, imgAdvertising.getWidth(), imgAdvertising.getHeight())) {
				System.out.println("ppppppppppppppppppppppppppppppppp");
				GameActivity.toMarket();
		}

		for (int index = 0; index < MAINMENU_RES_COUNT_NUM; index++) {
			// Shift binds looser than minus, so x is (SCREEN_WIDTH - border width) / 2, which
			// centres the zone. Each zone is MENU_VSPACE tall and centred on its row: with
			// SCREEN_HEIGHT 320, MENU_TOP_POSY is 124 and MENU_VSPACE is 35, so row 0's zone
			// starts at y 107 and is 35 high.
			if (Sys_Pointer_Released(SCREEN_WIDTH - menu_border_s.getWidth() >> 1, MENU_TOP_POSY
					- (MENU_VSPACE >> 1) + MENU_VSPACE * index, menu_border_s
					.getWidth(), MENU_VSPACE)) {
				// A tap on an unselected row only selects it, and a tap on the row that is already
				// selected activates it.
				if (menu_select_idx != index) {
					menu_select_idx = index;
				} else {
					p_click = true;
				}
			}
		}

		if (canvas.onKeyPressed(GTKEY_SELECT) || canvas.onKeyPressed(GTKEY_SOFT1)
				|| p_click) {
			// Sound stops before any entry runs, even for multiplayer when Is_CanBT is false and
			// only a dialog is shown.
			Sys_Stop_Sound();
			switch (menu_select_idx) {
			case MAINMENU_MSG_SINGLEGAME:
				sys.playmode = GameConst.PLAYMODE_SINGLE;
				canvas.appendActiveScreen(new ChoiceJaoseScreen());
				break;
			case MAINMENU_MSG_MANYGAME:
				// Multiplayer goes through Dowith_manymode_menu, which sets sys.playmode to 2
				// before appending screen 13. Single play sets it to 1 before appending
				// ChoiceJaoseScreen.
				if( GameGlobe.Is_CanBT ){
					Dowith_manymode_menu();
				}else{
					GameActivity.myActivity.showDialog(getString(R.string.BT_tishi) , getString(R.string.STR_CMD_OK));
				}
				break;
			case MAINMENU_MSG_GAMEWE:
				GWSDK.openSw();
				break;
			case MAINMENU_SCREEN_OPTION:
				canvas.appendActiveScreen(new OptionScreen());
				break;
			case MAINMENU_SCREEN_HELP:
				canvas.appendActiveScreen(new HelpScreen());
				break;
			case MAINMENU_MSG_EXIT:
				canvas.destroyApp();
				break;
			default:
				break;
			}
		}
		Menu_Update(menu_select_idx);
	}

	@Override
	public void paint(Graphics g) {

		BLTFX fx_big = new BLTFX();
		BLTFX fx_small = new BLTFX();

		// The selected border is scaled about its own centre by Menu_Get_Zoom, which is read fresh
		// on every paint.
		fx_big.registerX = (short) (menu_border_s.getWidth() >> 1);
		fx_big.registerY = (short) (menu_border_s.getHeight() >> 1);
		fx_small.registerX = (short) (main_menu_s.getHeight());
		fx_small.registerY = (short) (main_menu_s.getHeight() / MAINMENU_RES_COUNT_NUM);
		fx_big.zoomH = fx_small.zoomH = Menu_Get_Zoom();
		fx_big.zoomV = fx_small.zoomV = Menu_Get_Zoom();

		frames++;
		if(frames >= 100){
			frames = 0;
		}
		Sys_Draw_Image(g, imgBg, 0, 0, 20);
		Sys_Draw_Image(g, imgLogo, HALF_WIDTH, 5, 17);
		Sys_Draw_Image(g, imgAdvertising, 0, 0, 20);
		
		Sys_Draw_Image(g, imgFengMian, HALF_WIDTH, SCREEN_HEIGHT, 33);

		for (int loop = 0; loop < MAINMENU_RES_COUNT_NUM; loop++) {
			if (loop == menu_select_idx) {
				// 渲染选中的menu
				GT_BitBltScale(g, HALF_WIDTH, MENU_TOP_POSY
						+ MENU_VSPACE * loop, menu_border_s, fx_big);
				// main_menu and main_menu_s each stack the six labels vertically. Row loop is the
				// slice at y loop * (height / 6), so a 240-pixel strip gives row 2 at y 80, 40
				// high, drawn centred (anchor 3) on the row.
				g.drawRegion(main_menu_s, 0, loop * (main_menu_s.getHeight() / MAINMENU_RES_COUNT_NUM), main_menu_s.getWidth(), main_menu_s.getHeight() / MAINMENU_RES_COUNT_NUM, 0, HALF_WIDTH, MENU_TOP_POSY + MENU_VSPACE * loop, 3);
			} else {
				g.drawRegion(menu_border, 0, 0, menu_border.getWidth(), menu_border.getHeight(), 0, HALF_WIDTH, MENU_TOP_POSY + MENU_VSPACE * loop, 3);
				g.drawRegion(main_menu, 0, loop * (main_menu.getHeight() / MAINMENU_RES_COUNT_NUM), main_menu.getWidth(), main_menu.getHeight() / MAINMENU_RES_COUNT_NUM, 0, HALF_WIDTH, MENU_TOP_POSY + MENU_VSPACE * loop, 3);
			}
		}
	}

	@Override
	public void clear() {
		imgBg = null;
		imgLogo = null;
		imgFengMian = null;
		img2009_3gt = null;
		img_Lisence = null;
		main_menu = null;
		main_menu_s = null;
		menu_border = null;
		menu_border_s = null;
	}
}
