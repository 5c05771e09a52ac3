/*
 * Shows the end-of-match result for two players, then returns to the main menu after 30 updates.
 * init sets the menu state, loads the banner images and plays a sound chosen by comparing the
 * game_2 totals. update counts frames and slides lose_pos_y downwards. paint draws the frame, both
 * totals and both avatars, with the higher score on the left. clear drops the image references.
 */
package game.screen;

import com.gt.game.bf2.R;

import game.APP_VAR;
import game.GameConst;
import game.engine.BLTFX;
import game.engine._RECT;
import game.menu;
import game.sys;
import game.util.Utility;

import java.util.Locale;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ResultScreen extends BaseScreen {
	public ResultScreen() {
		super(GameConst.SCREEN_RESULT);
	}

	public static final int OFFSET_IMG_X = 113;
	/**
	 * Not final, because init overwrites it with the win image height. paint and update then use
	 * it as the vertical offset of the result banner.
	 */
	public static int OFFSET_IMG_Y = 30;
	public static final int IMG_OFFSET_Y = (SCREEN_HEIGHT / 8);
	public static final int FRAMEWIDTH = (int) (0.9 * SCREEN_WIDTH);
	public static final int FRAMEHEIGHT = (SCREEN_HEIGHT / 2);
	public static final int SCORE_OFFSET_Y = -30;
	public static final int SCORE_TEXT_OFFSET_Y = 80;
	public static final int OFFSET_IMG2_X = 10;
	private Image imgWin;
	private Image imgLose;
	private Image imgVs;
	private Image imgDeuce;
	/**
	 * Counts update calls since init; passing 30 triggers the return to the main menu.
	 */
	private int frm = 0;
	public static final float ZOOM_WIN = 1f;
	public static final float ZOOM_LOSE = 0.7f;
	public static final int OFFSET_X = 120;
	private Image imgTouxiang_Da;

	@Override
	public void init() {
		
		menu.menuState = 6;
		menu.angle = 0;
		menu.zoom = 1;


		// Starts the drop animation at the play screen's status line, and update then moves it
		// down.
		APP_VAR.get_app_var().lose_pos_y = PlayScreen.STATUS_Y;
		imgVs = canvas.loadImage("vs.png");
		imgTouxiang_Da = canvas.loadImage("touxiang_da.png");
		// The Japan locale gets its own win, lose and deuce images; every other locale shares the
		// default set.
		if (Locale.getDefault().equals(Locale.JAPAN)) {
			imgWin = canvas.loadImage("win_jp.png");
			imgLose = canvas.loadImage("lose_jp.png");
			imgDeuce = canvas.loadImage("deuce_jp.png");
		} else {
			imgWin = canvas.loadImage("win.png");
			imgLose = canvas.loadImage("lose.png");
			imgDeuce = canvas.loadImage("deuce.png");
		}
		frm = 0;
		// Relies on imgWin having been loaded just above.
		OFFSET_IMG_Y = imgWin.getHeight();
		// A tie counts like a win for total_score here, so sound 2 also plays when the totals are
		// equal.
		if (APP_VAR.get_app_var().game_2.total_score >= APP_VAR.get_app_var().game_2.total_score2) {
			Sys_Play_Sound(GameConst.SND_WIN, false);
		} else {
			Sys_Play_Sound(GameConst.SND_LOSE, false);
		}
	}

	@Override
	public void update() {
		frm++;
		System.out.println("2222222222222222reslut_update222222222222222222 frm=" + frm);
		System.out.println(frm);
		// On update 31 the connection is cleared, looping sound 0 restarts, and the screen is
		// replaced by a new MainMenuScreen.
		if (frm > 30) {
			System.out.println("00000000000000000reslut_update_has_key_pressed00000000000000time1=");
			System.out.println(frm);
			ClearConnect();
			Sys_Play_Sound(GameConst.SND_BGM, true);
			canvas.transScreen(new MainMenuScreen());
			System.out.println("00000000000000000reslut_update_has_key_pressed00000000000000time2=");
			System.out.println(frm);
		} else {
			// lose_pos_y grows by 8 per frame and is clamped to the frame top plus OFFSET_IMG_Y.
			// For example, with SCREEN_HEIGHT 800 the frame is 400 high and its top is 200, so a
			// 60-pixel banner stops the value at 260.
			APP_VAR.get_app_var().lose_pos_y = APP_VAR.get_app_var().lose_pos_y + 8 > (SCREEN_HEIGHT - FRAMEHEIGHT >> 1) + OFFSET_IMG_Y ? (SCREEN_HEIGHT
					- FRAMEHEIGHT >> 1)
					+ OFFSET_IMG_Y
					: APP_VAR.get_app_var().lose_pos_y + 8;
		}
	}

	@Override
	public void paint(Graphics g) {
		BLTFX bltfx = new BLTFX();
		_RECT rect = new _RECT();
		boolean isdeuce = false;
		g.setColor(Utility.getColor(56, 165, 205));
		// Shift binds looser than minus, so this is (SCREEN_WIDTH - FRAMEWIDTH) >> 1 and the frame
		// is centred. The outline and inner fill that follow are inset by a few pixels.
		g.fillRect(SCREEN_WIDTH - FRAMEWIDTH >> 1, SCREEN_HEIGHT - FRAMEHEIGHT >> 1, FRAMEWIDTH, FRAMEHEIGHT);
		g.drawRect(SCREEN_WIDTH - FRAMEWIDTH + 5 >> 1, SCREEN_HEIGHT - FRAMEHEIGHT + 5 >> 1, FRAMEWIDTH - 6, FRAMEHEIGHT - 6);
		g.setColor(Utility.getColor(123, 202, 230));
		g.fillRect(SCREEN_WIDTH - FRAMEWIDTH + 6 >> 1, SCREEN_HEIGHT - FRAMEHEIGHT + 6 >> 1, FRAMEWIDTH - 4,
				FRAMEHEIGHT - 4);

		Sys_Draw_Image(g, imgVs, HALF_WIDTH, HALF_HEIGHT, Graphics.HCENTER | Graphics.TOP);
		Common_Strock_String(g, R.string.STR_TOTALSCORE, SCREEN_WIDTH >> 2, HALF_HEIGHT - FONT_NORMAL * 3,
				GT_COLOR_WHITE, GT_COLOR_BLACK, Graphics.HCENTER | Graphics.TOP);
		Common_Strock_String(g, R.string.STR_TOTALSCORE, (SCREEN_WIDTH >> 2) * 3, HALF_HEIGHT - FONT_NORMAL * 3,
				GT_COLOR_WHITE, GT_COLOR_BLACK, Graphics.HCENTER | Graphics.TOP);
		int left;
		int right;
		int leftscore;
		int rightscore;
		// The higher total goes on the left with the winner. On a tie, the server puts player 1 on
		// the left and a client puts player 2 there, and isdeuce switches to the shared banner.
		if (APP_VAR.get_app_var().game_2.total_score > APP_VAR.get_app_var().game_2.total_score2) {
			left = sys.player1name;
			right = sys.player2name;
			leftscore = APP_VAR.get_app_var().game_2.total_score;
			rightscore = APP_VAR.get_app_var().game_2.total_score2;
		} else if (APP_VAR.get_app_var().game_2.total_score < APP_VAR.get_app_var().game_2.total_score2) {
			left = sys.player2name;
			right = sys.player1name;
			leftscore = APP_VAR.get_app_var().game_2.total_score2;
			rightscore = APP_VAR.get_app_var().game_2.total_score;
		} else {
			isdeuce = true;
			if (sys.is_server) {
				left = sys.player1name;
				right = sys.player2name;
				leftscore = APP_VAR.get_app_var().game_2.total_score;
				rightscore = APP_VAR.get_app_var().game_2.total_score2;
			} else {
				left = sys.player2name;
				right = sys.player1name;
				leftscore = APP_VAR.get_app_var().game_2.total_score2;
				rightscore = APP_VAR.get_app_var().game_2.total_score;
			}
		}
		Sys_Draw_Number_Format(g, leftscore, SCREEN_WIDTH >> 2, HALF_HEIGHT, 0, '0',
				Graphics.HCENTER | Graphics.TOP, GT_COLOR_WHITE, true, GT_COLOR_BLACK);
		Sys_Draw_Number_Format(g, rightscore, (SCREEN_WIDTH >> 2) * 3,
				HALF_HEIGHT, 0, '0', Graphics.HCENTER | Graphics.TOP, GT_COLOR_WHITE, true, GT_COLOR_BLACK);

		if (!isdeuce) {
			// The registration point is set to the image centre before the scaled blit at
			// ZOOM_WIN.
			bltfx.registerX = (short) (imgWin.getWidth() >> 1);
			bltfx.registerY = (short) (imgWin.getHeight() >> 1);
			bltfx.zoomV = ZOOM_WIN;
			bltfx.zoomH = ZOOM_WIN;
			GT_BitBltScale(g, SCREEN_WIDTH >> 2, (SCREEN_HEIGHT - FRAMEHEIGHT >> 1) + imgWin.getHeight(),
					imgWin, bltfx);
			Sys_Draw_Image(g, imgLose, (SCREEN_WIDTH >> 2) * 3,
					(SCREEN_HEIGHT - FRAMEHEIGHT >> 1) + imgLose.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
			// Winner's avatar: one of six frames in the large avatar strip
			rect.top = 0;
			rect.bottom = imgTouxiang_Da.getHeight();
			int w = imgTouxiang_Da.getWidth() / 6;
			// left is a 1-based player number that selects one of six equal-width frames. For
			// example, player 3 in a 600-wide strip gives w = 100 and columns 200 to 300.
			rect.left = (left - 1) * w;
			rect.right = left * w;
			GT_BitBlt(g, SCREEN_WIDTH >> 2, HALF_HEIGHT + (FRAMEHEIGHT >> 1) - 5,
					imgTouxiang_Da, rect, 0, 0, Graphics.HCENTER | Graphics.BOTTOM);

			// Loser's avatar from the small avatar strip
			rect.top = 0;
			// The loser is drawn from PlayScreen's static small avatar strip, so that image must
			// already be loaded.
			rect.bottom = PlayScreen.imgTouxiang_Xiao.getHeight();
			w = PlayScreen.imgTouxiang_Xiao.getWidth() / 6;
			rect.left = (right - 1) * w;
			rect.right = right * w;
			GT_BitBlt(g, (SCREEN_WIDTH >> 2) * 3, HALF_HEIGHT + (FRAMEHEIGHT >> 1) - 5,
					PlayScreen.imgTouxiang_Xiao, rect, 0, 0, Graphics.HCENTER | Graphics.BOTTOM);

		} else {
			// On a tie, one centred deuce banner replaces win and lose, and both players come from
			// the large strip.
			Sys_Draw_Image(g, imgDeuce, HALF_WIDTH, (SCREEN_HEIGHT - FRAMEHEIGHT >> 1) + OFFSET_IMG_Y,
					Graphics.HCENTER | Graphics.VCENTER);
			rect.top = 0;
			rect.bottom = imgTouxiang_Da.getHeight();
			int w = imgTouxiang_Da.getWidth() / 6;
			rect.left = (left - 1) * w;
			rect.right = left * w;
			GT_BitBlt(g, SCREEN_WIDTH >> 2, HALF_HEIGHT + (FRAMEHEIGHT >> 1) - 5,
					imgTouxiang_Da, rect, 0, 0, Graphics.HCENTER | Graphics.BOTTOM);

			rect.top = 0;
			rect.bottom = imgTouxiang_Da.getHeight();
			w = imgTouxiang_Da.getWidth() / 6;
			rect.left = (right - 1) * w;
			rect.right = right * w;
			GT_BitBlt(g, (SCREEN_WIDTH >> 2) * 3, HALF_HEIGHT + (FRAMEHEIGHT >> 1) - 5,
					imgTouxiang_Da, rect, 0, 0, Graphics.HCENTER | Graphics.BOTTOM);

		}

	}

	@Override
	public void clear() {
		
		// Only this screen's own references are dropped; PlayScreen.imgTouxiang_Xiao is left as it
		// is.
		imgWin = null;
		imgLose = null;
		imgVs = null;
		imgDeuce = null;
		imgTouxiang_Da = null;
	}
}
