/*
 * Offers three menu entries after character selection: create a game, join a game, or go back to
 * the main menu. Up and down keys or taps move menu_select_idx, and Menu_Update receives it every
 * frame; paint draws the selected entry scaled by Menu_Get_Zoom. Create and join both call
 * ClearConnect and then GT_S2Start with mode 1 or 2 when canvas.bs exists, setting sys.is_server
 * and opening screen 15 or 19 on success, or setting sys.msgnumber and opening screen 17 when the
 * call returns -128.
 */
package game.screen;

import com.gt.game.bf2.R;

import game.GameConst;
import game.Size_Reforence_data;
import game.engine.BLTFX;
import game.engine.bt.BluetoothInterface;
import game.sys;

import java.util.Locale;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChoiceMode extends BaseScreen {
	
	// 主菜单个数
	private static final int MODE_MENU_COUNT = 3;
	
	// 选择连接模式 0-创建游戏 1-进入游戏 2-返回主菜单
	private static final int MSG_CREATEGAME = 0;
	/**
	 * Values of menu_select_idx, in the same order as the label rows in the menu images.
	 */
	private static final int MSG_ENTERGAME = 1;
	private static final int MSG_TITLE = 2;
	
	private Image menu;
	private Image menu_s;
	
	
	private Image menu_border;
	private Image menu_border_s;
	
	private Image imgbg;
	private Image imglogo;
	
	
	/**
	 * Range 0..MODE_MENU_COUNT - 1, wrapping at both ends.
	 */
	private int menu_select_idx = 0;
	
	/**
	 * Static, so these are computed once from SCREEN_HEIGHT when the class loads, not on each
	 * init.
	 */
	private static int GAMEMENU_TOP_Y = (int)(SCREEN_HEIGHT * 0.4); 
	
	private static int MENU_VSPACE = SCREEN_HEIGHT / 7;
	
	// 帮助信息
	private static final int HELP_DETEL_START_X = SCREEN_WIDTH / 16;
	public ChoiceMode()
	{
		super(GameConst.SCREEN_CHOICEMODE);
		
	}
	@Override
	public void init() {
		
		// Resets the menu state that Menu_Update and Menu_Get_Zoom use later in update and paint.
		Menu_Reset();
		
		// Clears any earlier second-player choice every time this screen opens.
		sys.player2name = 0;
		
		menu_select_idx = 0;
		
		menu_border = canvas.loadImage("menu_border.png");
		menu_border_s = canvas.loadImage("menu_border_s.png");
		imgbg = canvas.loadImage("bg.png");
		
		if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE))
		{
		    imglogo = canvas.loadImage("logo.png");
		    menu = canvas.loadImage("menu_.png");
		    menu_s = canvas.loadImage("menu_s.png");
		}
		else if (Locale.getDefault().equals(Locale.TAIWAN))
		{
		    imglogo = canvas.loadImage("logo_tc.png");
		    menu = canvas.loadImage("menu_tc.png");
		    menu_s = canvas.loadImage("menu_s_tc.png");
		}
		else if (Locale.getDefault().equals(Locale.JAPAN))
		{
		    imglogo = canvas.loadImage("logo_jp.png");
		    menu = canvas.loadImage("menu_jp.png");
		    menu_s = canvas.loadImage("menu_s_jp.png");
		}
		else
		{
		    imglogo = canvas.loadImage("logo_en.png");
		    menu = canvas.loadImage("menu_en.png");
		    menu_s = canvas.loadImage("menu_s_en.png");
		}
		
		
		
	
	}

	@Override
	public void update() {
		boolean p_click = false;
		if(canvas.onKeyReleased(GTKEY_DOWN))
		{
			if(++menu_select_idx == MODE_MENU_COUNT)
				menu_select_idx = 0;
		}
		if(canvas.onKeyReleased(GTKEY_UP))
		{
			if(--menu_select_idx < 0)
				menu_select_idx = MODE_MENU_COUNT - 1;
		}
		for (int i = 0; i < MODE_MENU_COUNT; i++) {
			// Row i's hit box is MENU_VSPACE high and centred on the row's y in paint, as wide as
			// the selected border; a tap on the current row confirms, a tap on another row only
			// selects it.
			if (Sys_Pointer_Released((SCREEN_WIDTH - menu_border_s.getWidth()) >> 1,
					GAMEMENU_TOP_Y - (MENU_VSPACE >> 1) + MENU_VSPACE * i,
					menu_border_s.getWidth(), MENU_VSPACE)) {
				// 点击在菜单项区域
				if (menu_select_idx == i)
					p_click = true;
				else
					menu_select_idx = i;
			}
		}

		// Unlike the character screen, only key 16 or a repeat tap confirms here.
		if(canvas.onKeyReleased(GTKEY_SELECT) || p_click)
		{
			switch(menu_select_idx)
			{
			case MSG_CREATEGAME:
				sys.is_server = true;
				ClearConnect();
                // If canvas.bs is null, nothing further happens and the screen stays as it is.
                if (canvas.bs != null) {
    				// A return of -128 means the start failed: msgnumber 2 is set and screen 17 is
    				// opened; otherwise the server is shown and screen 15 opened.
    				if(BluetoothInterface.GT_S2_ERROR == GT_S2Start(BluetoothInterface.GT_S2_SERVER_MODE)) {
    					sys.msgnumber = GameConst.SERVERCREATE_ERROR;
    					Screen_Append(GameConst.SCREEN_MSGBOX);
    				} else {
    					GT_S2ShowServer();
    					sys.is_server = true;
    			    	sys.iscontinue = false;
    					Screen_Append(GameConst.SCREEN_CONNECT);
    				}
				}
				break;
			case MSG_ENTERGAME:
				ClearConnect();
                if (canvas.bs != null) {
    				// The join path uses mode 2 and on failure sets msgnumber 3 before screen 17.
    				if(BluetoothInterface.GT_S2_ERROR == GT_S2Start(BluetoothInterface.GT_S2_CLIENT_MODE)) {
                        sys.msgnumber = GameConst.CLIENTCREATE_ERROR;
    					Screen_Append(GameConst.SCREEN_MSGBOX);
    				} else {
    			    	sys.is_server = false;
    					Screen_Append(GameConst.SCREEN_CHOICESERVER);
    				}
				}
				break;
			case MSG_TITLE:
				Sys_Play_Sound(GameConst.SND_BGM, true);
				canvas.transScreen(new MainMenuScreen());
				
				break;
			default:
				break;
			}
		}

		// Runs every frame after input, so the menu effect follows the current selection.
		Menu_Update(menu_select_idx);
	}

	@Override
	public void paint(Graphics g) {
		// 游戏菜单，选中项按缩放比例绘制
		BLTFX bltfx1 = new BLTFX();
		BLTFX bltfx2 = new BLTFX();

		// Registration point at the centre of the border image, so the scaled border stays centred
		// on (x, y).
		bltfx1.registerX = (short) (menu_border_s.getWidth() >> 1);
		bltfx1.registerY = (short) (menu_border_s.getHeight() >> 1);
		bltfx2.registerX = (short) (menu_s.getHeight());
		bltfx2.registerY = (short) (menu_s.getHeight() / MODE_MENU_COUNT);
		bltfx1.zoomH = bltfx2.zoomH = Menu_Get_Zoom();
		bltfx1.zoomV = bltfx2.zoomV = Menu_Get_Zoom();

		int x = HALF_WIDTH; // 坐标
		int y; // 坐标

		Sys_Draw_Image(g, imgbg, 0, 0, Graphics.LEFT | Graphics.TOP);
		Sys_Draw_Image(g, imglogo, HALF_WIDTH, 5, Graphics.TOP	| Graphics.HCENTER);

		for (int i = 0; i < MODE_MENU_COUNT; i++) {
			y = GAMEMENU_TOP_Y + MENU_VSPACE * i;
			
			// 绘制选中项
			if (i == menu_select_idx) {
				GT_BitBltScale(g, x, y, menu_border_s, bltfx1);
				// menu_s stacks the three labels vertically; row i starts at i * (height / 3),
				// e.g. height 180 puts entry 2 at y 120.
				Sys_Draw_Region_Ex(g, menu_s, x, y, 0, i
						* (menu_s.getHeight() / MODE_MENU_COUNT),
						menu_s.getWidth(), menu_s.getHeight()
								/ MODE_MENU_COUNT, Graphics.HCENTER
								| Graphics.VCENTER);
			}

			// 绘制未选中项
			else 
			{
				Sys_Draw_Image(g, menu_border, x, y, Graphics.HCENTER | Graphics.VCENTER);
				Sys_Draw_Region(g, menu, x, y, 0, i * (menu.getHeight() / MODE_MENU_COUNT),
						menu.getWidth(), menu.getHeight() / MODE_MENU_COUNT, Graphics.HCENTER
								| Graphics.VCENTER, true, 0);
			}
		}
		
		// 绘制帮助说明
		
		AotodrawString(g, R.string.STR_BIULD_HELP, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL), GT_COLOR_WHITE, HALF_WIDTH, 
				GAMEMENU_TOP_Y + MENU_VSPACE * MODE_MENU_COUNT - SCREEN_HEIGHT / 12,
				Graphics.TOP | Graphics.HCENTER, MENU_VSPACE / 20, SCREEN_WIDTH - HELP_DETEL_START_X * 2);
		
	}

	@Override
	public void clear() {
		// Releases the images; init reloads them on the next visit.
		menu = null;
		menu_s = null;
		menu_border = null;
		menu_border_s = null;
		imgbg = null;
		imglogo = null;
		
	}

}
