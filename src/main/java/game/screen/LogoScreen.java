/*
 * Shows gt.png centred on white for 2500 game-time units. It then initialises sound once, switches
 * to screen id 4 (the id MainMenuScreen passes to its superclass) and plays sound 0 if sound is
 * on.
 */
package game.screen;

import game.GameConst;
import game.engine.Global;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LogoScreen extends BaseScreen {

	private static final int LOGO_REST_TIME = 2500;
	private boolean sound_inited = false;
	private int startTime;

	private Image imgLogo;

	public LogoScreen() {
		super(GameConst.SCREEN_SHOW_LOGO);
	}

	@Override
	public void init() {
		startTime = getPlayCanvas().getGameTime();
		imgLogo = canvas.loadImage("gt.png");
	}

	@Override
	public void update() {
		if (canvas.getGameTime() - startTime > LOGO_REST_TIME) {
			// sound_inited limits Init_Sound to one call, even though update keeps running this
			// branch after the time has passed.
			if (!sound_inited) {
				canvas.Init_Sound();
				sound_inited = true;
			}
			Blqii_a_Trans_Screen(GameConst.SCREEN_MAIN);
			if (canvas.sound_on) {
				Sys_Play_Sound(GameConst.SND_BGM, true);
			}
		}
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getPlayCanvas().getWidth(), getPlayCanvas().getHeight());
		g.drawImage(imgLogo, Global.screenWidth >> 1, Global.screenHeight >> 1,
				3);
	}

	@Override
	public void clear() {
		imgLogo = null;
	}

}
