/*
 * Shows an animated loading screen for a fixed time, then replaces itself with a new PlayScreen.
 * init records the start time, loads three images and caches both sprite sheets' sizes in static
 * fields that paint relies on, so init must run before the first paint. update only checks elapsed
 * game time, while paint drives the animation by counting its own calls.
 */
package game.screen;

import com.gt.game.bf2.R;

import game.GameConst;
import game.engine._RECT;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingScreen extends BaseScreen {

	private static final int LOGO_REST_TIME = 3000;

	private int startTime;

	private Image imgBg;
	private Image imgLoading_1;
	private Image imgLoading_2;
	private int frames = 0;
	private int frm = 0;

	private static int LOADING1_HEIGHT;
	private static int LOADING1_WIDTH;

	private static int LOADING2_HEIGHT;
	private static int LOADING2_WIDTH;

	public LoadingScreen() {
		super(GameConst.SCREEN_LOADING);
	}

	@Override
	public void init() {
		frames = 0;
		frm = 0;

		startTime = canvas.getGameTime();
		imgBg = canvas.loadImage("bg.png");

		imgLoading_1 = canvas.loadImage("loading_1.png");

		imgLoading_2 = canvas.loadImage("loading_2.png");

		LOADING1_WIDTH = imgLoading_1.getWidth();
		LOADING1_HEIGHT = imgLoading_1.getHeight();

		LOADING2_WIDTH = imgLoading_2.getWidth();
		LOADING2_HEIGHT = imgLoading_2.getHeight();

	}

	@Override
	public void update() {
		if (canvas.getGameTime() - startTime > LOGO_REST_TIME) {
			canvas.transScreen(new PlayScreen());
		}
	}

	@Override
	public void paint(Graphics g) {
		_RECT rect = new _RECT(0, 0, LOADING1_WIDTH, LOADING1_HEIGHT);
		// frm is compared before its increment, so frames advances on every fourth paint and
		// cycles through 0..19. frames % 4 then turns the sprite by 0, 270, 180 and 90 degrees in
		// turn.
		if (frm++ == 3) {
			frm = 0;
			frames++;
			if (frames == 20) {
				frames = 0;
			}
		}

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getPlayCanvas().getWidth(), getPlayCanvas().getHeight());

		Sys_Draw_Image(g, imgBg, 0, 0, 20);

		switch (frames % 4) {
		case 0:

			GT_BitBlt(g, HALF_WIDTH, SCREEN_HEIGHT * 3 / 8, imgLoading_1, rect, 0, 0, 3);
			break;
		case 1:

			GT_BitBlt(g, HALF_WIDTH, SCREEN_HEIGHT * 3 / 8, imgLoading_1, rect, BLT_ROTATE270, 0, 3);
			break;
		case 2:

			GT_BitBlt(g, HALF_WIDTH, SCREEN_HEIGHT * 3 / 8, imgLoading_1, rect, BLT_ROTATE180, 0, 3);
			break;
		case 3:

			GT_BitBlt(g, HALF_WIDTH, SCREEN_HEIGHT * 3 / 8, imgLoading_1, rect, BLT_ROTATE90, 0, 3);
			break;
		}

		for (int loop = 0; loop < 6; loop++) {
			// imgLoading_2 is cut into six equal columns, and cell loop shows column (frames + 6 -
			// loop) % 6, where the +6 keeps the operand non-negative. At frames 2, cells 0..3 show
			// columns 2, 1, 0 and 5, and each cell is drawn centred (anchor 3), 5/24 of the sheet
			// width after the previous one.
			g.drawRegion(imgLoading_2, LOADING2_WIDTH / 6 * ((frames + 6 - loop) % 6), 0, LOADING2_WIDTH / 6, LOADING2_HEIGHT, 0, HALF_WIDTH
					- (LOADING2_WIDTH * 15) / 24 + LOADING2_WIDTH * 5 / 24 * loop, (SCREEN_HEIGHT - SCREEN_HEIGHT * 3 / 8),
					3);
		}

		Draw_String_spec(g, R.string.STR_LOADING, HALF_WIDTH, SCREEN_HEIGHT - SCREEN_HEIGHT / 4, GT_COLOR_WHITE,
				33);
	}

	@Override
	public void clear() {
		imgBg = null;
		imgLoading_1 = null;
		imgLoading_2 = null;
	}

}
