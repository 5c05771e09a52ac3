/*
 * Shows the waiting screen for a two-player connection. It has a title bar, a panel with one or
 * two player rows, an animated loading strip and OK/back buttons along the bottom. init loads
 * locale-specific images and, on the non-server side, sets sys.iscontinue and sends message 7.
 * is_init_fin keeps update and paint idle until init has run. update enables OK only for a server
 * with sys.iscontinue set. Presses set flags that paint reads to pick the button image half, and
 * releases go through Connect_Message, which either sends message 2 and moves to screen 6 or tears
 * the connection down and moves to screen 14.
 */
package game.screen;

import com.gt.game.bf2.R;

import game.GameConst;
import game.engine._RECT;
import game.sys;
import game.util.Utility;

import java.util.Locale;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ConnectScreen extends BaseScreen {
	/**
	 * Maps a 1-based player name number (sys.player1name / sys.player2name) to its string id, so
	 * valid numbers are 1 to 6; filled in init.
	 */
	int[] player_name_id = new int[6];
	private final static byte MSG_OK = 0;
	private final static byte MSG_CANCEL = 1;

	public ConnectScreen() {
		super(GameConst.SCREEN_CONNECT);
		is_init_fin = false;
	}

	/**
	 * Six-frame horizontal animation strip; its size is cached in the two statics below so paint
	 * can slice it every frame.
	 */
	private Image imgLoading_2;
	private static int LOADING2_WIDTH;
	private static int LOADING2_HEIGHT;
	private Image imgBg, imgStart, imgFanhui, imgLogo, imgkuang,
			imgTouxiang_xiao, bottom;
	private static int KUANG_HEIGHT;
	/**
	 * Each flag is 1 while its button is held and 0 otherwise; paint uses it to choose the top
	 * (pressed) or bottom half of the button image.
	 */
	private int ok_pressed = 0, back_pressed = 0;
	private boolean ok_enable = false;
	/**
	 * frm counts paint calls and frames advances once per six of them; frames only grows and is
	 * always used modulo 6.
	 */
	private int frames = 0;
	private int frm = 0;
	boolean is_init_fin = false;

	public void init() {
		ok_pressed = 0;
		back_pressed = 0;
		imgBg = canvas.loadImage("bg.png");
		imgTouxiang_xiao = canvas.loadImage("touxiang_xiao.png");
		bottom = canvas.loadImage("bottom.png");
		imgLoading_2 = canvas.loadImage("loading_2.png");
		imgkuang = canvas.loadImage("kuang.png");
		// Picks logo, start and back images for simplified Chinese, Taiwan, Japan or, for any
		// other locale, the English set; the Taiwan set reuses the Chinese back image.
		if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)) {
			imgLogo = canvas.loadImage("logo.png");
			imgStart = canvas.loadImage("start.png");
			imgFanhui = canvas.loadImage("fanhui.png");
		} else if (Locale.getDefault().equals(Locale.TAIWAN)) {
			imgLogo = canvas.loadImage("logo_tc.png");
			imgStart = canvas.loadImage("start_tc.png");
			imgFanhui = canvas.loadImage("fanhui.png");
		} else if (Locale.getDefault().equals(Locale.JAPAN)) {
			imgLogo = canvas.loadImage("logo_jp.png");
			imgStart = canvas.loadImage("start_jp.png");
			imgFanhui = canvas.loadImage("fanhui_jp.png");
		} else {
			imgLogo = canvas.loadImage("logo_en.png");
			imgStart = canvas.loadImage("start_en.png");
			imgFanhui = canvas.loadImage("fanhui_en.png");
		}
		// Sizes are read once here because paint uses them on every frame for slicing and layout.
		LOADING2_WIDTH = imgLoading_2.getWidth();
		LOADING2_HEIGHT = imgLoading_2.getHeight();
		KUANG_HEIGHT = imgkuang.getHeight();
		frames = 0;
		frm = 0;
		// Only the joining side does this; the server waits for sys.iscontinue to be set elsewhere
		// before OK is enabled.
		if (!sys.is_server) {
			sys.iscontinue = true;
			SendMsg(GameConst.MSG_READY);
		}
		ok_enable = false;
		is_init_fin = true;
		player_name_id[0] = R.string.STR_PLAYERNAME;
		player_name_id[1] = R.string.STR_PLAYERNAME1;
		player_name_id[2] = R.string.STR_PLAYERNAME2;
		player_name_id[3] = R.string.STR_PLAYERNAME3;
		player_name_id[4] = R.string.STR_PLAYERNAME4;
		player_name_id[5] = R.string.STR_PLAYERNAME5;
	}

	public void update() {
		if (is_init_fin == true) {
			// Recomputed on every update, so the start button appears or disappears as soon as the
			// shared flags change.
			if (sys.is_server && sys.iscontinue) {
				ok_enable = true;

			} else
				ok_enable = false;
			// Key code 16 or 32, or a release inside the left half of a strip two FONT_NORMAL
			// heights tall at the bottom, fires OK; releases act while presses below only set the
			// highlight.
			if (canvas.onKeyReleased(GTKEY_SELECT)
					|| canvas.onKeyReleased(GTKEY_SOFT1)
					|| canvas.onPointerReleased(0, SCREEN_HEIGHT - FONT_NORMAL
							* 2, HALF_WIDTH, FONT_NORMAL * 2)) {
				Connect_Message(MSG_OK, false);
			}
			// Key code 64 or the right half of the same bottom strip is the back button.
			if (canvas.onKeyReleased(GTKEY_SOFT2)
					|| canvas.onPointerReleased(HALF_WIDTH, SCREEN_HEIGHT
							- FONT_NORMAL * 2, HALF_WIDTH, FONT_NORMAL * 2)) {
				Connect_Message(MSG_CANCEL, false);
			}
			if (canvas.onKeyPressed(GTKEY_SELECT)
					|| canvas.onKeyPressed(GTKEY_SOFT1)
					|| canvas.onPointerPressed(0, SCREEN_HEIGHT - FONT_NORMAL
							* 2, HALF_WIDTH, FONT_NORMAL * 2)) {
				Connect_Message(MSG_OK, true);
			}
			if (canvas.onKeyPressed(GTKEY_SOFT2)
					|| canvas.onPointerPressed(HALF_WIDTH, SCREEN_HEIGHT
							- FONT_NORMAL * 2, HALF_WIDTH, FONT_NORMAL * 2)) {
				Connect_Message(MSG_CANCEL, true);
			}
		}
	}

	public void paint(Graphics g) {
		if (is_init_fin == true) {
			int X, Y, W;
			int loop;
			_RECT RequestRect = new _RECT();
			// Post-increment means frm runs 0 to 5 and frames steps on the sixth paint.
			if (frm++ == 5) {
				frm = 0;
				frames++;
			}
			Sys_Draw_Image(g, imgBg, 0, 0, Graphics.TOP | Graphics.LEFT);
			Sys_Draw_Image(g, imgLogo, HALF_WIDTH, 5, Graphics.HCENTER
					| Graphics.TOP);
			g.setColor(Utility.getColor(56, 165, 205));
			// Title bar sits at 33% of the height and spans 3/4 of the width, centred: with a
			// 240x320 screen, Y is 105, W is 180 and the bar starts at x 30.
			Y = (int) (0.33 * SCREEN_HEIGHT);
			W = (SCREEN_WIDTH * 3) >> 2;
			int h = FONT_SIZEB * 2;
			// baseline for the waiting tip, just below the title bar
			int search_tip_y = Y + h;
			g.fillRect((SCREEN_WIDTH - W) >> 1, Y, W, h);
			X = (int) (0.0875 * SCREEN_WIDTH);
			// Moves below the bar by half a bold font, then reuses h as the panel height Y -
			// FONT_SIZEB; with 320 height and FONT_SIZEB 16, the bar ends at 137, the panel starts
			// at 145 and is 129 high.
			Y += h + FONT_SIZEB / 2;
			h = Y - FONT_SIZEB;
			// h1 is the centre of the first player row and h2 of the second, one and a half frame
			// heights lower.
			int h1 = Y + KUANG_HEIGHT * 3 / 4;
			int h2 = h1 + KUANG_HEIGHT * 3 / 2;
			int xx = X + FONT_NORMAL * 2;
			// Draws the outline first, then fills inside it inset by 2 pixels on every side (X +=
			// 2 takes 4 off the width, and the height loses 4).
			g.drawRect(X, Y, SCREEN_WIDTH - 2 * X, h);
			X += 2;
			g.setColor(Utility.getColor(123, 202, 230));
			g.fillRect(X, Y + 2, SCREEN_WIDTH - 2 * X, h - 4);
			// The portrait strip holds six equal columns and player n uses column n-1; only left
			// and right change per row, e.g. a 120-wide strip gives player 3 the range 40 to 60.
			RequestRect.top = 0;
			RequestRect.bottom = imgTouxiang_xiao.getHeight();
			// The server lists itself in the first row, shows the second row only once player2name
			// is non-zero and switches the waiting text at that point.
			if (sys.is_server) {
				if (sys.player2name == 0)
					Sys_Draw_String(g, R.string.STR_WAITING, HALF_WIDTH,
							search_tip_y - FONT_NORMAL / 2, 5,
							Graphics.HCENTER | Graphics.BOTTOM, GT_COLOR_WHITE,
							true, FONTFRAME_COLOR);
				else
					Sys_Draw_String(g, R.string.STR_WAITING1, HALF_WIDTH,
							search_tip_y - FONT_NORMAL / 2, 5,
							Graphics.HCENTER | Graphics.BOTTOM, GT_COLOR_WHITE,
							true, FONTFRAME_COLOR);
				Sys_Draw_Image(g, imgkuang, HALF_WIDTH, h1,
						Graphics.HCENTER | Graphics.VCENTER);
				Sys_Draw_String(g, R.string.STR_PLAYERNUMBER, xx, h1
						+ FONT_NORMAL / 2, 1, Graphics.LEFT | Graphics.BOTTOM,
						GT_COLOR_WHITE, true, FONTFRAME_COLOR);
				Sys_Draw_String(g, player_name_id[sys.player1name - 1], xx
						+ FONT_NORMAL * 2, h1 + FONT_NORMAL / 2,
						1, Graphics.LEFT | Graphics.BOTTOM,
						GT_COLOR_WHITE, true, FONTFRAME_COLOR);
				RequestRect.left = (sys.player1name - 1)
						* (imgTouxiang_xiao.getWidth() / 6);
				RequestRect.right = (sys.player1name)
						* (imgTouxiang_xiao.getWidth() / 6);
				GT_BitBlt(g, xx + FONT_NORMAL * 6, h1, imgTouxiang_xiao,
						RequestRect, 0, 0, Graphics.LEFT | Graphics.VCENTER);
				if (sys.player2name != 0) {
					Sys_Draw_String(g, R.string.STR_PLAYERNUMBER1, xx, h1
							+ FONT_NORMAL / 2 + KUANG_HEIGHT * 3 / 2,
							1, Graphics.LEFT | Graphics.BOTTOM,
							GT_COLOR_WHITE, true, FONTFRAME_COLOR);

					Sys_Draw_String(g, player_name_id[sys.player2name - 1], xx
							+ FONT_NORMAL * 2, h1 + FONT_NORMAL / 2
							+ KUANG_HEIGHT * 3 / 2, 1, Graphics.LEFT
							| Graphics.BOTTOM, GT_COLOR_WHITE,
							true, FONTFRAME_COLOR);
					RequestRect.left = (sys.player2name - 1)
							* (imgTouxiang_xiao.getWidth() / 6);
					RequestRect.right = (sys.player2name)
							* (imgTouxiang_xiao.getWidth() / 6);
					GT_BitBlt(g, xx + FONT_NORMAL * 6, h1 + KUANG_HEIGHT * 3
							/ 2, imgTouxiang_xiao, RequestRect, 0, 0,
							Graphics.LEFT | Graphics.VCENTER);
				}
			} else {
				// The joining side always draws both rows, with the frame at h2 and the order
				// swapped: player2name first, player1name second.
				Sys_Draw_String(g, R.string.STR_WAITING2, HALF_WIDTH,
						search_tip_y - FONT_NORMAL / 2, 5,
						Graphics.HCENTER | Graphics.BOTTOM,
						GT_COLOR_WHITE, true, FONTFRAME_COLOR);

				Sys_Draw_Image(g, imgkuang, HALF_WIDTH, h2,
						Graphics.HCENTER | Graphics.VCENTER);
				Sys_Draw_String(g, R.string.STR_PLAYERNUMBER, xx, h1
						+ FONT_NORMAL / 2, 1, Graphics.LEFT | Graphics.BOTTOM,
						GT_COLOR_WHITE, true, FONTFRAME_COLOR);
				Sys_Draw_String(g, player_name_id[sys.player2name - 1], xx
						+ FONT_NORMAL * 2, h1 + FONT_NORMAL / 2,
						1, Graphics.LEFT | Graphics.BOTTOM,
						GT_COLOR_WHITE, true, FONTFRAME_COLOR);
				RequestRect.left = (sys.player2name - 1)
						* (imgTouxiang_xiao.getWidth() / 6);
				RequestRect.right = (sys.player2name)
						* (imgTouxiang_xiao.getWidth() / 6);
				GT_BitBlt(g, xx + FONT_NORMAL * 6, h1, imgTouxiang_xiao,
						RequestRect, 0, 0, Graphics.LEFT | Graphics.VCENTER);
				Sys_Draw_String(g, R.string.STR_PLAYERNUMBER1, xx, h1
						+ FONT_NORMAL / 2 + KUANG_HEIGHT * 3 / 2,
						1, Graphics.LEFT | Graphics.BOTTOM,
						GT_COLOR_WHITE, true, FONTFRAME_COLOR);

				Sys_Draw_String(g, player_name_id[sys.player1name - 1], xx
						+ FONT_NORMAL * 2, h1 + FONT_NORMAL / 2
						+ KUANG_HEIGHT * 3 / 2, 1, Graphics.LEFT
						| Graphics.BOTTOM, GT_COLOR_WHITE,
						true, FONTFRAME_COLOR);
				RequestRect.left = (sys.player1name - 1)
						* (imgTouxiang_xiao.getWidth() / 6);
				RequestRect.right = (sys.player1name)
						* (imgTouxiang_xiao.getWidth() / 6);
				GT_BitBlt(g, xx + FONT_NORMAL * 6, h1 + KUANG_HEIGHT * 3 / 2,
						imgTouxiang_xiao, RequestRect, 0, 0, Graphics.LEFT
								| Graphics.VCENTER);
			}
			// Each of six cells shows frame (frames + 6 - loop) % 6, so each cell lags its left
			// neighbour by one frame; cells are spaced 5/24 of the strip width apart starting
			// 15/24 left of centre, e.g. a 144-wide strip puts them at centre -90, -60, ... +60,
			// at 86% of the height.
			for (loop = 0; loop < 6; loop++) {
				g.drawRegion(imgLoading_2, LOADING2_WIDTH / 6
						* ((frames + 6 - loop) % 6), 0, LOADING2_WIDTH / 6,
						LOADING2_HEIGHT, 0, LOADING2_WIDTH * 5 / 24 * loop
								+ HALF_WIDTH - LOADING2_WIDTH * 15 / 24,
						(int) (0.86 * SCREEN_HEIGHT), Graphics.HCENTER
								| Graphics.VCENTER);
			}
			// Tiles the bottom image across the width as many whole times as fit, aligned to the
			// screen's bottom edge.
			for (loop = 0; loop < SCREEN_WIDTH / bottom.getWidth(); loop++) {
				g.drawRegion(bottom, 0, 0, bottom.getWidth(),
						bottom.getHeight(), 0, loop * bottom.getWidth(),
						SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.LEFT);
			}

			// Start appears only when OK is enabled, while back is always drawn; both are taken
			// from two-row images, 8 pixels in from the side and 5 up from the bottom.
			if (ok_enable) {
				g.drawRegion(imgStart, 0, (ok_pressed == 1) ? 0
						: imgStart.getHeight() >> 1, imgStart.getWidth(),
						imgStart.getHeight() >> 1, 0, 8, SCREEN_HEIGHT - 5,
						Graphics.BOTTOM | Graphics.LEFT);
			}
			g.drawRegion(imgFanhui, 0, (back_pressed == 1) ? 0 : imgFanhui
					.getHeight() >> 1, imgFanhui.getWidth(), imgFanhui
					.getHeight() >> 1, 0, SCREEN_WIDTH - 8, SCREEN_HEIGHT - 5,
					Graphics.BOTTOM | Graphics.RIGHT);
		}
	}

	/**
	 * Drops every image reference; init must run again before this screen is painted.
	 */
	public void clear() {
		imgBg = null;
		imgLogo = null;
		imgTouxiang_xiao = null;
		imgStart = null;
		imgFanhui = null;
		imgLoading_2 = null;
		imgkuang = null;
		bottom = null;
	}

	/**
	 * A press only sets the highlight flag, and the matching release performs the action; OK is
	 * ignored entirely, highlight included, while ok_enable is false. The result is always false.
	 */
	boolean Connect_Message(byte msg, boolean isPressed) {
		switch (msg) {
		case MSG_OK:
			if (ok_enable) {
				if (isPressed)
					ok_pressed = 1;
				else {
					ok_pressed = 0;
					SendMsg(GameConst.MSG_START_GAME);
					Blqii_a_Trans_Screen(GameConst.SCREEN_LOADING);
				}
			}
			break;
		case MSG_CANCEL:

			if (isPressed) {
				back_pressed = 1;
			} else {
				back_pressed = 0;
				// The connection is cleared and this screen left before the transition, in that
				// order.
				ClearConnect();
				Screen_Leave(this);
				Blqii_a_Trans_Screen(GameConst.SCREEN_CHOICEMODE);
			}
			break;
		}
		return false;
	}
}
