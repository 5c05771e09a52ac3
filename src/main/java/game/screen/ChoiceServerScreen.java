/*
 * Shows a paged list of servers found by a search, four names per page, and lets the player move a
 * highlight over them and confirm or go back. init clears the shared serverinfo state and starts
 * the search. update copies the found names into serverinfo once the search status reaches 2, then
 * turns key and pointer input into page, row and button messages for ChoiceServer_Message. paint
 * draws from that same serverinfo state plus the ok_pressed and back_pressed flags. A flag value
 * of 4 means no row is selected: it hides the confirm button and makes MSG_OK do nothing.
 */
package game.screen;

import com.gt.game.bf2.R;

import game.GameConst;
import game.Size_Reforence_data;
import game.engine._RECT;
import game.engine.bt.BluetoothInterface;
import game.serverinfo;
import game.util.Utility;

import java.util.Locale;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChoiceServerScreen extends BaseScreen {

	public ChoiceServerScreen() {
		super(GameConst.SCREEN_CHOICESERVER);
	}

	public static final byte MSG_OK        = 1;
	public static final byte MSG_CANCEL    = 2;
	public static final byte MSG_LASTPAGE  = 3;
	public static final byte MSG_NEXTPAGE  = 4;
	public static final byte MSG_RESEARCH  = 5;
	
	/**
	 * Set to 1 while the confirm or back button is held and reset on release. paint uses them to
	 * pick the top or bottom half of the two-frame button image.
	 */
	private int 	  ok_pressed          = 0;
	private int 	  back_pressed        = 0;
	private int       JIANTOU_WIDTH       = 0;
	/*列表项的纵向间隔*/
	private int       SERVERLIST_SPACE    =  FONT_NORMAL * 2;
	/**
	 * Top of the first list row. Row i is drawn at this value plus SERVERLIST_SPACE times i.
	 */
	private int       SERVERLIST_HEIGHT   =  (int) (SCREEN_HEIGHT * 0.33) + FONT_SIZEB * 2 + FONT_NORMAL;    
	private int SHADING_WIDTH = SCREEN_WIDTH - (int) (SCREEN_WIDTH * 0.175);
	private int SHADING_HEIGHT = FONT_NORMAL * 3 / 2;

	private Image imgBg;
	private Image imgLogo;
	private Image imgPeidui,imgFanhui;
	private Image imgJiantou;
	private Image bottom;
	@Override
	public void init() {
		ok_pressed = 0;
		back_pressed = 0;
		imgBg    = canvas.loadImage("bg.png");
		imgJiantou = canvas.loadImage("jiantou.png");
		bottom  = canvas.loadImage("bottom.png");
		if(Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)){
			imgLogo  = canvas.loadImage("logo.png");
			imgPeidui      = canvas.loadImage("peidui.png");
			imgFanhui      = canvas.loadImage("fanhui.png");
		}else if(Locale.getDefault().equals(Locale.TAIWAN)){
			imgLogo  = canvas.loadImage("logo_tc.png");
			imgPeidui      = canvas.loadImage("peidui_tc.png");
			imgFanhui      = canvas.loadImage("fanhui.png");	
		}else if(Locale.getDefault().equals(Locale.JAPAN)){
			imgLogo  = canvas.loadImage("logo_jp.png");
			imgPeidui      = canvas.loadImage("peidui_jp.png");
			imgFanhui      = canvas.loadImage("fanhui_jp.png");
		}else {
			imgLogo  = canvas.loadImage("logo_en.png");
			imgPeidui      = canvas.loadImage("peidui_en.png");
			imgFanhui      = canvas.loadImage("fanhui_en.png");
		}
		JIANTOU_WIDTH = imgJiantou.getWidth();
		// The shared info is reset before the search starts, so update reads fresh results rather
		// than those from an earlier visit.
		ClearSearchInfo();
		GT_S2Search();
		//flag列表选的是 哪一行
		serverinfo.flag   = 4;//如果找不到或者没有  就是返回 当前第四行
	}

	/**
	 * The pressed call only records the button-down look and returns at once. The action runs on
	 * the released call, which follows in update after the button is let go.
	 */
	boolean ChoiceServer_Message(int curr, byte msg, boolean isPressed) {
		switch (msg) {
			case MSG_OK:
			{
				// No row is selected, so confirm is ignored and no new screen is opened.
				if (serverinfo.flag == 4) {
				}
				else 
				{
					if(isPressed){
						ok_pressed = 1;
						return false;
					}
					else{
						ok_pressed = 0;
						if (serverinfo.count > 0)
							Screen_Append(GameConst.SCREEN_MAKE_PAIR);
					}
				}
			}
			break;
			

			case MSG_CANCEL:
			{
				if(isPressed){
					back_pressed = 1;
					return false;
				}
				else{
					back_pressed = 0;
					GT_S2CloseClient();
					Screen_Leave(this);
				}
			}
			break;

			case MSG_LASTPAGE:
			{
				// Paging resets the highlight to the top row, so it never points past the names on
				// the new page.
				if (serverinfo.curpage >= 1) {
					serverinfo.flag = 0;
					serverinfo.curpage--;//当前页数
				}
			}
			break;

			case MSG_NEXTPAGE:
			{
				if (serverinfo.curpage + 1 < serverinfo.pagecnt) 
				{
					serverinfo.flag = 0;
					serverinfo.curpage++;//当前页数
				}
			}
			break;
		}
		return false;
	}

	@Override
	public void update()  {
		int index;
		// IsFirst_Check makes the results copy run once per search, even though status 2 stays set
		// on later frames.
		if (IsFirst_Check && BluetoothInterface.GT_S2_SEARCH_FINISHED == GT_S2GetSearchStatus()) 
		{
				serverinfo.count = GT_S2GetFoundCount();
				// whole pages of four slots, at least the six that ClearSearchInfo empties
				serverinfo.servername = new String[Math.max(6, (serverinfo.count + 3) >> 2 << 2)];
				java.util.Arrays.fill(serverinfo.servername, "");
				if (serverinfo.count > 0) {
					for (index = 0; index < serverinfo.count; index++)
					serverinfo.servername[index] = GT_S2GetFoundServerName(index);
				}
				IsFirst_Check = false;
				// Selects the first row when anything was found; otherwise it keeps the
				// no-selection value 4.
				serverinfo.flag      = (short) (serverinfo.count != 0 ? 0 : 4);
				// Rounds count up to whole pages of four. For example, count 6 gives (6>>2)=1 plus
				// 1 for the remainder, so 2 pages.
				serverinfo.pagecnt   = (short) ((serverinfo.count >> 2) + (serverinfo.count % 4 == 0 ? 0 : 1));
		}
		if (Sys_Key_Pressed(GTKEY_LEFT) || Sys_Pointer_Pressed(0, HALF_HEIGHT, JIANTOU_WIDTH * 2, HALF_HEIGHT / 2))
			ChoiceServer_Message(19, MSG_LASTPAGE,true);
		else if (Sys_Key_Pressed(GTKEY_RIGHT) || Sys_Pointer_Pressed(SCREEN_WIDTH  - JIANTOU_WIDTH * 2, HALF_HEIGHT, JIANTOU_WIDTH * 2, HALF_HEIGHT / 2))
			ChoiceServer_Message(19, MSG_NEXTPAGE,true);
		else if (Sys_Key_Pressed(GTKEY_UP))
		{
			if (serverinfo.flag >= 1&&serverinfo.count!=0)
			{
				// Steps back over rows whose names are empty before moving up one. The absolute
				// index is curpage*4 plus row, so page 1 row 1 reads servername[5].
				while(serverinfo.servername[(serverinfo.curpage << 2) + serverinfo.flag - 1].length() == 0)
					serverinfo.flag--;
				if(serverinfo.flag > 0)
				serverinfo.flag--;
			}
		}
		else if (Sys_Key_Pressed(GTKEY_DOWN))
		{
			// Moves down only when the next absolute index is still below count, so the highlight
			// stops on the last real server or on the page's fourth row.
			if ((serverinfo.curpage << 2) + serverinfo.flag + 1 < serverinfo.count && serverinfo.flag < 3) 
				serverinfo.flag++;
		}
		int server_viwe_cout;
		if(serverinfo.count - (serverinfo.curpage << 2) > 4)
			server_viwe_cout = 4;
		else
			server_viwe_cout = serverinfo.count - (serverinfo.curpage << 2);
		for (index = 0; index < server_viwe_cout; index++) {
			// Each row's touch area is one row spacing high and centred on the highlight that paint
			// draws for that row.
			if (Sys_Pointer_Pressed((SCREEN_WIDTH - (SHADING_WIDTH-2)) >> 1, SERVERLIST_HEIGHT - ((SERVERLIST_SPACE - SHADING_HEIGHT) >> 1) + SERVERLIST_SPACE * index, SHADING_WIDTH, SERVERLIST_SPACE))
			{
				if (serverinfo.flag != index) 
					serverinfo.flag = (short) index;
			}
		}    
		// Release handlers run before the press handlers. A release in this frame fires the action
		// first, and a new press then only sets the pressed look.
		if(canvas.onKeyReleased(GTKEY_SELECT) || canvas.onKeyReleased(GTKEY_SOFT1) || canvas.onPointerReleased(0, SCREEN_HEIGHT - 40, HALF_WIDTH, 40))//选择模式的时候 /进入游戏
			ChoiceServer_Message(19, MSG_OK,false);					
		if(canvas.onKeyReleased(GTKEY_SOFT2) || canvas.onPointerReleased(HALF_WIDTH, SCREEN_HEIGHT - 40, HALF_WIDTH, 40))
			ChoiceServer_Message(19, MSG_CANCEL,false);	
		if(canvas.onKeyPressed(GTKEY_SELECT) || canvas.onKeyPressed(GTKEY_SOFT1) || canvas.onPointerPressed(0, SCREEN_HEIGHT - 40, HALF_WIDTH, 40))//选择模式的时候 /进入游戏
			ChoiceServer_Message(19, MSG_OK,true);					
		if(canvas.onKeyPressed(GTKEY_SOFT2) || canvas.onPointerPressed(HALF_WIDTH, SCREEN_HEIGHT - 40, HALF_WIDTH, 40))
			ChoiceServer_Message(19, MSG_CANCEL,true);	
	}
	@Override
	public void paint(Graphics g) {
		_RECT rect = new _RECT();
		//绘制背景部分
		Sys_Draw_Image(g, imgBg, 0, 0,          Graphics.TOP | Graphics.LEFT);
		Sys_Draw_Image(g, imgLogo, HALF_WIDTH, 5, Graphics.TOP | Graphics.HCENTER);

		g.setColor(Utility.getColor(56, 165, 205));
		//绘制查找列表标志
		int rect_w = SCREEN_WIDTH*3/4;
		int rect_h = FONT_SIZEB * 2;
		int rect_t = (int)(SCREEN_HEIGHT*0.33);
		int search_tip_y = rect_t + FONT_NORMAL/2;
		g.fillRect((SCREEN_WIDTH-rect_w)>>1 , rect_t, rect_w, rect_h);
		if (BluetoothInterface.GT_S2_SEARCH_WORKING != GT_S2GetSearchStatus())//2表示已经查找完毕 结束查找的状态 1 是 开始查找 
			Sys_Draw_String(g, R.string.STR_SEARCHRESULT, HALF_WIDTH, search_tip_y, 1, Graphics.HCENTER | Graphics.TOP, GT_COLOR_WHITE ,true,FONTFRAME_COLOR);
		else
			Sys_Draw_String(g, R.string.STR_SEARCH, HALF_WIDTH, search_tip_y, 1, Graphics.HCENTER | Graphics.TOP, GT_COLOR_WHITE ,true,FONTFRAME_COLOR);
		//绘制房间信息界面框
		rect_w = (int)(SCREEN_WIDTH*0.0875);
		// The list box begins half a normal font height below the search-status bar. Its height is
		// then derived from that top edge minus FONT_SIZEB.
		rect_t = rect_t + rect_h + FONT_NORMAL/2;
		rect_h = rect_t - FONT_SIZEB;
		int player_info_y = SERVERLIST_HEIGHT;
		g.drawRect(rect_w, rect_t, SHADING_WIDTH, rect_h);
		g.setColor(Utility.getColor(123, 202, 230));
		rect_w = rect_w+2;
		g.fillRect(rect_w, rect_t+2, SCREEN_WIDTH - rect_w*2, rect_h-4 );

		// Tiles the bottom strip across the width. Integer division means only whole tiles are
		// drawn, so any remaining width narrower than one tile stays uncovered.
		for(int loop=0; loop<SCREEN_WIDTH/bottom.getWidth(); loop++ )
			g.drawRegion(bottom,0, 0, bottom.getWidth(), bottom.getHeight(), 0, loop*bottom.getWidth(), SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.LEFT);

		//绘制确认和返回按钮
		if (Screen_Is_Active(this)) 
		{
			// The confirm button is drawn only when a row is selected and servers exist, which
			// matches the checks in MSG_OK.
			if (serverinfo.flag != 4 && serverinfo.count > 0)
				g.drawRegion(imgPeidui,0 , ok_pressed == 1? 0:imgPeidui.getHeight()>>1, imgPeidui.getWidth(), imgPeidui.getHeight()>>1, 0, 8, SCREEN_HEIGHT-5, Graphics.BOTTOM | Graphics.LEFT);
			g.drawRegion(imgFanhui,0 , back_pressed == 1? 0:imgFanhui.getHeight()>>1, imgFanhui.getWidth(), imgFanhui.getHeight()>>1, 0, SCREEN_WIDTH - 8, SCREEN_HEIGHT-5, Graphics.BOTTOM |Graphics.RIGHT);
		}
		//绘制上下页箭头
		if (serverinfo.count > 0) 
		{
			if (serverinfo.curpage > 0) 
				g.drawImage(imgJiantou, ((SCREEN_WIDTH - SHADING_WIDTH) >> 1) - 2, (rect_h >> 1) + rect_t, Graphics.RIGHT | Graphics.VCENTER);
			// The next-page arrow shows only while a later page exists. This uses the same test as
			// MSG_NEXTPAGE, so the arrow and the action stay in step.
			if (serverinfo.curpage + 1 < serverinfo.pagecnt) 
			{
				rect.top = 0;
				rect.left = 0;
				rect.right = imgJiantou.getWidth();
				rect.bottom = imgJiantou.getHeight();
				GT_BitBlt(g, SCREEN_WIDTH - ((SCREEN_WIDTH - SHADING_WIDTH) >> 1) + 2, rect_t + (rect_h >> 1), imgJiantou, rect, BLT_ROTATE180, 0, 6);
			}
		}
		else 
		{
			// The no-results text is shown only after the search has left status 1. While the
			// search runs, the area stays empty.
			if (BluetoothInterface.GT_S2_SEARCH_WORKING != GT_S2GetSearchStatus())
				AotodrawString(g, R.string.STR_SEARCHRESULT1, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL), GT_COLOR_WHITE, HALF_WIDTH, player_info_y + FONT_NORMAL/4 , Graphics.HCENTER | Graphics.TOP, INFO_LINE_SPACE /20, SCREEN_WIDTH - 20);
		}
		if (serverinfo.count > 0) 
		{
			for (int i = 0; i < 4; i++) 
			{
				if (serverinfo.flag == i) 
				{
					GT_Fill_Rect(g, (SCREEN_WIDTH - (SHADING_WIDTH-2)) >> 1, player_info_y + SERVERLIST_SPACE * i, SHADING_WIDTH - 2, SHADING_HEIGHT, Utility.getColor(14, 124, 164), 0);
				}
				// Empty names on the last, partly filled page are skipped. The highlight can still
				// be drawn for such a row.
				if (serverinfo.servername[(serverinfo.curpage << 2) + i].length() > 0) 
				{
					g.setColor(GT_COLOR_WHITE);
					Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL);
					g.setFont(font);
					g.drawString(serverinfo.servername[(serverinfo.curpage << 2) + i], SCREEN_WIDTH >>1, FONT_NORMAL / 4 + player_info_y + SERVERLIST_SPACE * i, Graphics.HCENTER | Graphics.TOP);
				}
			}
		}
	}

	@Override
	public void clear() {
		// Drops the image references when the screen is cleared. init loads them again before the
		// next use.
		imgBg = null;
		imgLogo = null;
		imgPeidui = null;
		imgFanhui = null;
		bottom = null;
	}

	//初始化 查询需要用到的信息
	void ClearSearchInfo() 
	{
		serverinfo.flag   = 4;
		serverinfo.pagecnt = 0;
		serverinfo.curpage = 0;
		serverinfo.count   = 0;
		// Fills the first six slots with empty strings, so the length checks in paint and update
		// never see leftover names from an earlier search.
		for (int i = 0; i < 6; i++) 
		serverinfo.servername[i] = new String();
		// Rearms the one-time copy of results in update for the new search.
		IsFirst_Check = true;
	}
}
