/*
 * Shared base for the game's screens: every constructor refreshes one static canvas reference, and
 * drawing, text, sound, input, screen switching and link calls are routed through that canvas and
 * its bs service. getGameScreen builds a screen from an id, and the static screen helpers hand it
 * to the canvas to switch to, append or remove. Text helpers fetch strings from the activity's
 * resources by id and draw them, usually with a one-pixel outline drawn first at four offsets.
 * Wrapped text is split into lines and cached in static fields that every screen shares. A
 * per-instance fixed-point sine table drives the menu zoom pulse, and SendMsg packs game state
 * into a byte message for the peer.
 */
package game.screen;

import game.APP_VAR;
import game.BTService;
import game.BowlingCanvas;
import game.GameConst;
import game.GameGlobe;
import game.Size_Reforence_data;
import game.engine.GameScreen;
import game.engine.Global;
import game.menu;
import game.sys;
import game.util.Logger;
import game.util.Utility;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.GameActivity;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen extends GameScreen {

	/**
	 * Logger is looked up by the runtime class, so each subclass logs under its own class.
	 */
	protected Logger					logger					= Logger.getLogger(this.getClass());
	/**
	 * Shared by every screen and overwritten by each constructor from getPlayCanvas; static
	 * helpers such as Sys_Play_Sound, SendMsg and the screen switchers dereference it directly, so
	 * at least one screen must have been constructed before they are called.
	 */
	protected static BowlingCanvas	canvas	= null;

	public static final int	ANCHOR_HCENTER		= 1;
	public static final int	ANCHOR_VCENTER		= 2;
	/**
	 * Passed by Sys_Draw_Text as a Graphics anchor, where 17 is HCENTER | TOP.
	 */
	public static final int	ANCHOR_CENTER		= 17;
	public static final int	ANCHOR_RIGHT		= 8;
	public static final int	ANCHOR_BOTTOM		= 32;
	public static final int	ANCHOR_OPPOSITE	= 40;

	/**
	 * Each key code is a distinct single bit, so codes can be combined in one int mask;
	 * Check_Cmd_Pointer injects GTKEY_SOFT1 and GTKEY_SOFT2 as key releases when a soft command is
	 * tapped.
	 */
	public static final int	GTKEY_UP				= 1;
	public static final int	GTKEY_DOWN			= 2;
	public static final int	GTKEY_LEFT			= 4;
	public static final int	GTKEY_RIGHT			= 8;
	public static final int	GTKEY_SELECT		= 16;
	public static final int	GTKEY_SOFT1			= 32;
	public static final int	GTKEY_SOFT2			= 64;
	public static final int	GTKEY_STAR			= 256;
	public static final int	GTKEY_POUND			= 512;
	public static final int	GTKEY_NUM0			= 1024;
	public static final int	GTKEY_NUM1			= 2048;
	public static final int	GTKEY_NUM2			= 4096;
	public static final int	GTKEY_NUM3			= 8192;
	public static final int	GTKEY_NUM4			= 16384;
	public static final int	GTKEY_NUM5			= 32768;
	public static final int	GTKEY_NUM6			= 65536;
	public static final int	GTKEY_NUM7			= 131072;
	public static final int	GTKEY_NUM8			= 262144;
	public static final int	GTKEY_NUM9			= 524288;

	/**
	 * Frame period in milliseconds; DVAL and FRM convert between milliseconds and frames with it.
	 */
	public static final int	REFRESH_TIME	= 40;

	/**
	 * Layout numbers for Check_Cmd_Pointer: the extend range pads each soft-command hit box on
	 * every side, the margins place commands in from the screen or box edges, and the message box
	 * size positions the centred-box variant.
	 */
	public static final int	GQ2D_A_POINTER_EXTEND_RANGE	= 8;
	public static final int	GQ2D_A_CMD_MARGIN_SIDE			= 10;
	public static final int	GQ2D_A_CMD_MARGIN_BOTTOM		= 20;
	public static final int	GQ2D_A_SIZE_MSGBOX_WIDTH		= 180;
	public static final int	GQ2D_A_SIZE_MSGBOX_HEIGHT		= 160;

	/**
	 * Colour values are built once at class load through Utility.getColor.
	 */
	public static final int	GT_COLOR_WHITE	= Utility.getColor(255, 255, 255);
	public static final int	GT_COLOR_BLACK	= Utility.getColor(0, 0, 0);
	public static final int	GT_COLOR_RED	= Utility.getColor(255, 0, 0);
	public static final int	GT_COLOR_YELLOW	= Utility.getColor(255, 255, 0);
	public static final int	FONTFRAME_COLOR = Utility.getColor(10,128,164);
	
	/**
	 * Copied from Global when the class loads and never refreshed here; Sys_Has_Pointer_Released
	 * and Sys_Has_Pointer_Pressed use them as the full-screen hit area.
	 */
	public static int	SCREEN_WIDTH = Global.screenWidth;
	public static int	SCREEN_HEIGHT = Global.screenHeight;

	/**
	 * Set by every constructor from the height of the inherited fontNormal.
	 */
	public static int	FONTSIZE;
	
	public static final int	FONT_SIZEB		= Size_Reforence_data.FONT_SIZEB;
	public static final int	FONT_NORMAL		= Size_Reforence_data.FONT_NORMAL;
	/**
	 * A quarter more than the normal font size, using integer division: a size of 16 gives 16 + 4
	 * = 20.
	 */
	public static final int	INFO_LINE_SPACE	= FONT_NORMAL + FONT_NORMAL / 4;
	public static final int	PARAM_DATA		= Size_Reforence_data.PARAM_DATA;	
	/**
	 * Halved with a right shift and computed once at class load; an odd height such as 321 gives
	 * 160.
	 */
	public static final int	HALF_HEIGHT				= Global.screenHeight >> 1;
	public static final int	HALF_WIDTH				= Global.screenWidth >> 1;
	
	// sine lookup table, one entry per degree, scaled by 4096
	int[] GT_Sin_Table;
	/**
	 * Fills this instance's sine table, stores the play canvas in the shared static field, and
	 * records the normal font height in FONTSIZE. getGameScreen constructs a new screen on every
	 * switch, so each switch rebuilds the table and refreshes canvas.
	 */
	public BaseScreen(int screenId) {
		super(screenId);
		
		// Index 0 is never assigned and keeps the int array default of 0; GT_Sin wraps every angle
		// into 0..359 before reading.
		this.GT_Sin_Table=new int[360];
		GT_Sin_Table[1]=71;
		GT_Sin_Table[2]=142;
		GT_Sin_Table[3]=214;
		GT_Sin_Table[4]=285;
		GT_Sin_Table[5]=356;
		GT_Sin_Table[6]=428;
		GT_Sin_Table[7]=499;
		GT_Sin_Table[8]=570;
		GT_Sin_Table[9]=640;
		GT_Sin_Table[10]=711;
		GT_Sin_Table[11]=781;
		GT_Sin_Table[12]=851;
		GT_Sin_Table[13]=921;
		GT_Sin_Table[14]=990;
		GT_Sin_Table[15]=1060;
		GT_Sin_Table[16]=1129;
		GT_Sin_Table[17]=1197;
		GT_Sin_Table[18]=1265;
		GT_Sin_Table[19]=1333;
		GT_Sin_Table[20]=1400;
		GT_Sin_Table[21]=1467;
		GT_Sin_Table[22]=1534;
		GT_Sin_Table[23]=1600;
		GT_Sin_Table[24]=1665;
		GT_Sin_Table[25]=1731;
		GT_Sin_Table[26]=1795;
		GT_Sin_Table[27]=1859;
		GT_Sin_Table[28]=1922;
		GT_Sin_Table[29]=1985;
		GT_Sin_Table[30]=2047;
		GT_Sin_Table[31]=2109;
		GT_Sin_Table[32]=2170;
		GT_Sin_Table[33]=2230;
		GT_Sin_Table[34]=2290;
		GT_Sin_Table[35]=2349;
		GT_Sin_Table[36]=2407;
		GT_Sin_Table[37]=2465;
		GT_Sin_Table[38]=2521;
		GT_Sin_Table[39]=2577;
		GT_Sin_Table[40]=2632;
		GT_Sin_Table[41]=2687;
		GT_Sin_Table[42]=2740;
		GT_Sin_Table[43]=2793;
		GT_Sin_Table[44]=2845;
		GT_Sin_Table[45]=2896;
		GT_Sin_Table[46]=2946;
		GT_Sin_Table[47]=2995;
		GT_Sin_Table[48]=3043;
		GT_Sin_Table[49]=3091;
		GT_Sin_Table[50]=3137;
		GT_Sin_Table[51]=3183;
		GT_Sin_Table[52]=3227;
		GT_Sin_Table[53]=3271;
		GT_Sin_Table[54]=3313;
		GT_Sin_Table[55]=3355;
		GT_Sin_Table[56]=3395;
		GT_Sin_Table[57]=3435;
		GT_Sin_Table[58]=3473;
		GT_Sin_Table[59]=3510;
		GT_Sin_Table[60]=3547;
		GT_Sin_Table[61]=3582;
		GT_Sin_Table[62]=3616;
		GT_Sin_Table[63]=3649;
		GT_Sin_Table[64]=3681;
		GT_Sin_Table[65]=3712;
		GT_Sin_Table[66]=3741;
		GT_Sin_Table[67]=3770;
		GT_Sin_Table[68]=3797;
		GT_Sin_Table[69]=3823;
		GT_Sin_Table[70]=3848;
		GT_Sin_Table[71]=3872;
		GT_Sin_Table[72]=3895;
		GT_Sin_Table[73]=3917;
		GT_Sin_Table[74]=3937;
		GT_Sin_Table[75]=3956;
		GT_Sin_Table[76]=3974;
		GT_Sin_Table[77]=3991;
		GT_Sin_Table[78]=4006;
		GT_Sin_Table[79]=4020;
		GT_Sin_Table[80]=4033;
		GT_Sin_Table[81]=4045;
		GT_Sin_Table[82]=4056;
		GT_Sin_Table[83]=4065;
		GT_Sin_Table[84]=4073;
		GT_Sin_Table[85]=4080;
		GT_Sin_Table[86]=4086;
		GT_Sin_Table[87]=4090;
		GT_Sin_Table[88]=4093;
		GT_Sin_Table[89]=4095;
		GT_Sin_Table[90]=4096;
		GT_Sin_Table[91]=4095;
		GT_Sin_Table[92]=4093;
		GT_Sin_Table[93]=4090;
		GT_Sin_Table[94]=4086;
		GT_Sin_Table[95]=4080;
		GT_Sin_Table[96]=4073;
		GT_Sin_Table[97]=4065;
		GT_Sin_Table[98]=4056;
		GT_Sin_Table[99]=4045;
		GT_Sin_Table[100]=4033;
		GT_Sin_Table[101]=4020;
		GT_Sin_Table[102]=4006;
		GT_Sin_Table[103]=3991;
		GT_Sin_Table[104]=3974;
		GT_Sin_Table[105]=3956;
		GT_Sin_Table[106]=3937;
		GT_Sin_Table[107]=3917;
		GT_Sin_Table[108]=3895;
		GT_Sin_Table[109]=3872;
		GT_Sin_Table[110]=3848;
		GT_Sin_Table[111]=3823;
		GT_Sin_Table[112]=3797;
		GT_Sin_Table[113]=3770;
		GT_Sin_Table[114]=3741;
		GT_Sin_Table[115]=3712;
		GT_Sin_Table[116]=3681;
		GT_Sin_Table[117]=3649;
		GT_Sin_Table[118]=3616;
		GT_Sin_Table[119]=3582;
		GT_Sin_Table[120]=3547;
		GT_Sin_Table[121]=3510;
		GT_Sin_Table[122]=3473;
		GT_Sin_Table[123]=3435;
		GT_Sin_Table[124]=3395;
		GT_Sin_Table[125]=3355;
		GT_Sin_Table[126]=3313;
		GT_Sin_Table[127]=3271;
		GT_Sin_Table[128]=3227;
		GT_Sin_Table[129]=3183;
		GT_Sin_Table[130]=3137;
		GT_Sin_Table[131]=3091;
		GT_Sin_Table[132]=3043;
		GT_Sin_Table[133]=2995;
		GT_Sin_Table[134]=2946;
		GT_Sin_Table[135]=2896;
		GT_Sin_Table[136]=2845;
		GT_Sin_Table[137]=2793;
		GT_Sin_Table[138]=2740;
		GT_Sin_Table[139]=2687;
		GT_Sin_Table[140]=2632;
		GT_Sin_Table[141]=2577;
		GT_Sin_Table[142]=2521;
		GT_Sin_Table[143]=2465;
		GT_Sin_Table[144]=2407;
		GT_Sin_Table[145]=2349;
		GT_Sin_Table[146]=2290;
		GT_Sin_Table[147]=2230;
		GT_Sin_Table[148]=2170;
		GT_Sin_Table[149]=2109;
		GT_Sin_Table[150]=2048;
		GT_Sin_Table[151]=1985;
		GT_Sin_Table[152]=1922;
		GT_Sin_Table[153]=1859;
		GT_Sin_Table[154]=1795;
		GT_Sin_Table[155]=1731;
		GT_Sin_Table[156]=1665;
		GT_Sin_Table[157]=1600;
		GT_Sin_Table[158]=1534;
		GT_Sin_Table[159]=1467;
		GT_Sin_Table[160]=1400;
		GT_Sin_Table[161]=1333;
		GT_Sin_Table[162]=1265;
		GT_Sin_Table[163]=1197;
		GT_Sin_Table[164]=1129;
		GT_Sin_Table[165]=1060;
		GT_Sin_Table[166]=990;
		GT_Sin_Table[167]=921;
		GT_Sin_Table[168]=851;
		GT_Sin_Table[169]=781;
		GT_Sin_Table[170]=711;
		GT_Sin_Table[171]=640;
		GT_Sin_Table[172]=570;
		GT_Sin_Table[173]=499;
		GT_Sin_Table[174]=428;
		GT_Sin_Table[175]=356;
		GT_Sin_Table[176]=285;
		GT_Sin_Table[177]=214;
		GT_Sin_Table[178]=142;
		GT_Sin_Table[179]=71;
		GT_Sin_Table[180]=0;
		GT_Sin_Table[181]=-71;
		GT_Sin_Table[182]=-142;
		GT_Sin_Table[183]=-214;
		GT_Sin_Table[184]=-285;
		GT_Sin_Table[185]=-356;
		GT_Sin_Table[186]=-428;
		GT_Sin_Table[187]=-499;
		GT_Sin_Table[188]=-570;
		GT_Sin_Table[189]=-640;
		GT_Sin_Table[190]=-711;
		GT_Sin_Table[191]=-781;
		GT_Sin_Table[192]=-851;
		GT_Sin_Table[193]=-921;
		GT_Sin_Table[194]=-990;
		GT_Sin_Table[195]=-1060;
		GT_Sin_Table[196]=-1129;
		GT_Sin_Table[197]=-1197;
		GT_Sin_Table[198]=-1265;
		GT_Sin_Table[199]=-1333;
		GT_Sin_Table[200]=-1400;
		GT_Sin_Table[201]=-1467;
		GT_Sin_Table[202]=-1534;
		GT_Sin_Table[203]=-1600;
		GT_Sin_Table[204]=-1665;
		GT_Sin_Table[205]=-1731;
		GT_Sin_Table[206]=-1795;
		GT_Sin_Table[207]=-1859;
		GT_Sin_Table[208]=-1922;
		GT_Sin_Table[209]=-1985;
		GT_Sin_Table[210]=-2047;
		GT_Sin_Table[211]=-2109;
		GT_Sin_Table[212]=-2170;
		GT_Sin_Table[213]=-2230;
		GT_Sin_Table[214]=-2290;
		GT_Sin_Table[215]=-2349;
		GT_Sin_Table[216]=-2407;
		GT_Sin_Table[217]=-2465;
		GT_Sin_Table[218]=-2521;
		GT_Sin_Table[219]=-2577;
		GT_Sin_Table[220]=-2632;
		GT_Sin_Table[221]=-2687;
		GT_Sin_Table[222]=-2740;
		GT_Sin_Table[223]=-2793;
		GT_Sin_Table[224]=-2845;
		GT_Sin_Table[225]=-2896;
		GT_Sin_Table[226]=-2946;
		GT_Sin_Table[227]=-2995;
		GT_Sin_Table[228]=-3043;
		GT_Sin_Table[229]=-3091;
		GT_Sin_Table[230]=-3137;
		GT_Sin_Table[231]=-3183;
		GT_Sin_Table[232]=-3227;
		GT_Sin_Table[233]=-3271;
		GT_Sin_Table[234]=-3313;
		GT_Sin_Table[235]=-3355;
		GT_Sin_Table[236]=-3395;
		GT_Sin_Table[237]=-3435;
		GT_Sin_Table[238]=-3473;
		GT_Sin_Table[239]=-3510;
		GT_Sin_Table[240]=-3547;
		GT_Sin_Table[241]=-3582;
		GT_Sin_Table[242]=-3616;
		GT_Sin_Table[243]=-3649;
		GT_Sin_Table[244]=-3681;
		GT_Sin_Table[245]=-3712;
		GT_Sin_Table[246]=-3741;
		GT_Sin_Table[247]=-3770;
		GT_Sin_Table[248]=-3797;
		GT_Sin_Table[249]=-3823;
		GT_Sin_Table[250]=-3848;
		GT_Sin_Table[251]=-3872;
		GT_Sin_Table[252]=-3895;
		GT_Sin_Table[253]=-3917;
		GT_Sin_Table[254]=-3937;
		GT_Sin_Table[255]=-3956;
		GT_Sin_Table[256]=-3974;
		GT_Sin_Table[257]=-3991;
		GT_Sin_Table[258]=-4006;
		GT_Sin_Table[259]=-4020;
		GT_Sin_Table[260]=-4033;
		GT_Sin_Table[261]=-4045;
		GT_Sin_Table[262]=-4056;
		GT_Sin_Table[263]=-4065;
		GT_Sin_Table[264]=-4073;
		GT_Sin_Table[265]=-4080;
		GT_Sin_Table[266]=-4086;
		GT_Sin_Table[267]=-4090;
		GT_Sin_Table[268]=-4093;
		GT_Sin_Table[269]=-4095;
		GT_Sin_Table[270]=-4096;
		GT_Sin_Table[271]=-4095;
		GT_Sin_Table[272]=-4093;
		GT_Sin_Table[273]=-4090;
		GT_Sin_Table[274]=-4086;
		GT_Sin_Table[275]=-4080;
		GT_Sin_Table[276]=-4073;
		GT_Sin_Table[277]=-4065;
		GT_Sin_Table[278]=-4056;
		GT_Sin_Table[279]=-4045;
		GT_Sin_Table[280]=-4033;
		GT_Sin_Table[281]=-4020;
		GT_Sin_Table[282]=-4006;
		GT_Sin_Table[283]=-3991;
		GT_Sin_Table[284]=-3974;
		GT_Sin_Table[285]=-3956;
		GT_Sin_Table[286]=-3937;
		GT_Sin_Table[287]=-3917;
		GT_Sin_Table[288]=-3895;
		GT_Sin_Table[289]=-3872;
		GT_Sin_Table[290]=-3848;
		GT_Sin_Table[291]=-3823;
		GT_Sin_Table[292]=-3797;
		GT_Sin_Table[293]=-3770;
		GT_Sin_Table[294]=-3741;
		GT_Sin_Table[295]=-3712;
		GT_Sin_Table[296]=-3681;
		GT_Sin_Table[297]=-3649;
		GT_Sin_Table[298]=-3616;
		GT_Sin_Table[299]=-3582;
		GT_Sin_Table[300]=-3547;
		GT_Sin_Table[301]=-3510;
		GT_Sin_Table[302]=-3473;
		GT_Sin_Table[303]=-3435;
		GT_Sin_Table[304]=-3395;
		GT_Sin_Table[305]=-3355;
		GT_Sin_Table[306]=-3313;
		GT_Sin_Table[307]=-3271;
		GT_Sin_Table[308]=-3227;
		GT_Sin_Table[309]=-3183;
		GT_Sin_Table[310]=-3137;
		GT_Sin_Table[311]=-3091;
		GT_Sin_Table[312]=-3043;
		GT_Sin_Table[313]=-2995;
		GT_Sin_Table[314]=-2946;
		GT_Sin_Table[315]=-2896;
		GT_Sin_Table[316]=-2845;
		GT_Sin_Table[317]=-2793;
		GT_Sin_Table[318]=-2740;
		GT_Sin_Table[319]=-2687;
		GT_Sin_Table[320]=-2632;
		GT_Sin_Table[321]=-2577;
		GT_Sin_Table[322]=-2521;
		GT_Sin_Table[323]=-2465;
		GT_Sin_Table[324]=-2407;
		GT_Sin_Table[325]=-2349;
		GT_Sin_Table[326]=-2290;
		GT_Sin_Table[327]=-2230;
		GT_Sin_Table[328]=-2170;
		GT_Sin_Table[329]=-2109;
		GT_Sin_Table[330]=-2048;
		GT_Sin_Table[331]=-1985;
		GT_Sin_Table[332]=-1922;
		GT_Sin_Table[333]=-1859;
		GT_Sin_Table[334]=-1795;
		GT_Sin_Table[335]=-1731;
		GT_Sin_Table[336]=-1665;
		GT_Sin_Table[337]=-1600;
		GT_Sin_Table[338]=-1534;
		GT_Sin_Table[339]=-1467;
		GT_Sin_Table[340]=-1400;
		GT_Sin_Table[341]=-1333;
		GT_Sin_Table[342]=-1265;
		GT_Sin_Table[343]=-1197;
		GT_Sin_Table[344]=-1129;
		GT_Sin_Table[345]=-1060;
		GT_Sin_Table[346]=-990;
		GT_Sin_Table[347]=-921;
		GT_Sin_Table[348]=-851;
		GT_Sin_Table[349]=-781;
		GT_Sin_Table[350]=-711;
		GT_Sin_Table[351]=-640;
		GT_Sin_Table[352]=-570;
		GT_Sin_Table[353]=-499;
		GT_Sin_Table[354]=-428;
		GT_Sin_Table[355]=-356;
		GT_Sin_Table[356]=-285;
		GT_Sin_Table[357]=-214;
		GT_Sin_Table[358]=-142;
		GT_Sin_Table[359]=-71;

		// The cast requires the play canvas to be a BowlingCanvas. canvas is overwritten even when
		// the result is null; in that case service creation is skipped.
		canvas = (BowlingCanvas) getPlayCanvas();
		if (canvas != null && canvas.bs == null) {
			// The service is created only when the canvas has none yet, so later screens reuse the
			// same bs instance.
			canvas.bs = new BTService("fa87c0d0-afac-11de-8a39-0800200c9a66", 2);
		}
		APP_VAR.get_app_var();
		FONTSIZE = fontNormal.getHeight();
	}

	public boolean	IsFirst_Check	= true;
	public boolean	Is_gameMenu_in	= false;

	/**
	 * Scratch field that Common_Strock_Num reuses for the decimal text of the number being drawn.
	 */
	private String	strock_tmp;

	public static final int	MSGBOX_TYPE_YELLOW		= 0;
	public static final int	MSGBOX_TYPE_BLACK		= 1;
	public static final int	REQUEST_END_TURN		= 20;
	public static boolean	Item_in_Mainmenu		= false;
	/**
	 * Minimum gap in milliseconds before Sys_Play_Sound will restart the same sound id.
	 */
	static final int		PLAY_SOUND_MIN_TIME_SAPCE	= 1000;//ms
	/**
	 * Zero means this class has not played a sound yet; Sys_Play_Sound treats that as its
	 * first-call case.
	 */
	private static long	last_play_sound_time;
	private static int	last_play_sound_Id		= 0;

	/**
	 * Supplies label widths to Check_Cmd_Pointer for sizing hit boxes; this base version returns 0
	 * for every id, so unless a subclass overrides it, each box is only the padding wide.
	 */
	public int getStringWidth(int string_id)  {
		return 0;
	}
	/**
	 * Turns a pointer release over the left or right soft command into a GTKEY_SOFT1 or
	 * GTKEY_SOFT2 key release on the canvas. With bottom true the boxes sit in the bottom screen
	 * corners; otherwise they sit inside a 180 by 160 box centred on screen. Each box is the label
	 * width and font height grown by 8 pixels on every side, and both boxes are tested on every
	 * call.
	 */
	public void Check_Cmd_Pointer(boolean bottom, int left_cmd, int right_cmd) {

		int cmd_width, fontHeigh = fontNormal.getHeight();

		if (bottom) {
			cmd_width = getStringWidth(left_cmd);

			if (canvas.onPointerReleased(GQ2D_A_CMD_MARGIN_SIDE - GQ2D_A_POINTER_EXTEND_RANGE, Global.screenHeight - GQ2D_A_CMD_MARGIN_BOTTOM - GQ2D_A_POINTER_EXTEND_RANGE, cmd_width + 2 * GQ2D_A_POINTER_EXTEND_RANGE,
					fontHeigh + 2 * GQ2D_A_POINTER_EXTEND_RANGE)) {
				canvas.mixKeyReleased(GTKEY_SOFT1);
			}

			cmd_width = getStringWidth(right_cmd);

			// The right command is right-aligned: its box starts at screen width minus side
			// margin, label width and padding, e.g. 240 - 10 - 0 - 8 = 222 for a zero-width label
			// on a 240-wide screen.
			if (canvas.onPointerReleased(Global.screenWidth - GQ2D_A_CMD_MARGIN_SIDE - cmd_width - GQ2D_A_POINTER_EXTEND_RANGE, Global.screenHeight - GQ2D_A_CMD_MARGIN_BOTTOM - GQ2D_A_POINTER_EXTEND_RANGE, cmd_width + 2
					* GQ2D_A_POINTER_EXTEND_RANGE, fontHeigh + 2 * GQ2D_A_POINTER_EXTEND_RANGE)) {
				canvas.mixKeyReleased(GTKEY_SOFT2);
			}
		} else {
			cmd_width = getStringWidth(left_cmd);

			// Centred-box variant: on a 240 by 320 screen the box spans x 30..210 and y 80..240,
			// so the left command box starts at x 30 + 10 - 8 = 32 and y 240 - 20 - 8 = 212.
			if (canvas.onPointerReleased(((Global.screenWidth - GQ2D_A_SIZE_MSGBOX_WIDTH) >> 1) + GQ2D_A_CMD_MARGIN_SIDE - GQ2D_A_POINTER_EXTEND_RANGE,
					((Global.screenHeight + GQ2D_A_SIZE_MSGBOX_HEIGHT) >> 1) - GQ2D_A_CMD_MARGIN_BOTTOM - GQ2D_A_POINTER_EXTEND_RANGE,
					cmd_width + 2 * GQ2D_A_POINTER_EXTEND_RANGE, fontHeigh + 2 * GQ2D_A_POINTER_EXTEND_RANGE)) {
				canvas.mixKeyReleased(GTKEY_SOFT1);
			}

			cmd_width = getStringWidth(right_cmd);

			if (canvas.onPointerReleased(((Global.screenWidth + GQ2D_A_SIZE_MSGBOX_WIDTH) >> 1) - GQ2D_A_CMD_MARGIN_SIDE - cmd_width - GQ2D_A_POINTER_EXTEND_RANGE,
					((Global.screenHeight + GQ2D_A_SIZE_MSGBOX_HEIGHT) >> 1) - GQ2D_A_CMD_MARGIN_BOTTOM - GQ2D_A_POINTER_EXTEND_RANGE,
					cmd_width + 2 * GQ2D_A_POINTER_EXTEND_RANGE, fontHeigh + 2 * GQ2D_A_POINTER_EXTEND_RANGE)) {
				canvas.mixKeyReleased(GTKEY_SOFT2);
			}
		}
	}

	/**
	 * Draws string str_id with a one-pixel outline. The text is drawn in outline_color shifted
	 * left, right, up and down, then once in color on top at the exact position. It uses a plain
	 * system font at FONT_NORMAL size with a top-left anchor, and restores the Graphics colour and
	 * font afterwards so the caller's state is unchanged.
	 */
	public void Common_Strock_String(Graphics g, int str_id, int x, int y, int color, int outline_color) {
		int old_color = g.getColor();
		Font old_font = g.getFont();
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL);
		g.setFont(font);
		g.setColor(outline_color);
		g.drawString(getString(str_id), x - 1, y, Graphics.LEFT | Graphics.TOP);
		g.drawString(getString(str_id), x + 1, y, Graphics.LEFT | Graphics.TOP);
		g.drawString(getString(str_id), x, y - 1, Graphics.LEFT | Graphics.TOP);
		g.drawString(getString(str_id), x, y + 1, Graphics.LEFT | Graphics.TOP);

		g.setColor(color);
		g.drawString(getString(str_id), x, y, Graphics.LEFT | Graphics.TOP);
		g.setColor(old_color);
		g.setFont(old_font);
	}

	/**
	 * Same five-pass outline, but with a font supplied by the caller, which is swapped back out
	 * afterwards.
	 */
	public void Common_Strock_String(Graphics g, int str_id, int x, int y, int color, int outline_color, Font font) {
		int old_color = g.getColor();
		Font old_font = g.getFont();
		g.setColor(outline_color);
		g.setFont(font);
		g.drawString(getString(str_id), x - 1, y, Graphics.LEFT | Graphics.TOP);
		g.drawString(getString(str_id), x + 1, y, Graphics.LEFT | Graphics.TOP);
		g.drawString(getString(str_id), x, y - 1, Graphics.LEFT | Graphics.TOP);
		g.drawString(getString(str_id), x, y + 1, Graphics.LEFT | Graphics.TOP);

		g.setColor(color);
		g.drawString(getString(str_id), x, y, Graphics.LEFT | Graphics.TOP);
		g.setColor(old_color);
		g.setFont(old_font);
	}

	/**
	 * The caller's anchor is applied to all five passes, so the outline stays aligned around the
	 * text for any anchor.
	 */
	public void Common_Strock_String(Graphics g, int str_id, int x, int y, int color, int outline_color, int anchor) {
		int old_color = g.getColor();
		Font old_font = g.getFont();
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL);
		g.setFont(font);
		g.setColor(outline_color);
		g.drawString(getString(str_id), x - 1, y, anchor);
		g.drawString(getString(str_id), x + 1, y, anchor);
		g.drawString(getString(str_id), x, y - 1, anchor);
		g.drawString(getString(str_id), x, y + 1, anchor);

		g.setColor(color);
		g.drawString(getString(str_id), x, y, anchor);
		g.setColor(old_color);
		g.setFont(old_font);
	}

	/**
	 * @category 图形相关函数
	 * @describe g => 图形上下文; str_id => 起始字符串ID; line_count => 行数; line_space => 行间距;
	 *           x => x坐标; y => y坐标; color => 文本颜色; outline_color => 描边颜色; return => 无
	 * 
	 * */
	public void Sys_Draw_Text(Graphics g, int str_id, int line_count, int line_space, int x, int y, int color, int outline_color) {

		// Draws line_count consecutive string ids starting at str_id, stepping y by line_space.
		// For example, str_id 100, 3 lines and spacing 20 draws ids 100, 101 and 102 at y, y + 20
		// and y + 40, each horizontally centred on x.
		for (int loop = 0; loop < line_count; loop++) {

			Common_Strock_String(g, (str_id + loop), x, y + loop * line_space, color, outline_color, ANCHOR_CENTER);
		}
	}

	/**
	 * Same five-pass outline as Common_Strock_String, applied to the decimal text of num, top-left
	 * anchored.
	 */
	public void Common_Strock_Num(Graphics g, int num, int x, int y, int color, int outline_color) {
		strock_tmp = String.valueOf(num);

		int old_color = g.getColor();
		Font old_font = g.getFont();
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL);
		g.setFont(font);
		g.setColor(outline_color);
		g.drawString(strock_tmp, x - 1, y, Graphics.LEFT | Graphics.TOP);
		g.drawString(strock_tmp, x + 1, y, Graphics.LEFT | Graphics.TOP);
		g.drawString(strock_tmp, x, y - 1, Graphics.LEFT | Graphics.TOP);
		g.drawString(strock_tmp, x, y + 1, Graphics.LEFT | Graphics.TOP);

		g.setColor(color);
		g.drawString(strock_tmp, x, y, Graphics.LEFT | Graphics.TOP);
		g.setColor(old_color);
		g.setFont(old_font);
	}

	/**
	 * Anchored variant of the outlined number; the anchor applies to every pass.
	 */
	public void Common_Strock_Num(Graphics g, int num, int x, int y, int color, int outline_color, int anchor) {
		strock_tmp = String.valueOf(num);

		int old_color = g.getColor();
		Font old_font = g.getFont();
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL);
		g.setFont(font);
		g.setColor(outline_color);
		g.drawString(strock_tmp, x - 1, y, anchor);
		g.drawString(strock_tmp, x + 1, y, anchor);
		g.drawString(strock_tmp, x, y - 1, anchor);
		g.drawString(strock_tmp, x, y + 1, anchor);

		g.setColor(color);
		g.drawString(strock_tmp, x, y, anchor);
		g.setColor(old_color);
		g.setFont(old_font);
	}

	/**
	 * @category 图形相关函数
	 * @describe g => 图形上下文; number => 数值; x => x坐标; y => y坐标; length => 格式化长度;
	 *           fill => 补位字符; anchor => 锚点; return => 无
	 * 
	 * */
	public void Sys_Draw_Number_Format(Graphics g, int number, int x, int y, int length, char fill, int anchor, int text_color, boolean border, int border_color) {
		// Draws the plain decimal form of number through the anchored outlined-number helper.
		Common_Strock_Num(g, number, x, y, text_color, border_color, anchor);
	}

	/**
	 * @category 图形相关函数
	 * @describe g => 图形上下文; number => 数值; x => x坐标; y => y坐标; length => 格式化长度;
	 *           anchor => 锚点; img_id => 图像ID; font_width => 字体宽度; number_width => 数字的宽度;
	 *           return => 无
	 * 
	 * */
	public void Sys_Draw_Image_Number(Graphics g, int number, int x, int y, int length, int anchor, Image img_id, int font_width, int number_width) {

		// A non-positive length means the number sets its own width: digits are counted by
		// repeated division by 10, so 305 gives 3. Zero yields no digits and is forced to 1, so a
		// single 0 is drawn.
		if (length <= 0) {

			length = 0;

			int n = number;

			while (n > 0) {
				n /= 10;
				length++;
			}

			if (length == 0) {
				length = 1;
			}
		}

		int w = number_width * length;
		int h = img_id.getHeight();
		// Digits are drawn right to left, peeling off the lowest digit each step; the source x in
		// the image strip is font_width times the digit. For 305 with length 3 and number_width 10
		// at x 0, the digits 5, 0 and 3 land at x 20, 10 and 0. With length 4 the extra step draws
		// a leading 0 at x 0.
		for (int drawX = x + w - number_width; drawX >= x; drawX -= number_width) {
			g.drawRegion(img_id, font_width * (number % 10), 0, font_width, h, 0, drawX, y, anchor);
			number /= 10;
		}
	}

	/**
	 * @category 图形相关函数
	 * @describe g => 图形上下文; image_id => 图像; x => 屏幕坐标X; y => 屏幕坐标Y;
	 *           anchor => 锚点; return => 无
	 * 
	 * */
	public void Sys_Draw_Image_Ex(Graphics g, Image image_id, int x, int y, int anchor) {
		g.drawImage(image_id, x, y, anchor);
	}

	/**
	 * @category 图形相关函数
	 * @describe g => 图形上下文; img_id => 图像ID; dest_x => 屏幕坐标X; dest_y => 屏幕坐标Y;
	 *           src_x => 图像坐标X; src_y => 图像坐标Y; width => 宽度; height => 高度;
	 *           anchor => 锚点; return => 无
	 * 
	 * */
	public void Sys_Draw_Region_Ex(Graphics g, Image img_id, int dest_x, int dest_y, int src_x, int src_y, int width, int height, int anchor) {
		// Transform 0 copies the region without rotation or mirroring.
		g.drawRegion(img_id, src_x, src_y, width, height, 0, dest_x, dest_y, anchor);
	}

	/**
	 * @category 图形相关函数
	 * @describe r => 红色; g => 绿色; b => 蓝色; return => 颜色值
	 * 
	 * */
	public int GT_RGB(int r, int g, int b) {
		return Utility.getColor(r, g, b);
	}

	/**
	 * Looks up a string by resource id through the running activity; every text helper in this
	 * class goes through this method.
	 */
	public String getString(int string_id) {
		return GameActivity.myActivity.getString(string_id);
	}

	public String[] getStringArray(int array_id) {
		return GameActivity.myActivity.getResources().getStringArray(array_id);
	}

	/**
	 * Measures with a newly created FONT_NORMAL system font and also stores that font in the
	 * inherited fontNormal field, so later users of fontNormal see this font.
	 */
	public int Common_Get_String_Width(int string_id) {
		fontNormal = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL);
		return fontNormal.stringWidth(getString(string_id));
	}

	public int Common_Get_String_Width(int string_id, Font font) {
		return font.stringWidth(getString(string_id));
	}

	/**
	 * @category 图形相关函数
	 * @describe g => 图形上下文; str_id => 字符串ID; x => x坐标; y => y坐标; color => 颜色; return
	 *           => 无
	 * 
	 * */
	public void Draw_String(Graphics g, int str_id, int x, int y, int color) {

		// Only the font is put back afterwards; the colour stays as set here.
		Font old_font = g.getFont();
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL);
		g.setFont(font);
		g.setColor(color);
		g.drawString(getString(str_id), x, y, Graphics.LEFT | Graphics.TOP);
		g.setFont(old_font);
	}

	public void Draw_String(Graphics g, int str_id, int x, int y, int color, Font font) {

		Font old_font = g.getFont();
		g.setColor(color);
		g.setFont(font);
		g.drawString(getString(str_id), x, y, Graphics.LEFT | Graphics.TOP);
		g.setFont(old_font);
	}

	/**
	 * Like Draw_String, but uses the caller's anchor instead of top-left.
	 */
	public void Draw_String_spec(Graphics g, int str_id, int x, int y, int color, int anchor) {

		Font old_font = g.getFont();
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL);
		g.setFont(font);
		g.setColor(color);
		g.drawString(getString(str_id), x, y, anchor);
		g.setFont(old_font);
	}

	/**
	 * @category 图形相关函数
	 * @describe g => 图形上下文; str_id => 字符串ID; x => x坐标; y => y坐标; color => 颜色; return
	 *           => 无
	 * 
	 * */
	public void Sys_Draw_String(Graphics g, int str_id, int x, int y, int color) {

		// Same steps as the five-argument Draw_String: the colour stays changed and the font is
		// restored.
		Font old_font = g.getFont();
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Size_Reforence_data.FONT_NORMAL);
		g.setFont(font);
		g.setColor(color);
		g.drawString(getString(str_id), x, y, Graphics.LEFT | Graphics.TOP);
		g.setFont(old_font);
	}

	/**
	 * @category 图形相关函数
	 * @describe g => 图形上下文; str_id => 字符串ID; x => x坐标; y => y坐标; hspace => 行间距;
	 *           anchor => 锚点; text_color => 文本颜色; border => 是否有边框; border_color =>
	 *           边框颜色; return => 无
	 * 
	 * */
	public void Sys_Draw_String(Graphics g, int str_id, int x, int y, int hspace, int anchor, int text_color, boolean border, int border_color) {

		Common_Strock_String(g, str_id, x, y, text_color, border_color, anchor);
	}

	/**
	 * @category 图形相关函数
	 * @describe g => 图形上下文; img => 图像ID; x => x坐标; y => y坐标; anchor => 锚点; return
	 *           => 无
	 * 
	 * */
	public void Sys_Draw_Image_Spec(Graphics g, Image img, int x, int y, int anchor) {
		// A null image is skipped and never reaches drawImage.
		if (img == null) {
			return;
		}
		g.drawImage(img, x, y, anchor);
	}

	public void Sys_Draw_Image(Graphics g, Image img, int x, int y, int anchor) {
		Sys_Draw_Image_Spec(g, img, x, y, anchor);
	}

	/**
	 * Negative angles are raised by whole turns and larger ones wrapped with modulo, so any int
	 * maps to 0..359. GT_Sin(-30) reads index 330, giving -2048, and GT_Sin(450) reads index 90,
	 * giving 4096. Very negative angles take one loop pass per 360 degrees.
	 */
	public int GT_Sin(int degree) {

		while (degree < 0) {
			degree += 360;
		}

		return GT_Sin_Table[degree % 360];
	}

	/**
	 * Cosine is the sine shifted by a quarter turn: GT_Cos(0) reads index 90, giving 4096.
	 */
	public int GT_Cos(int degree) {
		return GT_Sin(degree + 90);
	}

	/**
	 * Returns the shared menu animation to its start state: no focus, two pulse cycles remaining,
	 * angle 0 and zoom 1.
	 */
	public void Menu_Reset() {
		menu.focus = -1;
		menu.menuState = 2;
		menu.angle = 0;
		menu.zoom = 1.0f;
	}

	/**
	 * Called with the currently focused entry. A new focus resets the animation and records the
	 * focus, so the pulse starts on the next call. With an unchanged focus, each call advances the
	 * angle by 90 degrees, and each full turn uses up one cycle. From a reset, the animation
	 * settles on the eighth call with state 0 and zoom 1.
	 */
	public void Menu_Update(int focus) {
		if (focus != menu.focus) {// 生效菜单切换
			Menu_Reset();
			menu.focus = focus;
		} else if (menu.menuState != 0) {// 进入菜单属性变化
			menu.angle += 90;
			if (menu.angle >= 360) {
				menu.angle -= 360;		// 一个sin()周期
				menu.menuState--;		// 状态机往后推进1
			}

			if (menu.menuState == 0) {
				menu.zoom = 1.0f;
			} else {
				// Fixed point, with the sine scaled by 4096. With 2 cycles left at angle 90, n =
				// 4096 * 2 * 5 = 40960; shifting right by 12 gives 10, so zoom is 1.10. At 270 the
				// shift gives -10 and zoom 0.90; at 180 zoom is 1.0. The last cycle peaks at 1.05
				// and 0.95.
				int n = GT_Sin(menu.angle) * menu.menuState * 5;
				menu.zoom = (n >> 12) / 100.0f + 1.0f;
			}
		}
	}

	public float Menu_Get_Zoom() {
		return menu.zoom;
	}

	public void Sys_Draw_Frame(Image corner, Image outside, Image inside, int src_x, int src_y, int width, int height) {
	}

	/**
	 * Scales milliseconds by the 40 ms frame: DVAL(100) = 100 * 40 / 1000 = 4. Multiplying before
	 * the division keeps precision until the end, yet DVAL(10) still rounds down to 0.
	 */
	public static int DVAL(int t) {
		return t * REFRESH_TIME / 1000;
	}

	/**
	 * Converts milliseconds to whole frames, rounding down: FRM(1000) = 25 and FRM(30) = 0.
	 */
	public int FRM(int t) {
		return t / REFRESH_TIME;
	}

	/**
	 * When sound is on, plays through the shared canvas, passing 80 to Play_Sound. The first call
	 * plays immediately. After that, the same id is restarted only if more than 1000 ms have
	 * passed, so a repeat 500 ms later is dropped, while a different id stops the current sound
	 * and plays at once. bgm_playing is set before the throttle check, so a dropped repeat still
	 * sets it.
	 */
	public static void Sys_Play_Sound(int sound_id, boolean loop) {
		if(!GameGlobe.sound)
			return;
		APP_VAR.get_app_var().bgm_playing = true;
		long cur_time = System.currentTimeMillis();
		// The first-call branch does not call Stop_Sound first, unlike the later branch.
		if (last_play_sound_time == 0) {
			last_play_sound_time = System.currentTimeMillis();
			canvas.Play_Sound(sound_id,80,loop);
			last_play_sound_Id = sound_id;
			return;
		}
		if ((cur_time - last_play_sound_time > PLAY_SOUND_MIN_TIME_SAPCE) || last_play_sound_Id != sound_id) {
			canvas.Stop_Sound();
			canvas.Play_Sound(sound_id,80,loop);
			last_play_sound_Id = sound_id;
			last_play_sound_time = cur_time;
		}
	}

	/**
	 * Clears bgm_playing and stops the canvas sound but leaves the throttle fields untouched, so
	 * replaying the same id within 1000 ms after a stop is still dropped.
	 */
	public static void Sys_Stop_Sound() {
		APP_VAR.get_app_var().bgm_playing = false;
		canvas.Stop_Sound();
	}

	public void Sys_Save() {
		canvas.saveData();
	}

	/**
	 * @category 图形相关函数
	 * @describe g => 图形上下文; img_id => 图像ID; dest_x => 屏幕坐标X; dest_y => 屏幕坐标Y;
	 *           src_x => 图像坐标X; src_y => 图像坐标Y; width => 宽度; height => 高度;
	 *           anchor => 锚点; transparent => 是否使用透明色; transform =>效果值 return => 无
	 * 
	 * */
	public void Sys_Draw_Region(Graphics g, Image img_id, int dest_x, int dest_y, int src_x, int src_y, int width, int height, int anchor, boolean transparent, int transform) {
		// Like Sys_Draw_Region_Ex, except the caller's transform is passed to drawRegion.
		g.drawRegion(img_id, src_x, src_y, width, height, transform, dest_x, dest_y, anchor);
	}

	/**
	 * @category 更新功能相应函数
	 * @describe return => 无
	 * 
	 * */
	public void UpLoadJifen() {
	}

	/**
	 * @category 图形相关函数
	 * @describe g => 图形上下文; x => 屏幕坐标X; y => 屏幕坐标Y; width => 宽度; height => 高度;
	 *           color => 填充颜色; effect => 未使用; return => 无
	 * 
	 * */
	public void GT_Fill_Rect(Graphics g, int x, int y, int width, int height, int color, int effect) {
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}

	public void GT_Draw_Rect(Graphics g, int x, int y, int width, int height, int color) {
		g.setColor(color);
		g.drawRect(x, y, width, height);
	}

	/**
	 * Constructs a new screen for a GameConst screen id. An id with no case returns null, and the
	 * static helpers below pass that straight to the canvas. A new screen type needs a case here
	 * before it can be switched to.
	 */
	public static GameScreen getGameScreen(int id) {

		BaseScreen screen = null;

		switch (id) {
		case GameConst.SCREEN_SHOW_LOGO:
			screen = new LogoScreen();
			break;
		case GameConst.SCREEN_COVER:
			screen = new CoverScreen();
			break;
		case GameConst.SCREEN_GAME:
			screen = new PlayScreen();
			break;
		case GameConst.SCREEN_MAIN:
			screen = new MainMenuScreen();
			break;
		case GameConst.SCREEN_OPTION:
			screen = new OptionScreen();
			break;
		case GameConst.SCREEN_HELP:
			screen = new HelpScreen();
			break;
		case GameConst.SCREEN_MSGBOX:
			screen = new MsgBoxScreen();
			break;
		case GameConst.SCREEN_CONNECT:
			screen = new ConnectScreen();
			break;
		case GameConst.SCREEN_MAKE_PAIR:
			screen = new MakePairScreen();
			break;
		case GameConst.SCREEN_LOADING:
			screen = new LoadingScreen();
			break;
		case GameConst.SCREEN_RESULT:
			screen = new ResultScreen();
			break;
		case GameConst.SCREEN_GAMEMENU:
			screen = new GameMenuScreen();
			break;
		case GameConst.SCREEN_SOUND:
			screen = new SoundScreen();
			break;
		case GameConst.SCREEN_AFFIRMFRAME:
			screen = new AffirmFrameScreen();
			break;
		case GameConst.SCREEN_CHOICESERVER:
			screen = new ChoiceServerScreen();
			break;
		case GameConst.SCREEN_CHOICECHAR:
			screen = new ChoiceJaoseScreen();
			break;
		case GameConst.SCREEN_PAUSE:
			screen = new PauseScreen();
			break;
		case GameConst.SCREEN_CHOICEMODE:
			screen = new ChoiceMode();
			break;
		}
		return screen;
	}

	/**
	 * This and the next two helpers dereference the static canvas and hand it a screen built fresh
	 * from id, which also rebuilds the sine table and reassigns canvas.
	 */
	public static void Blqii_a_Trans_Screen(int id) {
		canvas.transScreen(getGameScreen(id));
	}

	public static void Screen_Append(int id) {
		canvas.appendActiveScreen(getGameScreen(id));
	}

	public static void Screen_Leave(GameScreen gameScreen) {
		canvas.removeScreen(gameScreen);
	}

	public boolean Sys_Key_Pressed(int keycode) {
		return canvas.onKeyPressed(keycode);
	}

	public boolean Sys_Key_Released(int keycode) {
		return canvas.onKeyReleased(keycode);
	}

	public boolean Sys_Has_Key_Pressed() {
		return canvas.hasKeyPressed();
	}

	public boolean Sys_Has_Key_Released() {
		return canvas.hasKeyReleased();
	}

	/**
	 * Tests for a release anywhere within the screen size captured at class load.
	 */
	public boolean Sys_Has_Pointer_Released() {
		return canvas.onPointerReleased(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	}
	
	public boolean Sys_Has_Pointer_Pressed() {
		return canvas.onPointerPressed(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	public boolean Sys_Pointer_Pressed(int x, int y, int width, int height) {
		return canvas.onPointerPressed(x, y, width, height);
	}

	public boolean Sys_Pointer_Released(int x, int y, int width, int height) {
		return canvas.onPointerReleased(x, y, width, height);
	}

	public boolean Screen_Is_Active(GameScreen gameScreen) {
		return canvas.isActiveScreen(gameScreen);
	}

	/**
	 * Compares ids, so any instance carrying that screen id counts as active.
	 */
	public static boolean Screen_Is_Active(int screen_id) {
		return canvas.getActiveScreen().screenId == screen_id;
	}

	public static int Screen_GetActive() {
		return canvas.getActiveScreen().screenId;
	}

	public static GameScreen Screen_GetActiveScreen() {
		return canvas.getActiveScreen();
	}

	/**
	 * Each GT_S2 method forwards to the canvas's bs service, which the constructor creates, and
	 * returns its result unchanged; canvas.bs must be non-null.
	 */
	public int GT_S2GetMode() {
		return canvas.bs.GT_S2GetMode();
	}

	public int GT_S2CloseServer() {
		return canvas.bs.GT_S2CloseServer();
	}

	public int GT_S2CloseClient() {
		return canvas.bs.GT_S2CloseClient();
	}

	public String GT_S2GetFoundServerName(int index) {
		return canvas.bs.GT_S2GetFoundServerName(index);
	}

	public int GT_S2Start(byte mode) {
		return canvas.bs.GT_S2Start(mode);
	}

	public void GT_S2ShowServer() {
		canvas.bs.GT_S2ShowServer();
	}

	public int GT_S2Search() {
		return canvas.bs.GT_S2Search();
	}

	public int GT_S2GetSearchStatus() {
		return canvas.bs.GT_S2GetSearchStatus();
	}

	public int GT_S2GetFoundCount() {
		return canvas.bs.GT_S2GetFoundCount();
	}

	public int GT_S2ClientConnect(int index) {
		return canvas.bs.GT_S2ClientConnect(index);
	}

	/**
	 * Static so that SendMsg can call it; SendMsg passes cid 1 when sys.is_server is set and 0
	 * otherwise.
	 */
	public static int GT_S2SendData(int cid, byte[] data, int size) {
		return canvas.bs.GT_S2SendData(cid, data, size);
	}
	
	public int GT_S2SendData(int cid, byte data, int size) {
		return canvas.bs.GT_S2SendData(cid, data, size);
	}

	public boolean IsNeedBuy_Now(int date) {
		return false;
	}

	/**
	 * Closes the link in the role recorded by sys.is_server and clears that flag on the server
	 * side; nothing happens when the canvas has no service.
	 */
	public void ClearConnect() {
		if (canvas.bs != null) {
			if (sys.is_server) {
				GT_S2CloseServer();
				sys.is_server = false;
			} else
				GT_S2CloseClient();
		}
	}
	/**
	 * Counts entries whose state is 0 among the first 10 of game_2.bottle, so that array must hold
	 * at least 10 entries.
	 */
	public static byte InGame_Bottle_Stand_Count(){
		byte count = 0;
		for(int i = 0; i < 10; i++){
			if(APP_VAR.get_app_var().game_2.bottle[i].state == 0){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Builds one message in a 128-byte buffer: byte 0 is the type, the type's fields follow, and a
	 * 0 byte ends it. buf_index ends up as the length sent. A type with no case sends just the
	 * type byte and the terminator.
	 */
	public static void SendMsg(byte type){
		byte[] sendbuf = new byte[128];
		short buf_index = 0;
		sendbuf[buf_index++] = type;
		switch(type){
		case GameConst.MSG_INFO_ID:
			sendbuf[buf_index++] = sys.player1name;
			break;
		case GameConst.MSG_SCORE:
			// Requires throw_count to be at least 1, since it reads throw_hit at index throw_count
			// - 1.
			sendbuf[buf_index++] = APP_VAR.get_app_var().game_2.throw_count;
			sendbuf[buf_index++] = APP_VAR.get_app_var().game_2.throw_hit[APP_VAR.get_app_var().game_2.throw_count - 1];
			// When InGame_Bottle_Stand_Count is nonzero and turn_rate + 1 is not 2, the current
			// turn is sent; otherwise the next turn is sent, capped at 10, so turn 10 stays 10.
			if(InGame_Bottle_Stand_Count() != 0 && APP_VAR.get_app_var().game_2.turn_rate + 1 != 2){
				sendbuf[buf_index++] = APP_VAR.get_app_var().game_2.turn;
			}else{
				sendbuf[buf_index++] = (byte)(APP_VAR.get_app_var().game_2.turn + 1 > 10 ? 10 : APP_VAR.get_app_var().game_2.turn + 1);
			}
			break;
		case GameConst.MSG_NEXT_REQ:
			// The same test as in MSG_SCORE picks the fields: the staying branch sends turn and
			// turn_rate + 1, and the moving branch sends the next turn capped at 10 followed by 0.
			if(InGame_Bottle_Stand_Count() != 0 && APP_VAR.get_app_var().game_2.turn_rate + 1 != 2)
			{
				sendbuf[buf_index++] = APP_VAR.get_app_var().game_2.turn;
				sendbuf[buf_index++] = (byte)(APP_VAR.get_app_var().game_2.turn_rate + 1);
			}
			else
			{
				sendbuf[buf_index++] = (byte)(APP_VAR.get_app_var().game_2.turn + 1 > 10 ? 10 : APP_VAR.get_app_var().game_2.turn + 1);
				sendbuf[buf_index++] = 0;
				// Byte 1 becomes REQUEST_END_TURN (20) when the capped turn is 10 and need_throw
				// is 0; for example, turn 9 with need_throw 0 sends 20, 0.
				if(sendbuf[1] == 10 && APP_VAR.get_app_var().game_2.need_throw == 0){
					sendbuf[1] = REQUEST_END_TURN; 
				}
			}
			// This check also covers the staying branch: turn 10 with need_throw 0 replaces byte 1
			// with 20 and leaves byte 2 as turn_rate + 1.
			if(APP_VAR.get_app_var().game_2.turn == 10 && APP_VAR.get_app_var().game_2.need_throw == 0){
				sendbuf[1] = REQUEST_END_TURN; 
			}
			break;
		case GameConst.MSG_GAME_END:
			// scores above 127 are split over several bytes
			if(APP_VAR.get_app_var().game_2.total_score > 254){
				sendbuf[buf_index++] = (byte)127;
				sendbuf[buf_index++] = (byte)127;
				sendbuf[buf_index++] = (byte)(APP_VAR.get_app_var().game_2.total_score - 254);
			}else if(APP_VAR.get_app_var().game_2.total_score > 127){
				sendbuf[buf_index++] = (byte)127;
				sendbuf[buf_index++] = (byte)(APP_VAR.get_app_var().game_2.total_score - 127);
				sendbuf[buf_index++] = 0;
			}else{
				sendbuf[buf_index++] = (byte)(APP_VAR.get_app_var().game_2.total_score);
				sendbuf[buf_index++] = 0;
				sendbuf[buf_index++] = 0;
			}
			// The second total uses the same three-byte split, so this payload is six bytes ahead
			// of the terminator.
			if(APP_VAR.get_app_var().game_2.total_score2 > 254){
				sendbuf[buf_index++] = (byte)127;
				sendbuf[buf_index++] = (byte)127;
				sendbuf[buf_index++] = (byte)(APP_VAR.get_app_var().game_2.total_score2 - 254);
			}else if(APP_VAR.get_app_var().game_2.total_score2 > 127){
				sendbuf[buf_index++] = (byte)127;
				sendbuf[buf_index++] = (byte)(APP_VAR.get_app_var().game_2.total_score2 - 127);
				sendbuf[buf_index++] = 0;
			}else{
				sendbuf[buf_index++] = (byte)(APP_VAR.get_app_var().game_2.total_score2);
				sendbuf[buf_index++] = 0;
				sendbuf[buf_index++] = 0;
			}
			break;
		}
		// The terminating 0 is included in the length passed to GT_S2SendData.
		sendbuf[buf_index++] = (byte)0;
		if(sys.is_server)
			GT_S2SendData(1, sendbuf, buf_index);
		else
			GT_S2SendData(0, sendbuf, buf_index);
	}
	
	/**
	 * Switches canvas motion input on or off, unless GameGlobe.blueth is set, in which case the
	 * call does nothing.
	 */
	void Sys_Motion_On(boolean on)
	{
		if(GameGlobe.blueth)
			return;
		if(on)
			canvas.turnonMotion();
		else
			canvas.turnoffMotion();
	}
	//以画笔, 字形, 颜色, 偏移坐标, 横坐标, 纵坐标, 锚点, 行间距, 实现自动换行
	public void Aotodraw_Strock_String(Graphics g, int id, Font font, int color, int outline_color, int x, int y, int anchor, int rowspace,final int w){
		final String text = getString(id);
		if(!text.equals(BaseScreen.lastString)) {
			strDraw = splitString(text, font, w);
			BaseScreen.lastString = text;
		}
		drawString(g, strDraw, font, outline_color, x-1, y, 0, 0, Global.screenWidth, Global.screenHeight, anchor, rowspace);
		drawString(g, strDraw, font, outline_color, x+1, y, 0, 0, Global.screenWidth, Global.screenHeight, anchor, rowspace);
		drawString(g, strDraw, font, outline_color, x, y-1, 0, 0, Global.screenWidth, Global.screenHeight, anchor, rowspace);
		drawString(g, strDraw, font, outline_color, x, y+1, 0, 0, Global.screenWidth, Global.screenHeight, anchor, rowspace);
		drawString(g, strDraw, font, color, x, y, 0, 0, Global.screenWidth, Global.screenHeight, anchor, rowspace);
	}
	
	/**
	 * Single-colour version of Aotodraw_Strock_String, sharing the same static line cache.
	 */
	public void AotodrawString (Graphics g, int id,Font font, int color, int x, int y, int anchor, int rowspace,final int w){
		final String text = getString(id);
		if(!text.equals(BaseScreen.lastString)) {
			strDraw = splitString(text, font, w);
			BaseScreen.lastString = text;
		}
		drawString(g, strDraw, font, color, x, y, 0, 0, Global.screenWidth, Global.screenHeight, anchor, rowspace);	
	}
	
	/**
	 * The last wrapped lines and the text they came from. Both start as null, and
	 * text.equals(null) is false, so the first wrap call always splits.
	 */
	private static String[] strDraw;
    private static String lastString;
    /**
     * Draws the lines top to bottom from y inside the given clip, stepping y by the font height
     * plus rowSpace for each line. Afterwards the clip is set to the full screen rather than to
     * whatever clip was active before the call, and the font and colour are left as set here.
     */
    @Override
	public void drawString(final Graphics g, final String[] text, final Font font, final int color, final int x, int y, final int clipx, final int clipy, final int clipw, final int cliph, final int anchor, final int rowSpace) {
		g.setClip(clipx, clipy, clipw, cliph);
		g.setFont(font);
		g.setColor(color);
		for (int i = 0; i < text.length; ++i) {
			g.drawString(text[i], x, y, anchor);
			y += font.getHeight()+rowSpace;
		}
		g.setClip(0, 0, Global.screenWidth, Global.screenHeight);
	}
   /**
    * Greedy wrap, one character at a time: a character joins the current line while the line stays
    * within w pixels; otherwise the line is closed and the character starts the next one. A
    * newline closes the line without being added to it, so two newlines in a row give an empty
    * line, while a trailing empty line is dropped. If three characters fit, "abcde" gives "abc"
    * and "de". A first character already wider than w produces an empty first line.
    */
   String[] splitString(final String strTemp, final Font font, final int w) {
		final Vector<String> v = new Vector<String>();
		final int nChars = strTemp.length();
		String strLine = "";
		for (int i = 0; i < nChars; ++i) {
			final char c = strTemp.charAt(i);
			if (c == '\n') {
				v.addElement(strLine);
				strLine = "";
			} else {
				final String str = strLine + c;
				if (font.stringWidth(str) > w) {
					v.addElement(strLine);
					strLine = String.valueOf(c);
				} else {
					strLine = str;
				}
			}
		}
		if (strLine.length() > 0) {
			v.addElement(strLine);
		}
		final String[] strTxt = new String[v.size()];
		for (int j = 0; j < v.size(); ++j) {
			strTxt[j] = v.elementAt(j);
		}
		v.removeAllElements();
		return strTxt;
	}

}
