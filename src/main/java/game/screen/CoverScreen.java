/*
 * Title screen that shows the background, a locale-specific logo, cover art and an inner logo,
 * with a blinking prompt near the bottom. Releasing key code 16 or tapping anywhere on the screen
 * moves to screen 4.
 */
package game.screen;

import game.GameConst;

import com.gt.game.bf2.R;

import java.util.Locale;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CoverScreen extends BaseScreen {

	private Image imgBg,imgLogo,imgFengMian,img2009_3gt,img_Lisence;
	private int frames=0;

	public CoverScreen() {
		super(GameConst.SCREEN_COVER);
	}
	public void init() {
		imgBg= canvas.loadImage("bg.png");
		// Only the logo depends on locale: simplified Chinese, Taiwan, Japan, or the English image
		// for any other locale.
		if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)){
			imgLogo=canvas.loadImage("logo.png");		
		}
		else if (Locale.getDefault().equals(Locale.TAIWAN)){
			imgLogo=canvas.loadImage("logo_tc.png");		
		}
		else if (Locale.getDefault().equals(Locale.JAPAN)){
			imgLogo=canvas.loadImage("logo_jp.png");		
		}
		else{
			imgLogo=canvas.loadImage("logo_en.png");		
		}
		imgFengMian= canvas.loadImage("fengmian.png");
		img2009_3gt=canvas.loadImage("logo_inside.png");
		return;
	}
	public void update(){
		if (canvas.onKeyReleased(GTKEY_SELECT)||canvas.onPointerReleased(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT))
			Blqii_a_Trans_Screen(GameConst.SCREEN_MAIN);
	}
	public void paint(Graphics g){

		// frames cycles 0 to 7 once per paint, so the prompt's blink rate follows the paint rate.
		frames++;
		if (frames>=8) frames=0;
		Sys_Draw_Image(g, imgBg, 0, 0, Graphics.TOP|Graphics.LEFT);
		Sys_Draw_Image(g, imgLogo, HALF_WIDTH, 5, Graphics.HCENTER
				|Graphics.TOP);
		Sys_Draw_Image(g, imgFengMian, HALF_WIDTH, SCREEN_HEIGHT, Graphics.HCENTER|Graphics.BOTTOM);
		Sys_Draw_Image(g, img2009_3gt, HALF_WIDTH, SCREEN_HEIGHT-15, Graphics.HCENTER|Graphics.VCENTER);
		// The prompt is drawn in the four paints where frames is 0 to 3 and hidden in the other
		// four, centred from its measured width at four fifths of the height.
		if (frames%8<4)
			Common_Strock_String(g, R.string.STR_NEXT,(SCREEN_WIDTH-Common_Get_String_Width(R.string.STR_NEXT))>>1, SCREEN_HEIGHT-SCREEN_HEIGHT/5, GT_COLOR_WHITE, GT_COLOR_BLACK);

	}
	/**
	 * Releases the images; init reloads them.
	 */
	public void clear() {
		imgBg=null;
		imgLogo=null;
		imgFengMian=null;
		img2009_3gt=null;
		img_Lisence=null;

	}


}
