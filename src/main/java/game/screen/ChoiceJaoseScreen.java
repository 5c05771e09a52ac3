/*
 * Shows a character-select grid of six portraits in two rows of three, moved through by direction
 * keys or taps, with OK and back buttons along the bottom strip. init loads the images for the
 * current locale and derives the grid layout from the portrait strip's size, so it must run before
 * update or paint. update changes pic_select_idx, which paint reads to place the highlight.
 * Confirming stores the choice in sys.player1name and opens ChoiceMode when sys.playmode is 2, or
 * LoadingScreen otherwise.
 */
package game.screen;

import com.gt.game.bf2.R;

import game.GameConst;
import game.Size_Reforence_data;
import game.sys;
import game.util.Utility;

import java.util.Locale;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChoiceJaoseScreen extends BaseScreen {
	/**
	 * Size of the whole portrait strip (all six portraits side by side), not of one portrait;
	 * static and set again on every init.
	 */
	private static int TOUXAING_DA_WIDTH, TOUXAING_DA_HEIGHT;
	private static int TOUXIANG_SPACE_H = Size_Reforence_data.TOUXIANG_SPACE_H;
	private static int TOUXIANG_SPACE_V = Size_Reforence_data.TOUXIANG_SPACE_V;
	/**
	 * Centre of the top-left grid cell; other cells are offset from it by TOUXIANG_SPACE_H per
	 * column and TOUXIANG_SPACE_V per row.
	 */
	private static int TOUXIANG_START_X;
	private static int TOUXIANG_START_Y;
	private static final int RES_ROW_NUM = 2;
	private static final int RES_COL_NUM = 3;
	private Image imgBg;
	private Image imgLogo;
	private Image imgTouxiang_da;
	private Image imgOk;
	private Image imgFanhui;
	private Image imgRenwuxuanze;
	private Image bottom;
	/**
	 * Pick which half of the button images is drawn: set while the key or area is held and cleared
	 * on release.
	 */
	private boolean ok_pressed = false, back_pressed = false;
	/**
	 * Row-major grid index, 0..5: column = idx % 3, row = idx / 3, so index 4 is row 1, column 1.
	 */
	private int pic_select_idx = 0;

	public ChoiceJaoseScreen() {
		super(GameConst.SCREEN_CHOICECHAR);
	}

	/**
	 * Maps grid index to the name string drawn under that portrait.
	 */
	int[] player_name_id = new int[6];

	@Override
	public void init() {
		ok_pressed = false;
		back_pressed = false;
		imgBg = canvas.loadImage("bg.png");
		imgTouxiang_da = canvas.loadImage("touxiang_da.png");
		imgRenwuxuanze = canvas.loadImage("renwuxuanze.png");
		bottom = canvas.loadImage("bottom.png");
		// The last branch is the default for any locale other than the three checked.
		if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)) {
			imgLogo = canvas.loadImage("logo.png");
			imgOk = canvas.loadImage("ok.png");
			imgFanhui = canvas.loadImage("fanhui.png");
		} else if (Locale.getDefault().equals(Locale.TAIWAN)) {
			imgLogo = canvas.loadImage("logo_tc.png");
			imgOk = canvas.loadImage("ok_tc.png");
			imgFanhui = canvas.loadImage("fanhui.png");
		} else if (Locale.getDefault().equals(Locale.JAPAN)) {
			imgLogo = canvas.loadImage("logo_jp.png");
			imgOk = canvas.loadImage("ok_jp.png");
			imgFanhui = canvas.loadImage("fanhui_jp.png");
		} else {
			imgLogo = canvas.loadImage("logo_en.png");
			imgOk = canvas.loadImage("ok_en.png");
			imgFanhui = canvas.loadImage("fanhui_en.png");
		}
		pic_select_idx = 0;

		// Layout depends on the loaded strip, so it has to follow the image loading; e.g. width
		// 480, SPACE_H 120, strip 600 gives START_X = (480 - 360) / 2 + 600 / 12 = 110.
		TOUXAING_DA_WIDTH = imgTouxiang_da.getWidth();
		TOUXAING_DA_HEIGHT = imgTouxiang_da.getHeight();
		TOUXIANG_START_X = ((SCREEN_WIDTH - TOUXIANG_SPACE_H * RES_COL_NUM) >> 1) + TOUXAING_DA_WIDTH / (RES_COL_NUM * 4);
		TOUXIANG_START_Y = Size_Reforence_data.TOUXIANG_START_Y;

		player_name_id[0] = R.string.STR_PLAYERNAME;
		player_name_id[1] = R.string.STR_PLAYERNAME1;
		player_name_id[2] = R.string.STR_PLAYERNAME2;
		player_name_id[3] = R.string.STR_PLAYERNAME3;
		player_name_id[4] = R.string.STR_PLAYERNAME4;
		player_name_id[5] = R.string.STR_PLAYERNAME5;

	}

	@Override
	public void update() {
		boolean p_click = false;
		// 按下向右键
		if (canvas.onKeyReleased(GTKEY_RIGHT)) {
			// Wraps from the last cell (5) to the first.
			if (++pic_select_idx == RES_COL_NUM * RES_ROW_NUM) {
				pic_select_idx = 0;
			}
		}
		// 按下向左键
		if (canvas.onKeyReleased(GTKEY_LEFT) && --pic_select_idx < 0) {
			pic_select_idx = RES_COL_NUM * RES_ROW_NUM - 1;
		}
		// 按下向上键
		if (canvas.onKeyReleased(GTKEY_UP)) {
			// Moving up from the top row jumps to the same column on the bottom row: from 1, 1 - 3
			// < 0, so the result is 4.
			pic_select_idx = (pic_select_idx - RES_COL_NUM) < 0 ? (pic_select_idx + RES_COL_NUM) : (pic_select_idx - RES_COL_NUM);
		}
		// 按下向下键
		if (canvas.onKeyReleased(GTKEY_DOWN)) {
			// Moving down from the bottom row jumps to the top row: from 4, 4 + 3 = 7 > 5, so the
			// result is 1.
			pic_select_idx = (pic_select_idx + RES_COL_NUM) > RES_COL_NUM * RES_ROW_NUM - 1 ? (pic_select_idx - RES_COL_NUM) : (pic_select_idx + RES_COL_NUM);
		}

		for (int loop = 0; loop < RES_COL_NUM * RES_ROW_NUM; loop++) {
			// The hit box is one portrait (strip width / 6) wide, centred on the cell the same way
			// paint centres the portrait; the first tap on a cell selects it and a second tap
			// confirms.
			if (Sys_Pointer_Released(TOUXIANG_START_X + TOUXIANG_SPACE_H * (loop % RES_COL_NUM) - (TOUXAING_DA_WIDTH / (RES_COL_NUM * 2) >> 1), TOUXIANG_START_Y + TOUXIANG_SPACE_V * (loop / RES_COL_NUM) - (TOUXAING_DA_HEIGHT >> 1),
					TOUXAING_DA_WIDTH / (RES_COL_NUM * 2), TOUXAING_DA_HEIGHT)) {
				// 点击头像进入选择
				if (pic_select_idx != loop) {
					pic_select_idx = loop;
				} else
					p_click = true;
			}
		}

		// Confirm comes from key 16 or 32, a release on the left half of the bottom strip where OK
		// is drawn, or a repeat tap on the selected portrait.
		if (canvas.onKeyReleased(GTKEY_SELECT) || canvas.onKeyReleased(GTKEY_SOFT1) || canvas.onPointerReleased(0, SCREEN_HEIGHT - FONT_NORMAL * 2, HALF_WIDTH, FONT_NORMAL * 2)
				|| p_click) {
			ok_pressed = false;
			// Stored one-based, so the saved value is 1..6.
			sys.player1name = (byte) (pic_select_idx + 1);

			// 双人模式先进入连接模式选择
			if (GameConst.PLAYMODE_DOUBLE == sys.playmode) {
				canvas.transScreen(new ChoiceMode());
			} else
				canvas.transScreen(new LoadingScreen());
		}

		// Back is key 64 or a release on the right half of the bottom strip, where the back button
		// is drawn.
		if (canvas.onKeyReleased(GTKEY_SOFT2) || canvas.onPointerReleased(HALF_WIDTH, SCREEN_HEIGHT - FONT_NORMAL * 2, HALF_WIDTH, FONT_NORMAL * 2)) {
			back_pressed = false;
			// 客户端，返回房间结束界，界面询问是否结束游戏
			if (sys.playmode == 3) {
				sys.affirmtype = 2;
				sys.sms_state = 0;
				canvas.appendActiveScreen(new AffirmFrameScreen());
			} else {
				Sys_Play_Sound(GameConst.SND_BGM, true);
				canvas.removeScreen(this);
			}
		}

		// Press checks come after the release checks, so a press seen this frame shows the held
		// button image on the next paint.
		if (canvas.onKeyPressed(GTKEY_SELECT) || canvas.onKeyPressed(GTKEY_SOFT1) || canvas.onPointerPressed(0, SCREEN_HEIGHT - FONT_NORMAL * 2, HALF_WIDTH, FONT_NORMAL * 2)) {
			ok_pressed = true;
		}

		if (canvas.onKeyPressed(GTKEY_SOFT2) || canvas.onPointerPressed(HALF_WIDTH, SCREEN_HEIGHT - FONT_NORMAL * 2, HALF_WIDTH, FONT_NORMAL * 2)) {
			back_pressed = true;
		}

	}

	@Override
	public void paint(Graphics g) {

		// Bounds of the title banner: three quarters of the screen wide, two bold lines high, one
		// third of the way down.
		int rect_w = SCREEN_WIDTH * 3 / 4;
		int rect_h = FONT_SIZEB * 2;
		int rect_t = (int) (SCREEN_HEIGHT * 0.33);
		Sys_Draw_Image(g, imgBg, 0, 0, Graphics.LEFT | Graphics.TOP);
		Sys_Draw_Image(g, imgLogo, HALF_WIDTH, 5, Graphics.TOP | Graphics.HCENTER);
		g.setColor(Utility.getColor(56, 165, 205));
		g.fillRect(SCREEN_WIDTH - rect_w >> 1, rect_t, rect_w, rect_h);
		Draw_String_spec(g, R.string.STR_SELECT_PLAYERNAME, HALF_WIDTH, rect_t + rect_h - 5, GT_COLOR_WHITE, Graphics.HCENTER | Graphics.BOTTOM);
		// rect_w becomes the side margin of the panel, and rect_h serves as both the panel's top
		// and its height.
		rect_w = (int) (SCREEN_WIDTH * 0.0875);
		rect_h = rect_t + rect_h + (FONT_SIZEB / 2);
		g.drawRect(rect_w, rect_h, SCREEN_WIDTH - 2 * rect_w, rect_h);
		rect_w += 2;
		g.setColor(Utility.getColor(123, 202, 230));
		g.fillRect(rect_w, rect_h + 2, SCREEN_WIDTH - 2 * rect_w, rect_h - 4);

		// 绘制头像及名称
		for (int loop = 0; loop < RES_COL_NUM * RES_ROW_NUM; loop++) {
			// Each cell draws the selection frame if it is the current cell, then the portrait cut
			// from the strip at x = loop * (strip width / 6), then its name, so the portrait sits
			// on top of the frame.
			if (loop == pic_select_idx) {
				Sys_Draw_Image(g, imgRenwuxuanze, TOUXIANG_START_X + TOUXIANG_SPACE_H * (loop % RES_COL_NUM), TOUXIANG_START_Y + TOUXIANG_SPACE_V * (loop / RES_COL_NUM) + (FONT_SIZEB >> 1),
						Graphics.HCENTER | Graphics.VCENTER);
			}

			// 头像
			g.drawRegion(imgTouxiang_da, loop * (TOUXAING_DA_WIDTH / (RES_COL_NUM * 2)), 0, TOUXAING_DA_WIDTH / (RES_COL_NUM * 2), TOUXAING_DA_HEIGHT, 0, TOUXIANG_START_X + TOUXIANG_SPACE_H
					* (loop % RES_COL_NUM), TOUXIANG_START_Y + TOUXIANG_SPACE_V * (loop / RES_COL_NUM), Graphics.HCENTER | Graphics.VCENTER);

			// The name's top edge is half a portrait height below the cell centre, pulled up by a
			// fifth of the bold font size.
			Draw_String_spec(g, player_name_id[loop], TOUXIANG_START_X + TOUXIANG_SPACE_H * (loop % RES_COL_NUM), TOUXIANG_START_Y + TOUXIANG_SPACE_V * (loop / RES_COL_NUM)
					+ (TOUXAING_DA_HEIGHT >> 1) - (FONT_SIZEB / 5), GT_COLOR_WHITE, Graphics.TOP | Graphics.HCENTER);
		}

		// Tiles SCREEN_WIDTH / width copies of the bottom image along the screen bottom, using
		// whole-number division.
		for (int loop = 0; loop < SCREEN_WIDTH / bottom.getWidth(); loop++) {
			g.drawRegion(bottom, 0, 0, bottom.getWidth(), bottom.getHeight(), 0, loop * bottom.getWidth(), SCREEN_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
		// Each button image holds two frames stacked vertically: the top half is drawn while held,
		// the bottom half otherwise.
		g.drawRegion(imgOk, 0, ok_pressed ? 0 : (imgOk.getHeight() >> 1), imgOk.getWidth(), (imgOk.getHeight() >> 1), 0, 8, SCREEN_HEIGHT - 5, Graphics.LEFT | Graphics.BOTTOM);
		g.drawRegion(imgFanhui, 0, back_pressed ? 0 : (imgFanhui.getHeight() >> 1), imgFanhui.getWidth(), (imgFanhui.getHeight() >> 1), 0, SCREEN_WIDTH - 8, SCREEN_HEIGHT - 5, Graphics.RIGHT | Graphics.BOTTOM);
	}

	@Override
	public void clear() {
		// Drops the image references; init loads them again if the screen is shown again.
		imgBg = null;
		imgLogo = null;
		imgTouxiang_da = null;
		imgOk = null;
		imgFanhui = null;
		imgRenwuxuanze = null;
		bottom = null;
	}

}
