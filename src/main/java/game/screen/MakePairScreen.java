/*
 * A pairing dialog run by a small state machine whose state, frame counter and failure count live
 * in static fields of Blqii_a_MakePair_info, which init resets. update advances the state and
 * handles input. paint draws the message for the current state and the bottom buttons, checking
 * the same key codes and half-screen zones as update so that a button shows as pressed while held.
 * A confirm in the success state sends a connect request through SendConnectReq.
 */
package game.screen;

import com.gt.game.bf2.R;

import game.Blqii_a_MakePair_info;
import game.GameConst;
import game.engine.bt.BluetoothInterface;
import game.serverinfo;
import game.sys;
import game.util.Utility;

import java.util.Locale;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MakePairScreen extends BaseScreen {

	private static final byte BLQII_A_PAIRING = 0;
	private static final byte BLQII_A_PAIR_FAILED = 1;
	private static final byte BLQII_A_PAIR_SUCCESS = 2;

	private Image imgOk;
	private Image imgFanhui;

	public MakePairScreen() {
		super(GameConst.SCREEN_MAKE_PAIR);
	}

	@Override
	public void init() {

		// Only the OK image differs between Simplified and Traditional Chinese, since both use
		// fanhui.png. Any locale that is not an exact match gets the _en pair.
		if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)) {
			imgOk = canvas.loadImage("ok.png");
			imgFanhui = canvas.loadImage("fanhui.png");
		} else if (Locale.getDefault().equals(Locale.TAIWAN)) {
			imgOk = canvas.loadImage("ok_tc.png");
			imgFanhui = canvas.loadImage("fanhui.png");
		} else if (Locale.getDefault().equals(Locale.JAPAN)) {
			imgOk = canvas.loadImage("ok_jp.png");
			imgFanhui = canvas.loadImage("fanhui_jp.png");
		} else {
			imgOk = canvas.loadImage("ok_en.png");
			imgFanhui = canvas.loadImage("fanhui_en.png");
		}

		Blqii_a_MakePair_info.frm = 0;
		Blqii_a_MakePair_info.fail_times = 0;
		Blqii_a_MakePair_info.state = BLQII_A_PAIRING;
	}

	@Override
	public void update() {
		switch (Blqii_a_MakePair_info.state) {
		case BLQII_A_PAIRING:
			// frm is incremented before the test, so the success state is reached on the 51st
			// update after init.
			Blqii_a_MakePair_info.frm++;
			if (Blqii_a_MakePair_info.frm > 50) {
				Blqii_a_MakePair_info.state = BLQII_A_PAIR_SUCCESS;
			}

			break;

		case BLQII_A_PAIR_FAILED:
			if (Sys_Key_Released(GTKEY_SOFT2)
					|| Sys_Pointer_Released(HALF_WIDTH, SCREEN_HEIGHT
							- FONT_NORMAL * 2, HALF_WIDTH, FONT_NORMAL * 2)) {
				Screen_Leave(this);
			}
			break;

		case BLQII_A_PAIR_SUCCESS:
			// The left half of the bottom strip, or key 16, 32768 or 32, confirms. The right half
			// or key 64 leaves.
			if (Sys_Key_Released(GTKEY_SELECT)
					|| Sys_Key_Released(GTKEY_NUM5)
					|| Sys_Key_Released(GTKEY_SOFT1)
					|| Sys_Pointer_Released(0,
							SCREEN_HEIGHT - FONT_NORMAL * 2, HALF_WIDTH, FONT_NORMAL * 2)) {
				SendConnectReq();
			} else if (Sys_Key_Released(GTKEY_SOFT2)
					|| Sys_Pointer_Released(HALF_WIDTH, SCREEN_HEIGHT
							- FONT_NORMAL * 2, HALF_WIDTH, FONT_NORMAL * 2)) {
				Screen_Leave(this);
			}
			break;
		}
	}

	@Override
	public void paint(Graphics g) {
		// The panel starts 3 FONT_SIZEB above the centre and is 8 FONT_SIZEB tall, so with
		// FONT_SIZEB 16 it spans HALF_HEIGHT-48 to HALF_HEIGHT+80.
		GT_Fill_Rect(g, 0, HALF_HEIGHT - (FONT_SIZEB * 3), SCREEN_WIDTH,
				FONT_SIZEB * 8, Utility.getColor(14, 124, 164), 0);

		GT_Draw_Rect(g, 0, HALF_HEIGHT - (FONT_SIZEB * 3), SCREEN_WIDTH,
				FONT_SIZEB * 8, GT_COLOR_WHITE);
		switch (Blqii_a_MakePair_info.state) {
		case BLQII_A_PAIRING:
			Sys_Draw_String(g, R.string.STR_PAIRING, HALF_WIDTH, HALF_HEIGHT, 1, 17,
					GT_COLOR_YELLOW, true, GT_COLOR_BLACK);
			break;
		case BLQII_A_PAIR_FAILED:
			Sys_Draw_String(g, R.string.STR_PAIRING2, HALF_WIDTH,
					HALF_HEIGHT, 1, 17, GT_COLOR_YELLOW, true, GT_COLOR_BLACK);
			break;
		case BLQII_A_PAIR_SUCCESS:
			Sys_Draw_String(g, R.string.STR_PAIRING1, HALF_WIDTH,
					HALF_HEIGHT, 1, 17, GT_COLOR_YELLOW, true, GT_COLOR_BLACK);
			if (Sys_Key_Pressed(GTKEY_SELECT) || Sys_Key_Pressed(GTKEY_NUM5)
					|| Sys_Key_Pressed(GTKEY_SOFT1)
					|| Sys_Pointer_Pressed(0,
							SCREEN_HEIGHT - FONT_NORMAL * 2, HALF_WIDTH, FONT_NORMAL * 2)) {
				// imgOk holds two stacked states: the top half is drawn while confirm is held and
				// the bottom half otherwise, anchored bottom-left (36) 8 pixels from the edge.
				// imgFanhui below mirrors this bottom-right (40).
				g.drawRegion(imgOk, 0, 0, imgOk.getWidth(),
						imgOk.getHeight() >> 1, 0, 8, SCREEN_HEIGHT - 5,
						36);
			} else {
				g.drawRegion(imgOk, 0, imgOk.getHeight() >> 1,
						imgOk.getWidth(), imgOk.getHeight() >> 1, 0, 8,
						SCREEN_HEIGHT - 5,
						36);
			}
			break;
		}
		if (Blqii_a_MakePair_info.state != BLQII_A_PAIRING) {
			if (Sys_Key_Pressed(GTKEY_SOFT2)
					|| Sys_Pointer_Pressed(HALF_WIDTH, SCREEN_HEIGHT
							- FONT_NORMAL * 2, HALF_WIDTH, FONT_NORMAL * 2)) {
				g.drawRegion(imgFanhui, 0, 0, imgFanhui.getWidth(),
						imgFanhui.getHeight() >> 1, 0, SCREEN_WIDTH - 8,
						SCREEN_HEIGHT - 5,
						40);
			} else {
				g.drawRegion(imgFanhui, 0, imgFanhui.getHeight() >> 1,
						imgFanhui.getWidth(), imgFanhui.getHeight() >> 1, 0,
						SCREEN_WIDTH - 8, SCREEN_HEIGHT - 5,
						40);
			}

		}

	}

	@Override
	public void clear() {
	}

	void SendConnectReq() {
		// serverinfo.curpage is shifted above two low bits that hold serverinfo.flag, so page 3
		// with flag 1 sends 13. A result of -128 sets sys.msgnumber to 5 and appends screen 17,
		// and any other result leaves the screen unchanged.
		int itemState = GT_S2ClientConnect((((serverinfo.curpage) << 2) + serverinfo.flag));
		if (itemState == BluetoothInterface.GT_S2_ERROR) {
			sys.msgnumber = GameConst.CONNECT_ERROR;
			Screen_Append(GameConst.SCREEN_MSGBOX);
		}
	}
}
