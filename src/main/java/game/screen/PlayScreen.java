/*
 * Runs one bowling match screen. init loads images and resets the shared match state, update
 * advances a per-tick state machine from aiming through throw, ball and pin simulation and
 * scoring, and paint draws lane, pins, ball, score cards and prompts from that same state. All
 * match data lives in APP_VAR.get_app_var().game_2 and the sensor history in
 * APP_VAR.get_app_var().sensor, so static helpers such as InGame_Reset, GoToNextTurn and
 * InGame_Calc_Score work on it without an instance. Lane depth y0 and lateral x0 are simulated in
 * lane units and mapped to screen rows through const_proj and the x_off aim line. Pins are knocked
 * by walking each mover's step point by point with a Bresenham line iterator, and in two-player
 * mode turns alternate through GS_WAITING and messages with sliding score panels.
 */
package game.screen;

import android.util.Log;
import android.view.View;

import com.gt.game.bf2.R;
import com.gt.gamewe.sdk.GWSDK;

import game.APP_VAR;
import game.GameConst;
import game.GameGlobe;
import game.LINE_ITER;
import game.Size_Reforence_data;
import game._BALL;
import game._BOTTLE;
import game._SENSOR;
import game.engine.BLTFX;
import game.engine.Global;
import game.engine.PlayCanvas;
import game.engine._RECT;
import game.engine.bt.BluetoothInterface;
import game.sensor;
import game.sys;

import java.util.Locale;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.GameActivity;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlayScreen extends BaseScreen {
	
	/**
	 * Game states kept in game_2.state; InGame_TransState switches between them and zeroes tick,
	 * which timed states such as GS_RUN_END and GS_END measure from.
	 */
	public static final int GS_INIT				= 0;
	public static final int GS_RESET			= 1;
	public static final int GS_READY			= 2;
	public static final int GS_THROW			= 3;
	public static final int GS_THROWING			= 4;
	public static final int GS_RUN				= 5;
	public static final int GS_RUN_END			= 6;
	public static final int GS_END				= 7;
	public static final int GS_UPLOAD			= 8;
	public static final int GS_WAITING			= 9;
	public static final int GS_SHOWRESULT		= 10;
	public static final int GS_AGAIN			= 11;

	private static final int MAX_STEP_DENSITY = 10;
	
	/**
	 * Pin states: STAND can be hit, MOVE is simulated each tick, DOWN is a moved pin that has come
	 * to rest, HIDDEN is skipped when drawing and simulating.
	 */
	public static final int BOTTLE_STAND	= 0;
	public static final int BOTTLE_MOVE		= 1;
	public static final int BOTTLE_DOWN		= 2;
	public static final int BOTTLE_HIDDEN	= 3;
	
	/**
	 * SLIDE and ROTATE pins lose speed each tick while FLY pins keep it; ROTATE also gives a pin a
	 * longer reach in pin-on-pin checks.
	 */
	public static final int MOVE_SLIDE		= 0;
	public static final int MOVE_FLY		= 1;
	public static final int MOVE_ROTATE		= 2;
	
	/**
	 * Outcome of the latest throw, chosen in GS_RUN: STRIKE when the whole rack fell on one throw,
	 * SPARE when the remaining pins fell, NORMAL for a first throw leaving pins, MISS for a second
	 * throw leaving pins.
	 */
	public static final int RET_STRIKE		= 1;
	public static final int RET_SPARE		= 2;
	public static final int RET_MISS		= 3;
	public static final int RET_NORMAL		= 4;
	
	/**
	 * Per-tick step and the negative end value for the two-player panel offsets move1 and move2;
	 * the other end is PANEL_OFFSET.
	 */
	private static final int MOVESETP			= 4;	
	private static final int MOVEMAXVALUE		= -(52*PARAM_DATA);
	private static final int PANEL_OFFSET		= Size_Reforence_data.PANEL_OFFSET; 
	/**
	 * Range of ball.y_speed; a detected swing maps linearly into it and the up and down keys step
	 * within it.
	 */
	private static int MIN_SPEED = DVAL(1000);
	private static int MAX_SPEED = DVAL(2000);
	private Image imgTiShi;
									
	/**
	 * Screen rows of the lane; init recomputes LANE_BOTTOM and LANE_TOP from the bottom bar and
	 * lane image heights.
	 */
	static int LANE_BOTTOM		= 748;
	static int LANE_TOP			= 404;
	/**
	 * Lane width at the nearest and farthest rows; projections scale x by their ratio, so an
	 * offset at the far row is one fifth of the same offset at the near row.
	 */
	static int LANE_WIDTH_NEAR	= 200*PARAM_DATA;
	static int LANE_WIDTH_FAR	= 40*PARAM_DATA;
	/**
	 * Number of screen rows the lane spans, equal to the 172 entries of const_proj times
	 * PARAM_DATA.
	 */
	static int LANE_HEIGHT		= 172*PARAM_DATA;
	/**
	 * Limit on center_x, the ball's starting offset, on each side.
	 */
	static int MAX_OFFSET		= 80*PARAM_DATA;

	public static final int SENSOR_DATA_COUNT		= GameConst.SENSOR_DATA_COUNT; 

	public static int STATUS_Y			= Size_Reforence_data.STATUS_Y;
	public static final int READY_INFO_Y = Size_Reforence_data.READY_INFO_Y;
	public static int OPTION_HEIGHT;
	public static int ARROW_HEIGHT_POINTER;

	/**
	 * Control messages handled by InGame_Message.
	 */
	public static final int MSG_CTRL_MODE	= 0;
	public static final int MSG_CTRL_LEFT	= 2;
	public static final int MSG_CTRL_RIGHT	= 1;
	public static final int MSG_CTRL_RUN	= 3;
	
	private static final boolean SENSOR_MOTION_8BIT = false;
	/**
	 * Raw sensor value that scales to 100 in Sys_Get_Sensor_Data; both this initializer and init
	 * give 256 because SENSOR_MOTION_8BIT is false.
	 */
	private static int SENSOR_MOTION_VALUE_G = SENSOR_MOTION_8BIT ? 64 : 64*4;
	/**
	 * vib_time is the remaining vibration time counted down by play_Vib_update, frame_time the
	 * last game time it saw, and in_vib whether a vibration is running.
	 */
	private int step_time;
	private int vib_time;
	private boolean in_vib = false;
	private int frame_time = 0;
	/**
	 * Durations passed to GT_Vib_On: the longer one for the ball hitting a pin, the shorter one
	 * for the ball reaching a lane edge.
	 */
	final int VIB_TYPE1_LAST_TIME = 1000;
	final int VIB_TYPE2_LAST_TIME = 500;


	/**
	 * Latest motion readings copied from the canvas by onMotionData.
	 */
	private double motion_x = 0;
	private double motion_y = 0;
	private double motion_z =0;
	/**
	 * Last scaled sensor sample and the running minimum and maximum per axis, updated by
	 * Sys_Get_Sensor_Data.
	 */
	private int t_motion_x = 0 ;
	private int t_motion_y = 0;
	private int t_motion_z = 0;
	private int t_motion_x_min = 0;
	private int t_motion_x_max = 0;
	private int t_motion_y_min = 0;
	private int t_motion_y_max = 0;
	private int t_motion_z_min = 0;
	private int t_motion_z_max = 0;
	

	/**
	 * Starting rack as ten (x0, y0) pairs in lane units, multiplied by PARAM_DATA in InGame_Reset;
	 * pin i uses entries 2i and 2i+1.
	 */
	static int[] const_bottle_pos = {0, 650, -30, 700,
										 30, 700,-60, 750,
										 0,  750, 60, 750,-90,
										 800, -30, 800, 30, 800, 90, 800};
	/**
	 * Depth lookup for InGame_Proj_Pos: 172 descending entries indexed by screen row divided by
	 * PARAM_DATA, compared against a lane depth y0 to find that depth's row.
	 */
	static int[] const_proj = {961,  924,  889,  857,  827,  798,  771,  745,  721,  698,
								676,  656,  636,  617,  599,  582,  566,  550,  535,  521,
								507,  493,  481,  468,  457,  445,  434,  424,  413,  403,
								394,  385,  376,  367,  359,  351,  343,  335,  328,  320,
								313,  307,  300,  294,  287,  281,  275,  270,  264,  258,
								253,  248,  243,  238,  233,  228,  224,  219,  215,  211,
								206,  202,  198,  194,  190,  187,  183,  179,  176,  172,
								169,  166,  162,  159,  156,  153,  150,  147,  144,  141,
								138,  136,  133,  130,  128,  125,  122,  120,  118,  115,
								113,  110,  108,  106,  104,  102,  99,   97,   95,   93,
								91,   89,   87,   85,   84,   82,   80,   78,   76,   75,
								73,  71,   69,   68,   66,   65,   63,   61,   60,   58,
								57,   55,   54,   52,   51,   50,   48,   47,   45,   44,
								43,   41,   40,   39,   38,   36,   35,   34,   33,   32,
								30,   29,   28,   27,   26,   25,   24,   23,   22,   21,
								19,   18,   17,   16,   15,   14,   13,   12,   12,   11,
								10,   9,   8 ,  7 ,	6 ,	  5 ,	 4 ,	3 ,	  3 ,	2,
								1 ,   0 };
	/**
	 * Sprite layout for sliding pins, twelve rows of four: source left, source width and two
	 * values passed to GT_BitBlt; paint picks row angle/30, so angles 0 to 359 cover rows 0 to 11.
	 */
	int[] const_bottle_info =	new int[]
			{
			 	0,    PARAM_DATA*14, 33, 0,
				PARAM_DATA*17,    PARAM_DATA*9,  36, 0,
				PARAM_DATA*28,    PARAM_DATA*14, 36, 0,
				PARAM_DATA*45,    PARAM_DATA*25, 36, 0,
				PARAM_DATA*70,    PARAM_DATA*14, 20, 0,
				PARAM_DATA*87,    PARAM_DATA*8,  20, 0,
				PARAM_DATA*99,    PARAM_DATA*13, 17, 0,
				PARAM_DATA*87,    PARAM_DATA*8,  24, 8,
				PARAM_DATA*70,    PARAM_DATA*14, 24, 8,
				PARAM_DATA*45,    PARAM_DATA*25, 40, 8,
				PARAM_DATA*28,    PARAM_DATA*14, 40, 8,
				0,    PARAM_DATA*14, 40, 8
			};
    /**
     * Tutorial hint animation: DONHUA2 holds 1-based cells of the imgTiShi strip for the aiming
     * hint, DONHUA2_Y_OFFSET bobs the hand image, DONHUA1 holds the throwing hint cells; frames
     * advance every third tick and each loop count drops once per full cycle.
     */
    int[] DONHUA2 = {6,1,7,1,6,1,7};
    int[] DONHUA2_Y_OFFSET = {0,-3,-6,-9,-6,-3,-1};
    int[] DONHUA1 = {3,2,1};
    int donghua_speed = 0;
    int donghua_frm1 = 0;
    int donghua_frm2 = 0;
    int donghua1_loop_count = 3;
    int donghua2_loop_count = 6;
    private boolean donghua_Play1 = false;
    private boolean donghua_Play2 = false;
    private boolean hit_sound_Played = false;
    
	
	/**
	 * The four fly sprites, indexed by the folded angle step |j| in paint and filled in init.
	 */
	Image[] const_bottle_fly_img = new Image[4];
	
	private int IMG_NUM_WIDTH_HEIGHT = 6;			
	/**
	 * Per-tick speed loss for sliding pins, the struck-pin speed above which a pin flies, and the
	 * slide-in speed of the result word.
	 */
	private int ACC_DEC = DVAL(50);					
	private int FLY_SPEED = DVAL(800);				
	private int RET_SPEED = DVAL(SCREEN_WIDTH*2);	
	/**
	 * Lane length in simulation units; the ball's run ends when y0 reaches it and collisions are
	 * only checked past half of it.
	 */
	int	LANE_HEIGHT_REAL	= 1000*PARAM_DATA;		
	int	BALL_WIDTH			= 52*PARAM_DATA;			
	int	BALL_RID			= BALL_WIDTH >> 1;		
	int BALL_HEIGHT			= 52*PARAM_DATA;			
	/**
	 * Lateral limit: the ball is held at plus or minus LANE_OUT and pins bounce off it.
	 */
	int	LANE_OUT			= 145*PARAM_DATA;		
	int	ARROW_X_OFF			= 40*PARAM_DATA;			
	int	ARROW_Y_OFF			= 20*PARAM_DATA;		
	/**
	 * Aim limit in degrees for InGame_Set_Dir; MIN_STEP and MAX_STEP bound the random step used by
	 * keys and mode 1 tilt.
	 */
	int	MAX_ANGLE			= 30;				
	int	MAX_TARGET			= 200;				
	int	MIN_STEP			= 5;					
	int	MAX_STEP			= 10;					
	int	ANGLE_STEP			= 2;					
	/**
	 * Contact reach: ball to pin within BALL_R+BOTTLE_R, pin to pin within 2*BOTTLE_R, or
	 * BOTTLE_R+BOTTLE_L when the moving pin is rotating.
	 */
	int	BALL_R				= 40*PARAM_DATA;			
	int	BOTTLE_R			= 10*PARAM_DATA;			
	int	BOTTLE_L			= 40*PARAM_DATA;			
	int STATUS_X			= Size_Reforence_data.STATUS_X;
	int FONT_HELP		= Size_Reforence_data.FONT_HELP;
	/**
	 * Score card layout: a border, ten cells of width MARK_W, then half a cell and a right cap;
	 * the other offsets place frame numbers, hit marks and frame scores inside a cell.
	 */
	int MARK_X			= 1*PARAM_DATA;				
	int MARK_Y			= 14*PARAM_DATA;			
	int MARK_W			= Size_Reforence_data.MARK_W;
	int MARK_H			= 38*PARAM_DATA;			
	int MARK_BORDER		= 3*PARAM_DATA;	 			
	int	MARK_TURN_Y		= 23*PARAM_DATA;			
	int	MARK_HIT_X		= 9*PARAM_DATA;				
	int	MARK_HIT_Y		= 34*PARAM_DATA;			
	int	MARK_SCORE_X	= 14*PARAM_DATA;			
	int MARK_SCORE_Y	= 44*PARAM_DATA;			
	int	TOTALMARK_Y		= 38*PARAM_DATA;			
	int HEAD_X			= 0;
	int HEAD_Y			= 0;
	int TISHIFRAME_Y		= Size_Reforence_data.TISHIFRAME_Y;				
	int TISHIFRAME_WIDTH		= Size_Reforence_data.TISHIFRAME_WIDTH;			
	int TISHIFRAME_HEIGHT		= Size_Reforence_data.TISHIFRAME_HEIGHT;			
	int MARK_RIGHT_W		= Size_Reforence_data.MARK_RIGHT_W;
	int LANE_OFFSET		= 0;
	int OFFSET_X		 = 120;
	int OFFSET_IMG_X	 = 90;
	int OFFSET_IMG2_X	 = 20;
	int OFFSET_IMG_Y	 = 60;
	int SCORE_TEXT_OFFSET_Y = 60;
	int SCORE_OFFSET_Y	= -18;
	int IMG_OFFSET_Y	= 80;

	int FRAMEWIDTH = 412;	
	int FRAMEHEIGHT = 324;			
	
	float ZOOM_WIN = 1.0f;
	float ZOOM_LOSE = 0.7f;
	
	/**
	 * Status icon pin positions as (dx, dy) pairs, multiplied by PARAM_DATA around
	 * STATUS_X+36*PARAM_DATA.
	 */
	int[] const_bottle_status_pos =	new int[]
	{
		 0,     42,
		 -7,    31,
		 7,     31,
		 -14,   20,
		 0,     20,
		 14,    20,
		 -21,    9,
		 -7,     9,
		 7,      9,
		 21,     9,
		};
	
	/**
	 * Images are static, loaded by init and released by clear.
	 */
	private static Image imgBottom;					
	private static Image imgWord_mode;				
	private static Image imgWord_Option;
	public static Image 	imgTouxiang_Xiao;
	private static Image imgStatus;
	private static Image	imgMark;						
	private static Image	imgMark_1;						
	static private Image	imgWall;				
	static private Image	imgLane;			
	static private Image	imgBall1;			
	static private Image	imgBall01;			
	static private Image	imgShadow;			
	private static Image	imgArrow1;			
	private static Image	imgArrow2;			
	private static Image	imgArrow3;			
	private static Image	imgBottle0;			
	private static Image	imgBottle30;		
	private static Image	imgBottle60;		
	private static Image	imgBottle90;		
	private static Image	imgBottle_Down;		
	private static Image	imgNumber;			
	private static Image	imgNumber2;			
	private static Image	imgBottlem;			
	private static Image	imgMarkIcon1;		
	private static Image	imgMarkIcon2;		
	private static Image    imgWord_Double;
	private static Image	imgFillRight;		
	private static Image	imgFillBottom;
	private static Image	imgBWord_Fin;		
	private static Image	imgWord_Pins;		
	private static Image	imgWord_Spare;		
	private static Image	imgWord_Miss;		
	private static Image	imgWord_Strike;		
	private static Image	imgDengDai;			
	private static Image	imgChaoShi;			
	private static Image	img123;				
	private static Image	imgImogame;			
	private static Image	imgHand;			
	
	/**
	 * Motion input is switched on as the screen is built so sensor samples are available while
	 * aiming and throwing.
	 */
	public PlayScreen(){
		super(GameConst.SCREEN_GAME);
		motion_x =0;
		motion_y =0;
		motion_z = 0;
		Sys_Motion_On(true);
	}
	
	/**
	 * Prepares a fresh game: loads locale-specific and shared images, derives lane layout from
	 * image sizes, then resets ball, pins, scores and panel offsets. Layout must be set before
	 * InGame_Reset because InGame_Set_Center builds the aim line between LANE_TOP and LANE_BOTTOM.
	 */
	@Override
	public void init() {

		GameActivity.swView.setVisibility(View.GONE);

		GameGlobe.Is_gaming = true;
		
		// Clears the aim-line table before the first reset refills it.
		for(int i = 0;i<APP_VAR.get_app_var().game_2.x_off.length;i++)
		{
			APP_VAR.get_app_var().game_2.x_off[i] = 0;
		}
		
	//加载图片文件
		imgFillRight = canvas.loadImage("fillright.png");
		imgFillBottom = canvas.loadImage("fillbottom.png");
		// Text images depend on the default locale: Simplified Chinese and Taiwan share the word
		// images and differ in the _tc waiting, timeout, card and button images, Japan uses _jp
		// throughout, and any other locale uses _en for those four kinds.
		if(Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)){
			imgWord_Double = canvas.loadImage("word_double.png");			
			imgBWord_Fin = canvas.loadImage("word_fin.png");				
			imgWord_Miss = canvas.loadImage("word_miss.png");				
			imgWord_Pins = canvas.loadImage("word_pins.png");				
			imgWord_Spare = canvas.loadImage("word_spare.png");				
			imgWord_Strike = canvas.loadImage("word_strike.png");
			imgDengDai = canvas.loadImage("dengdai.png");							
			imgChaoShi = canvas.loadImage("chaoshi.png");							
			imgMark = canvas.loadImage("mark.png");							
			imgMark_1 = canvas.loadImage("mark_1.png");							
			imgWord_mode = canvas.loadImage("word_mode.png");				
			imgWord_Option = canvas.loadImage("word_option.png");		
		}else if(Locale.getDefault().equals(Locale.TAIWAN)){
			imgWord_Double = canvas.loadImage("word_double.png");			
			imgBWord_Fin = canvas.loadImage("word_fin.png");				
			imgWord_Miss = canvas.loadImage("word_miss.png");				
			imgWord_Pins = canvas.loadImage("word_pins.png");				
			imgWord_Spare = canvas.loadImage("word_spare.png");				
			imgWord_Strike = canvas.loadImage("word_strike.png");
			imgDengDai = canvas.loadImage("dengdai_tc.png");							
			imgChaoShi = canvas.loadImage("chaoshi_tc.png");							
			imgMark = canvas.loadImage("mark_tc.png");							
			imgMark_1 = canvas.loadImage("mark_1_tc.png");							
			imgWord_mode = canvas.loadImage("word_mode_tc.png");				
			imgWord_Option = canvas.loadImage("word_option_tc.png");		
		}else if(Locale.getDefault().equals(Locale.JAPAN)){
			imgDengDai = canvas.loadImage("dengdai_jp.png");							
			imgChaoShi = canvas.loadImage("chaoshi_jp.png");							
			imgMark = canvas.loadImage("mark_jp.png");							
			imgMark_1 = canvas.loadImage("mark_1_jp.png");							
			imgWord_mode = canvas.loadImage("word_mode_jp.png");				
			imgWord_Option = canvas.loadImage("word_option_jp.png");		
			imgWord_Double = canvas.loadImage("word_double_jp.png");		
			imgBWord_Fin = canvas.loadImage("word_fin_jp.png");			
			imgWord_Miss = canvas.loadImage("word_miss_jp.png");			
			imgWord_Pins = canvas.loadImage("word_pins_jp.png");			
			imgWord_Spare = canvas.loadImage("word_spare_jp.png");			
			imgWord_Strike = canvas.loadImage("word_strike_jp.png");		
		}else {
			imgWord_Double = canvas.loadImage("word_double.png");			
			imgBWord_Fin = canvas.loadImage("word_fin.png");				
			imgWord_Miss = canvas.loadImage("word_miss.png");				
			imgWord_Pins = canvas.loadImage("word_pins.png");				
			imgWord_Spare = canvas.loadImage("word_spare.png");				
			imgWord_Strike = canvas.loadImage("word_strike.png");
			imgDengDai = canvas.loadImage("dengdai_en.png");							
			imgChaoShi = canvas.loadImage("chaoshi_en.png");							
			imgMark = canvas.loadImage("mark_en.png");							
			imgMark_1 = canvas.loadImage("mark_1_en.png");							
			imgWord_mode = canvas.loadImage("word_mode_en.png");				
			imgWord_Option = canvas.loadImage("word_option_en.png");		
		}


		imgBottom = canvas.loadImage("bottom.png");	


		imgStatus = canvas.loadImage("status.png");	

		imgNumber = canvas.loadImage("number.png");	

		imgBottlem = canvas.loadImage("bottlem.png");		

		imgMarkIcon1 = canvas.loadImage("markicon1.png");	
			
		imgMarkIcon2 = canvas.loadImage("markicon2.png");	
			
		imgWall = canvas.loadImage("wall.png");	
		
		imgLane = canvas.loadImage("lane.png");

		imgBall1 = canvas.loadImage("ball1.png");			

		imgBall01 = canvas.loadImage("ball01.png");
		
		imgShadow = canvas.loadImage("shadow.png");

		imgArrow1 = canvas.loadImage("arrow1.png");		

		imgArrow2 = canvas.loadImage("arrow2.png");		

		imgArrow3 = canvas.loadImage("arrow3.png");		

		imgBottle0 = canvas.loadImage("bottle0.png");		

		imgBottle30 = canvas.loadImage("bottle30.png");

		imgBottle60 = canvas.loadImage("bottle60.png");	

		imgBottle90 = canvas.loadImage("bottle90.png");	

		imgBottle_Down = canvas.loadImage("bottle_down.png");

		imgNumber2 = canvas.loadImage("number2.png");		

		imgTouxiang_Xiao = canvas.loadImage("touxiang_xiao.png");

		
		
		img123 = canvas.loadImage("num_123.png");	

		imgImogame = canvas.loadImage("imogame.png");	

		imgTiShi = canvas.loadImage("chengpin3.png");
		imgHand = canvas.loadImage("hand.png");		
		
		// The lane sits right above the bottom bar, LANE_OFFSET centers a lane image wider than
		// the screen, and the arrow tap zone is one third taller than the arrow image.
		IMG_NUM_WIDTH_HEIGHT = imgNumber.getHeight();
		
		LANE_BOTTOM = SCREEN_HEIGHT - imgBottom.getHeight();
		LANE_TOP = LANE_BOTTOM - imgLane.getHeight();
		LANE_OFFSET = (imgLane.getWidth() - SCREEN_WIDTH) >> 1;
		OPTION_HEIGHT = imgBottom.getHeight();
		ARROW_HEIGHT_POINTER = imgArrow2.getHeight()*4/3;
		MARK_H = imgMark.getHeight();
		
		InGame_Reset(true);
		APP_VAR.get_app_var().game_2.ball.frm = 0;
		APP_VAR.get_app_var().game_2.throw_count = 0;
		APP_VAR.get_app_var().game_2.throw_result = 0;
		APP_VAR.get_app_var().game_2.total_score = 0;	
		APP_VAR.get_app_var().game_2.total_score2 = 0;	
		// The local player's panel starts in place at 0 and the other one at MOVEMAXVALUE; the
		// server's panel is move1 and the client's is move2.
		if(sys.is_server){
			APP_VAR.get_app_var().game_2.move1 = 0;
			APP_VAR.get_app_var().game_2.move2 = MOVEMAXVALUE;
		}else{
			APP_VAR.get_app_var().game_2.move1 = MOVEMAXVALUE;
			APP_VAR.get_app_var().game_2.move2 = 0;
		}
		// -1 marks a throw not yet made; InGame_Calc_Score stops at it.
		for(int i=0; i < APP_VAR.get_app_var().game_2.throw_hit.length; i++){
			APP_VAR.get_app_var().game_2.throw_hit[i] = -1;
			APP_VAR.get_app_var().game_2.throw_hit2[i] = -1;
		}
		InGame_TransState(GS_INIT);
		
		

		const_bottle_fly_img[0] = imgBottle0;
		const_bottle_fly_img[1] = imgBottle30;
		const_bottle_fly_img[2] = imgBottle60;
		const_bottle_fly_img[3] = imgBottle90;
		
		// With 256 here, a raw reading of 256 scales to 100 in Sys_Get_Sensor_Data.
		SENSOR_MOTION_VALUE_G = SENSOR_MOTION_8BIT ? 64 : 256;
		Sys_Init_Sensor_Data();
			
		

		t_motion_x = 0;
		t_motion_y = 0;
		t_motion_z = 0;
		donghua_speed = 0;
		donghua_frm1 = 0;
		donghua_frm2 = 0;	
		
		// When tips are on, the aiming input waits until donghua_Play2 ends and the throwing input
		// until donghua_Play1 ends.
		if(GameGlobe.tip)
		{
			 donghua_Play1 = true;
			 donghua_Play2 = true;
		}	

	}
	
	/**
	 * Advances one tick: the menu check runs first in any state, then the state machine steps,
	 * then in two-player mode the panels slide unless waiting.
	 */
	@Override
	public void update() {
		// tick counts ticks since the last InGame_TransState; timed states compare it with FRM
		// values.
		APP_VAR.get_app_var().game_2.tick++;
		// Soft key 2 or a tap on the right half of the bottom bar opens the game menu on top of
		// this screen and pauses motion input.
		if (canvas.onKeyReleased(GTKEY_SOFT2)||Sys_Pointer_Released(HALF_WIDTH, SCREEN_HEIGHT - OPTION_HEIGHT, HALF_WIDTH, OPTION_HEIGHT)){
			Is_gameMenu_in = true;
			Sys_Motion_On(false);
			canvas.appendActiveScreen(new GameMenuScreen());
		}
		
		
		switch (APP_VAR.get_app_var().game_2.state) {
		// Each game starts at frame 0 with no bonus throws owed; in two-player mode the client
		// waits while the server throws first.
		case GS_INIT:			
			APP_VAR.get_app_var().game_2.need_throw = 0; 	
			APP_VAR.get_app_var().game_2.turn = 0; 		
			if(GameConst.PLAYMODE_DOUBLE == sys.playmode && !sys.is_server){
				InGame_TransState(GS_WAITING);
			}else{
				InGame_TransState(GS_RESET);
			}
			// A pending continue flag is consumed; without one the connection-lost message number
			// is set.
			if(GameConst.PLAYMODE_DOUBLE == sys.playmode){
			if(sys.iscontinue){
				sys.iscontinue = false;
			
			}else{
				sys.msgnumber = GameConst.CONNECT_LOSE;
			}
			}
			break;
			
		// Ball back at rest; a two-player turn gets a 30000 budget that READY and THROW count down
		// by REFRESH_TIME.
		case GS_RESET:			
			APP_VAR.get_app_var().game_2.ball.y_off = 0;
			if(GameConst.PLAYMODE_DOUBLE == sys.playmode)
				APP_VAR.get_app_var().game_2.time = 30000;
			InGame_TransState(GS_READY);
			break;
			
		case GS_READY:						
			// Aiming hint: one frame step every 3 ticks over 7 frames; a loop count starting at 6
			// gives 7 cycles, 147 ticks, before the hint stops and input is read.
			if (donghua_Play1) {
				donghua_speed++;
				if (donghua_speed > 2) {
					donghua_speed = 0;
					donghua_frm2++;
					if (donghua_frm2 > 6) {
						donghua_frm2 = 0;
						donghua2_loop_count--;
						if(donghua_Play2 && donghua2_loop_count < 0)
						{
							donghua_Play2 = false;
							donghua_speed = 0;
						}
					}
				}
			}
			// Running out of time forces an empty throw through TimeOut.
			if(GameConst.PLAYMODE_DOUBLE == sys.playmode){
				APP_VAR.get_app_var().game_2.time -= REFRESH_TIME;
				if(APP_VAR.get_app_var().game_2.time <= 0){
					TimeOut();
				}
			}
			if(!donghua_Play2){
				InGame_Input_Ready();
			}
			break;
			
		// Throwing hint: 3 frames per cycle, 4 cycles from a loop count of 3; the hit-sound flag
		// is cleared while input is read so the next throw sounds once.
		case GS_THROW:						

			if (donghua_Play1) {
				donghua_speed++;
				if (donghua_speed > 2) {
					donghua_speed = 0;
					donghua_frm1++;

				if (donghua_frm1 > 2) {
						donghua_frm1 = 0;
						donghua1_loop_count--;

						if(donghua_Play1 && donghua1_loop_count < 0)
						{
							donghua_Play1 = false;
							donghua_speed = 0;			
						}
					}
				}
			}
			
			
			
			if(GameConst.PLAYMODE_DOUBLE == sys.playmode){
				APP_VAR.get_app_var().game_2.time -= REFRESH_TIME;		
				if(APP_VAR.get_app_var().game_2.time <= 0){
					TimeOut();
				}	
			}
			if(!donghua_Play1){			
				InGame_Input_Throw();
				hit_sound_Played = false;
			}
			break;

		// Release animation: the drawn ball offset grows each tick until it passes BALL_HEIGHT,
		// then the run starts.
		case GS_THROWING:	
			APP_VAR.get_app_var().game_2.ball.y_off += DVAL(BALL_HEIGHT * 5);
			if(APP_VAR.get_app_var().game_2.ball.y_off > BALL_HEIGHT){
				InGame_TransState(GS_RUN);
			}
			break;
			
		// One run tick moves pins first, then the ball; collisions are checked only while the ball
		// is in the far half, and after the ball arrives the run continues until no pin is moving.
		case GS_RUN:					

			play_Vib_update();
			InGame_Update_Bottle();
			InGame_Update_Ball();
			if (APP_VAR.get_app_var().game_2.ball.y0 < LANE_HEIGHT_REAL){
				if (APP_VAR.get_app_var().game_2.ball.y0 > LANE_HEIGHT_REAL / 2)
					InGame_Check_Collision();
				break;
			}
			int i,stand;
			for(i=0;i< 10;i++){
				if(APP_VAR.get_app_var().game_2.bottle[i].state == BOTTLE_MOVE){
					break;
				}
			}
			// With all pins settled, the pins knocked by this throw are bottle_count, the standing
			// count at the last reset, minus those still standing. Example: 7 left after the first
			// throw and 2 after the second records 3, then 5.
			if(i == 10){
				stand = InGame_Bottle_Stand_Count();
				APP_VAR.get_app_var().game_2.throw_hit[APP_VAR.get_app_var().game_2.throw_count++] = (byte)(APP_VAR.get_app_var().game_2.bottle_count - stand);
				// need_throw counts bonus throws owed: each throw uses one, and before turn 10 a
				// strike sets two and a spare one; at turn 10 it is no longer refilled, so the
				// game ends when it reaches 0.
				if(APP_VAR.get_app_var().game_2.need_throw > 0){
					APP_VAR.get_app_var().game_2.need_throw--;
				}
				//设定补充投球次数
				if(APP_VAR.get_app_var().game_2.turn < 10){
					if(APP_VAR.get_app_var().game_2.bottle_count - stand == 10)
					{
						APP_VAR.get_app_var().game_2.need_throw = 2;
					}					
					else if(stand == 0)
					{
						APP_VAR.get_app_var().game_2.need_throw = 1;
					}

				}
				
				// last_result keeps the previous outcome for the double word. turn_rate is still
				// the value from before GoToNextTurn, so 0 means this was a first throw.
				APP_VAR.get_app_var().game_2.last_result = APP_VAR.get_app_var().game_2.throw_result;
				if(stand == 0){
					APP_VAR.get_app_var().game_2.throw_result = (APP_VAR.get_app_var().game_2.bottle_count - stand == 10)?RET_STRIKE:RET_SPARE;
				}else{
					APP_VAR.get_app_var().game_2.throw_result = (APP_VAR.get_app_var().game_2.turn_rate == 0)?RET_NORMAL:RET_MISS;
				}
				APP_VAR.get_app_var().game_2.ret_x = 0;
				InGame_TransState(GS_RUN_END);
			}
			break;
			
		// The outcome sound plays once at tick FRM(200), ret_x slides the strike word in, and
		// after FRM(500) the turn moves on.
		case GS_RUN_END:	

			if(APP_VAR.get_app_var().game_2.tick == FRM(200)){

				switch(APP_VAR.get_app_var().game_2.throw_result){
				case RET_STRIKE:
				case RET_SPARE:
					Sys_Play_Sound(GameConst.SND_SUCCESS, false);
					break;
				case RET_MISS:
				case RET_NORMAL:
					Sys_Play_Sound(GameConst.SND_FAIL, false);
					break;
				}
			}
			if(APP_VAR.get_app_var().game_2.tick > FRM(500)){
				
				// Two-player: the score is sent, then a finished frame (rack cleared or second
				// throw) hands play over with MSG_NEXT_NTY and GS_WAITING instead of calling
				// GoToNextTurn; on turns 9 and 10 need_throw decides, so bonus throws stay with
				// the same player.
				if(GameConst.PLAYMODE_DOUBLE == sys.playmode){
					SendMsg(GameConst.MSG_SCORE);
						if(APP_VAR.get_app_var().game_2.turn == 9){
							if(APP_VAR.get_app_var().game_2.turn_rate == 1 && APP_VAR.get_app_var().game_2.need_throw == 0){
								InGame_TransState(GS_WAITING);
								SendMsg(GameConst.MSG_NEXT_NTY);
								break;
							}else{
								GoToNextTurn();
								break;
								}
							}
						if(APP_VAR.get_app_var().game_2.turn == 10){
							if(APP_VAR.get_app_var().game_2.need_throw == 0){
								InGame_TransState(GS_WAITING);
								SendMsg(GameConst.MSG_NEXT_NTY);					
								break;
							}else{
								GoToNextTurn();
								break;
								}
							}
						if(InGame_Bottle_Stand_Count() == 0 || APP_VAR.get_app_var().game_2.turn_rate+1 == 2){
						
							InGame_TransState(GS_WAITING);
							SendMsg(GameConst.MSG_NEXT_NTY);
							
							break;					
							}
				
							GoToNextTurn();
				}
				else{
					GoToNextTurn();
				}
					break;
			}
			// Moves the result word toward the center by RET_SPEED per tick, clamped to
			// HALF_WIDTH, which PaintHelpInfo checks before showing the double word.
			if(APP_VAR.get_app_var().game_2.ret_x < HALF_WIDTH )
			{
				APP_VAR.get_app_var().game_2.ret_x += RET_SPEED;
				if(APP_VAR.get_app_var().game_2.ret_x > HALF_WIDTH )
					APP_VAR.get_app_var().game_2.ret_x = HALF_WIDTH ;
			}
			break;
					
		// Saves, then single mode returns to the main menu after FRM(200) ticks and the other
		// modes at once, each restarting the background music.
		case GS_END:			
			GameGlobe.first = 0;
			Sys_Save();
			switch(sys.playmode){
			case GameConst.PLAYMODE_SINGLE:
				if(APP_VAR.get_app_var().game_2.tick > FRM(200)){

					Sys_Play_Sound(GameConst.SND_BGM, true);
					canvas.transScreen(new MainMenuScreen());	
				}
				break;
			case GameConst.PLAYMODE_DOUBLE:		
				
				Log.d("yang","playScreen_update_PlayScreen.GS_END");
				System.out.println("playScreen_update00000000000000000reslut_update_InGame_TransState_to PlayScreen.GS_END00000000000000");
				Sys_Play_Sound(GameConst.SND_BGM, true);

				canvas.transScreen(new MainMenuScreen());
				break;
			case GameConst.PLAYMODE_COMPETE:
				
				Sys_Play_Sound(GameConst.SND_BGM, true);

				canvas.transScreen(new MainMenuScreen());
				break;
			}
			break;
			
		// Leaves the match: two-player mode returns to the main screen and then opens the
		// connection or mode choice screen depending on the Bluetooth mode and role; other modes
		// drop the connection and return to the main screen.
		case GS_UPLOAD:		
			if(GameConst.PLAYMODE_DOUBLE == sys.playmode){
				Blqii_a_Trans_Screen(GameConst.SCREEN_MAIN);
				if(GT_S2GetMode()!=BluetoothInterface.GT_S2_NONE_MODE){
					
					Screen_Append(GameConst.SCREEN_CONNECT);
				}else{
					if(sys.is_server){
						GT_S2Start(BluetoothInterface.GT_S2_SERVER_MODE);
						sys.player2name = 0;
						sys.iscontinue = false;
						
						Screen_Append(GameConst.SCREEN_CONNECT);
					}else{
						
						Screen_Append(GameConst.SCREEN_CHOICEMODE);
					}
				}
			}else{
				ClearConnect();
				sys.iscontinue = false;
				Blqii_a_Trans_Screen(GameConst.SCREEN_MAIN);
			}
		
			
			break;

		// While the other side plays, the local panel moves 4 per tick toward MOVEMAXVALUE and the
		// other toward PANEL_OFFSET, each clamped at its end.
		case GS_WAITING:	
			if(sys.is_server){
				APP_VAR.get_app_var().game_2.move1 = ((APP_VAR.get_app_var().game_2.move1-MOVESETP<MOVEMAXVALUE)?MOVEMAXVALUE:APP_VAR.get_app_var().game_2.move1-MOVESETP);
				APP_VAR.get_app_var().game_2.move2 = ((APP_VAR.get_app_var().game_2.move2+MOVESETP>PANEL_OFFSET)?PANEL_OFFSET:APP_VAR.get_app_var().game_2.move2+MOVESETP);
			}else{
			
				APP_VAR.get_app_var().game_2.move2 = ((APP_VAR.get_app_var().game_2.move2-MOVESETP<MOVEMAXVALUE)?MOVEMAXVALUE:APP_VAR.get_app_var().game_2.move2-MOVESETP);
				APP_VAR.get_app_var().game_2.move1 = ((APP_VAR.get_app_var().game_2.move1+MOVESETP>PANEL_OFFSET)?PANEL_OFFSET:APP_VAR.get_app_var().game_2.move1+MOVESETP);
			
			}	
			break;
			
		// Shows the match result over this screen.
		case GS_SHOWRESULT:
			canvas.appendActiveScreen(new ResultScreen());
			break;
			
		default:
			break;
		}
		
		// Outside GS_WAITING the panels move the opposite way: the local one toward PANEL_OFFSET,
		// the other toward MOVEMAXVALUE.
		if(GameConst.PLAYMODE_DOUBLE == sys.playmode && APP_VAR.get_app_var().game_2.state != GS_WAITING){
			if(sys.is_server){
				APP_VAR.get_app_var().game_2.move2 = ((APP_VAR.get_app_var().game_2.move2-MOVESETP<MOVEMAXVALUE)?MOVEMAXVALUE:APP_VAR.get_app_var().game_2.move2-MOVESETP);
				APP_VAR.get_app_var().game_2.move1 = ((APP_VAR.get_app_var().game_2.move1+MOVESETP>PANEL_OFFSET)?PANEL_OFFSET:APP_VAR.get_app_var().game_2.move1+MOVESETP);
			}else{
				APP_VAR.get_app_var().game_2.move1 = ((APP_VAR.get_app_var().game_2.move1-MOVESETP<MOVEMAXVALUE)?MOVEMAXVALUE:APP_VAR.get_app_var().game_2.move1-MOVESETP);
				APP_VAR.get_app_var().game_2.move2 = ((APP_VAR.get_app_var().game_2.move2+MOVESETP>PANEL_OFFSET)?PANEL_OFFSET:APP_VAR.get_app_var().game_2.move2+MOVESETP);
			}
		}

	}

	/**
	 * Draws back to front: lane and wall shifted by the aim line, pins and ball in depth order,
	 * the bottom bar and button labels, score cards and avatars, the two-player timer, the pin
	 * status icon, then state prompts.
	 */
	@Override
	public void paint(Graphics g) {
		g.setClip(0, 0, Global.screenWidth,
				Global.screenHeight);
		// 填充白色
		_BOTTLE bottle = null;
		int[] bo = new int[10];
		_RECT rect = new _RECT();
		
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getPlayCanvas().getWidth(),
					getPlayCanvas().getHeight());

		// The lane is shifted by the aim line's first entry and sheared by its last entry over
		// LANE_HEIGHT, so it leans with the start offset.
		GT_BitBltShearH(g, -LANE_OFFSET-APP_VAR.get_app_var().game_2.x_off[0], LANE_TOP, imgLane, (float)-APP_VAR.get_app_var().game_2.x_off[LANE_HEIGHT-1] / LANE_HEIGHT);

        rect.left = 0;
        rect.top = 0;
        rect.right = imgWall.getWidth();
        rect.bottom = imgWall.getHeight();
        // The wall image is drawn twice from the same point, once with BLT_MIRRORH.
        GT_BitBlt(g, HALF_WIDTH-APP_VAR.get_app_var().game_2.x_off[0], LANE_TOP, imgWall, rect, BLT_MIRRORH, 0, 36);
        GT_BitBlt(g, HALF_WIDTH-APP_VAR.get_app_var().game_2.x_off[0], LANE_TOP, imgWall, rect, 0, 0, 40);
        
        Sys_Draw_Image(g, imgImogame, HALF_WIDTH-APP_VAR.get_app_var().game_2.x_off[0], Size_Reforence_data.IMOGAME_Y, 17);
        
        boolean ball_paint = false;
		int i;
		
		// Pins are not drawn while waiting for the other player.
		if(APP_VAR.get_app_var().game_2.state != GS_WAITING){
			// Insertion sort of the indices of non-hidden pins into bo by ascending y0: each pin
			// goes before the first entry whose y0 is at least its own.
			int n = 0;
			// sort visible bottles by depth (farthest first)
			for (i=9;i>=0;i--)
			{
				bottle = APP_VAR.get_app_var().game_2.bottle[i];
				if(bottle.state == BOTTLE_HIDDEN)
					continue;
				int j, y_off;
				for (j=0,y_off=bottle.y0;j<n;j++){
					if (y_off<=APP_VAR.get_app_var().game_2.bottle[bo[j]].y0)
						break;
				}
				for(int k =n;k>j;k--)
					bo[k] =bo[k-1];
				bo[j] = i;
				n++;
			}
			// The ball is drawn once, just before the first pin in this order whose y0 is below
			// the ball's, or after all pins if none is.
			for (i=0;i<n;i++){
				
				if(!ball_paint && APP_VAR.get_app_var().game_2.bottle[bo[i]].y0 < APP_VAR.get_app_var().game_2.ball.y0)
				{
					InGame_DrawBall(g);
					ball_paint = true;
				}
				
				bottle = APP_VAR.get_app_var().game_2.bottle[bo[i]];
				switch(bottle.state){
				case BOTTLE_STAND:
					// A standing pin uses the first of six cells in imgBottle0, anchored at bottom
					// center (HCENTER | BOTTOM = 33).
					int frameW = imgBottle0.getWidth()/6;
					int height = imgBottle0.getHeight();
					 int x = HALF_WIDTH+bottle.x-APP_VAR.get_app_var().game_2.x_off[bottle.y];
					g.drawRegion(imgBottle0, 0, 0, frameW, height, 0, x, bottle.y + LANE_TOP,
								33);	
					break;

				case BOTTLE_MOVE:
				case BOTTLE_DOWN:
					switch(bottle.move_mode){
					case MOVE_SLIDE:
						// Row angle/30 of const_bottle_info gives the sliding sprite's source span
						// and blit values.
						int j = bottle.angle / 30;
		                rect.left = const_bottle_info[j*4];
		                rect.top = 0;
		                rect.right = const_bottle_info[j*4] + const_bottle_info[j*4+1];
		                rect.bottom = imgBottle_Down.getHeight();
		                GT_BitBlt(g, HALF_WIDTH+bottle.x-APP_VAR.get_app_var().game_2.x_off[bottle.y],
		                		LANE_TOP+bottle.y, imgBottle_Down, rect, const_bottle_info[j*4+3], 0, const_bottle_info[j*4+2]);
					break;
					
					case MOVE_FLY:
					case MOVE_ROTATE:
					{
						 // The angle is folded into steps of -5 to 6 and clamped to plus or minus
						 // 3: |j| picks the fly sprite and a negative j mirrors it. Example: angle
						 // 300 gives 10, folds to -2, and draws imgBottle60 mirrored; rotating
						 // pins use imgBottle90.
						 j = bottle.angle / 30;
						if(j>6)
		                	j-=12;
							if(j>3)
							j = 3;
						else if(j<-3)
							j = -3;
						Image image;
						if(bottle.move_mode == MOVE_FLY)
							image = const_bottle_fly_img[Math.abs(j)];
						else
						image = imgBottle90;
		                // Each sprite is a six-cell strip advanced by bottle.frm.
		                int w = image.getWidth()/6;
		                rect.left = bottle.frm * w;
		                rect.right = bottle.frm * w + w;
		                rect.top = 0;
		                rect.bottom = image.getHeight();
		                GT_BitBlt(g, HALF_WIDTH+bottle.x-APP_VAR.get_app_var().game_2.x_off[bottle.y], 
		                		LANE_TOP+bottle.y-image.getHeight()/2, image, rect, j>=0?0:BLT_MIRRORH, 0, 3);
					}
						break;
					}
					break;
				}
			}
		}
		
		if(!ball_paint)
		{
			InGame_DrawBall(g);
		}
		// Tiles the bottom bar across the screen, each copy anchored bottom-left (36) at the
		// screen's bottom edge.
		for(i=0;i<SCREEN_WIDTH/imgBottom.getWidth();i++)
			g.drawRegion(imgBottom, 0, 0, imgBottom.getWidth(), imgBottom.getHeight(),0, i*imgBottom.getWidth(), SCREEN_HEIGHT,36);
        // The mode label shows only while aiming and the option label in every state, both only
        // while this is the active screen, so an overlaid menu hides them.
        if (APP_VAR.get_app_var().game_2.state == GS_READY){
        	if(canvas.isActiveScreen(this)){
				g.drawRegion(imgWord_mode, 0, 0, imgWord_mode.getWidth(), imgWord_mode.getHeight(),0, 8, SCREEN_HEIGHT-5,36);
			}
        }
        if(canvas.isActiveScreen(this)){
        	g.drawRegion(imgWord_Option, 0, 0, imgWord_Option.getWidth(), imgWord_Option.getHeight(),0, SCREEN_WIDTH-8, SCREEN_HEIGHT-5,40);
        }
        
		rect.top = 0;
		rect.bottom = imgTouxiang_Xiao.getHeight();
		
		// The server's card is drawn with imgMark and the client's with imgMark_1 on both devices,
		// each at its own player's panel offset.
		if(GameConst.PLAYMODE_DOUBLE == sys.playmode){
		PaintScorePanel(g, sys.is_server?imgMark:imgMark_1, APP_VAR.get_app_var().game_2.score, APP_VAR.get_app_var().game_2.throw_hit, APP_VAR.get_app_var().game_2.total_score , APP_VAR.get_app_var().game_2.throw_count, sys.is_server?APP_VAR.get_app_var().game_2.move1:APP_VAR.get_app_var().game_2.move2);
		PaintScorePanel(g,  sys.is_server?imgMark_1:imgMark, APP_VAR.get_app_var().game_2.score2, APP_VAR.get_app_var().game_2.throw_hit2, APP_VAR.get_app_var().game_2.total_score2 , APP_VAR.get_app_var().game_2.throw_count2, sys.is_server?APP_VAR.get_app_var().game_2.move2:APP_VAR.get_app_var().game_2.move1);

		// Avatars are cells of a six-cell strip picked by 1-based player numbers and follow their
		// panels' offsets. Example: player number 2 uses the cell starting at width/6.
		if(sys.is_server ){
			rect.left = (sys.player1name-1)*(imgTouxiang_Xiao.getWidth()/6);
			rect.right = (sys.player1name)*(imgTouxiang_Xiao.getWidth()/6);
			GT_BitBlt(g, 0, APP_VAR.get_app_var().game_2.move1, imgTouxiang_Xiao, rect, 0, 0);			
			rect.left = (sys.player2name-1)*(imgTouxiang_Xiao.getWidth()/6);
			rect.right = (sys.player2name)*(imgTouxiang_Xiao.getWidth()/6);
			GT_BitBlt(g, 0, APP_VAR.get_app_var().game_2.move2, imgTouxiang_Xiao, rect, 0, 0);
		}else{
			rect.left = (sys.player1name-1)*(imgTouxiang_Xiao.getWidth()/6);
			rect.right = (sys.player1name)*(imgTouxiang_Xiao.getWidth()/6);
			GT_BitBlt(g, 0, APP_VAR.get_app_var().game_2.move2, imgTouxiang_Xiao, rect, 0, 0);
			rect.left = (sys.player2name-1)*(imgTouxiang_Xiao.getWidth()/6);
			rect.right = (sys.player2name)*(imgTouxiang_Xiao.getWidth()/6);
			GT_BitBlt(g, 0, APP_VAR.get_app_var().game_2.move1, imgTouxiang_Xiao, rect, 0, 0);
		}
		
		
		switch(APP_VAR.get_app_var().game_2.state){
		case GS_READY:
		case GS_THROW:			
			// Whole seconds left, rounded up: 2500 shows 3, 2000 shows 2.
			int time = APP_VAR.get_app_var().game_2.time / 1000;
			int time2; 
			if(APP_VAR.get_app_var().game_2.time * 1.0f / 1000 - time > 0){
				time2 = time + 1;
			}else{
				time2 = time;
			}
			Common_Strock_String(g, R.string.STR_TIME, SCREEN_WIDTH-FONT_NORMAL*6, 0, GT_COLOR_WHITE, GT_COLOR_BLACK);
			Common_Strock_Num(g, time2, SCREEN_WIDTH-FONT_NORMAL*3/2, 0, GT_COLOR_WHITE, GT_COLOR_BLACK);
			
			// In the last three seconds a countdown digit is taken from the three-cell img123
			// strip, cell time2-1.
			if(APP_VAR.get_app_var().game_2.time <= 3000 && APP_VAR.get_app_var().game_2.time > 0){
				int num123_w = img123.getWidth()/3;
				int num123_h = img123.getHeight();
				Sys_Draw_Image(g, imgChaoShi, HALF_WIDTH-12, HALF_HEIGHT, 3);
				g.drawRegion(img123, num123_w*(time2-1), 0, num123_w, num123_h, 0, HALF_WIDTH+65, HALF_HEIGHT-15, 20);
			}
			break;
		}		
		}else{
			// Single player: one card at offset 0 and the avatar at the top-left corner.
			PaintScorePanel(g, imgMark, APP_VAR.get_app_var().game_2.score, APP_VAR.get_app_var().game_2.throw_hit, APP_VAR.get_app_var().game_2.total_score, APP_VAR.get_app_var().game_2.throw_count, 0);
			rect.left = (sys.player1name-1)*(imgTouxiang_Xiao.getWidth()/6);
			rect.right = (sys.player1name)*(imgTouxiang_Xiao.getWidth()/6);
			GT_BitBlt(g, 0, 0, imgTouxiang_Xiao, rect, 0, 0);
		}
		
		Sys_Draw_Image(g, imgStatus, STATUS_X, STATUS_Y, 20);
		
		// Status icon: cell i of the eleven-cell strip for standing pin i, cell 10 for any pin
		// that is not standing.
		int bottlem_w = imgBottlem.getWidth()/11; 
		int bottlem_h = imgBottlem.getHeight();
		for(i = 0 ;i < 10;i++){
			g.drawRegion(imgBottlem, (APP_VAR.get_app_var().game_2.bottle[i].state==BOTTLE_STAND)?(i*bottlem_w):(bottlem_w*10), 0, bottlem_w, bottlem_h, 0, 
					STATUS_X+PARAM_DATA*36+PARAM_DATA*const_bottle_status_pos[i*2], STATUS_Y+PARAM_DATA*const_bottle_status_pos[i*2+1], 3);
		}
		PaintHelpInfo(g);
		rect.left = 0;
		rect.top = 0;
		rect.right = imgFillRight.getWidth();
		rect.bottom = imgFillRight.getHeight();
		GT_BitBlt(g, 480, 0, imgFillRight, rect, 0, 0, 20);
		
		rect.right = imgFillBottom.getWidth();
		rect.bottom = imgFillBottom.getHeight();
		GT_BitBlt(g, 0, 800, imgFillBottom, rect, 0, 0, 20);
	}
	
	/**
	 * Draws the prompt for the current state: hints and tip text while aiming and throwing (text
	 * only outside two-player mode), the result after a throw, and the finish or waiting image.
	 */
	void PaintHelpInfo(Graphics g){
		_RECT rect = new _RECT();
		rect.top = 0;
		rect.left = 0;
		rect.bottom = 65;
		switch(APP_VAR.get_app_var().game_2.state){
		case GS_READY:			
			
			play_help_donghua(g,2);
			if(GameConst.PLAYMODE_DOUBLE != sys.playmode)
			{
				// fontDefine is set here while aiming and reused by the throwing tip.
				fontDefine = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, FONT_HELP);
				Aotodraw_Strock_String(g , R.string.STR_TIPS_READY1, fontDefine, GT_COLOR_WHITE, GT_COLOR_BLACK, 5, READY_INFO_Y, 20, INFO_LINE_SPACE/50, Size_Reforence_data.PALY_TIP_WIDE);
			}

			break;
		case GS_THROW:	
			play_help_donghua(g,1);
			if(GameConst.PLAYMODE_DOUBLE != sys.playmode)
			{
				Aotodraw_Strock_String(g , R.string.STR_TIPS_THROW, fontDefine, GT_COLOR_WHITE, GT_COLOR_BLACK, 5, READY_INFO_Y, 20, INFO_LINE_SPACE/20, Size_Reforence_data.PALY_TIP_WIDE);
			}
			break;
		case GS_RUN_END:			
			// Non-strike results stay hidden before tick FRM(500); a strike shows at once while
			// ret_x slides it in, and after two strikes in a row the double word appears once the
			// slide ends.
			if(APP_VAR.get_app_var().game_2.tick < FRM(500) && APP_VAR.get_app_var().game_2.throw_result != RET_STRIKE)
				break;

			switch(APP_VAR.get_app_var().game_2.throw_result){
			case RET_STRIKE:
				Sys_Draw_Image(g, imgWord_Strike, APP_VAR.get_app_var().game_2.ret_x, HALF_HEIGHT, 3);
				if(APP_VAR.get_app_var().game_2.last_result == RET_STRIKE && APP_VAR.get_app_var().game_2.ret_x == HALF_WIDTH){
					Sys_Draw_Image(g, imgWord_Double, HALF_WIDTH, HALF_HEIGHT + 20, 17);
				}
				break;
				
			case RET_SPARE:
				Sys_Draw_Image(g, imgWord_Spare, HALF_WIDTH, HALF_HEIGHT, 3);
				break;
				
			case RET_MISS:
				Sys_Draw_Image(g, imgWord_Miss, HALF_WIDTH, HALF_HEIGHT, 3);
				break;
				
			// Shows the knocked count with the pins word, cropped to 44*PARAM_DATA for counts of 0
			// or 1 and 61*PARAM_DATA otherwise.
			case RET_NORMAL:

				Sys_Draw_Image_Number(g, APP_VAR.get_app_var().game_2.throw_hit[APP_VAR.get_app_var().game_2.throw_count-1], 
										HALF_WIDTH-20, HALF_HEIGHT, 1, 10, imgNumber2, imgNumber2.getWidth()/10, imgNumber2.getHeight());
				rect.right = (APP_VAR.get_app_var().game_2.throw_hit[APP_VAR.get_app_var().game_2.throw_count-1] <= 1)?44*PARAM_DATA:61*PARAM_DATA;
				rect.bottom = imgWord_Pins.getHeight();
				GT_BitBlt(g, HALF_WIDTH, HALF_HEIGHT, imgWord_Pins, rect, 0, 0, 6);

				break;
			}
			break;			
		case GS_END:
			
			Sys_Draw_Image(g, imgBWord_Fin, HALF_WIDTH, HALF_HEIGHT, 3);
			break;
			
		case GS_WAITING:
			
			Sys_Draw_Image(g, imgDengDai, HALF_WIDTH, HALF_HEIGHT, 3);
			break;
		}
	}

	/**
	 * Draws the ball for the current state. While aiming it also draws the side arrows and the
	 * rotated aim arrow, then falls through to draw the ball at rest; during the run it draws a
	 * scaled shadow and ball at the projected position.
	 */
	void InGame_DrawBall(Graphics g)
	{
		BLTFX fx = new BLTFX();
		_RECT rect = new _RECT();
		
		
		switch(APP_VAR.get_app_var().game_2.state){
		case GS_READY:
			Image image_head = (APP_VAR.get_app_var().game_2.mode==0)?imgArrow1:imgArrow2;
			// In mode 0 a side arrow is hidden once center_x reaches that side's limit; mode 1
			// shows both, using imgArrow2.
			if (APP_VAR.get_app_var().game_2.center_x>-MAX_OFFSET || APP_VAR.get_app_var().game_2.mode!=0){
		        rect.left = 0;
		        rect.right = image_head.getWidth();
                rect.top = 0;
                rect.bottom = image_head.getHeight();
                GT_BitBlt(g, HALF_WIDTH-ARROW_X_OFF, LANE_BOTTOM-ARROW_Y_OFF,image_head,rect, BLT_MIRRORH, 0, 10);
			}
			if (APP_VAR.get_app_var().game_2.center_x< MAX_OFFSET || APP_VAR.get_app_var().game_2.mode!=0){
		        rect.left = 0;
		        rect.right = image_head.getWidth();
                rect.top = 0;
                rect.bottom = image_head.getHeight();
                GT_BitBlt(g, HALF_WIDTH+ARROW_X_OFF, LANE_BOTTOM-ARROW_Y_OFF,image_head,rect, 0, 0, 6);
			}
			
	        rect.left = 0;
	        rect.right = imgArrow3.getWidth();
            rect.top = 0;
            rect.bottom = imgArrow3.getHeight();

            // The aim arrow turns about its bottom center by ball.angle, shifted into 0 to 359.
            fx.registerX = (short) (imgArrow3.getWidth()/2);
			fx.registerY = (short) (imgArrow3.getHeight());
			fx.rotateAngle = APP_VAR.get_app_var().game_2.ball.angle;
			if(fx.rotateAngle < 0)
				fx.rotateAngle += 360;
			GT_BitBltRotate(g, HALF_WIDTH, LANE_BOTTOM-BALL_HEIGHT-10, imgArrow3, fx);
		case GS_THROW:
		case GS_THROWING:
	        rect.left = 0;
	        rect.right = BALL_WIDTH;
	        rect.top = 0;
	        rect.bottom = BALL_HEIGHT; 
	        GT_BitBlt(g, HALF_WIDTH, LANE_TOP + LANE_HEIGHT + APP_VAR.get_app_var().game_2.ball.y_off, imgBall1, rect, 0, 0, 33);
			break;
			
		case GS_RUN:
			if(APP_VAR.get_app_var().game_2.ball.y0 < LANE_HEIGHT_REAL){
				// Scale grows with screen row, from 0.2 at row 0 to about 0.9 at the bottom row.
				// Example: row LANE_HEIGHT/2 gives 350+200 = 550, scale 0.55. The same fx, opacity
				// included, is reused for the ball.
				int zoom = APP_VAR.get_app_var().game_2.ball.y * 700 / LANE_HEIGHT + 200;
				fx.rotateAngle = 0;
				fx.zoomV = fx.zoomH = zoom / 1000.0f;
				fx.dwOpacity = 200;
				fx.registerX = (short) (imgShadow.getWidth()/2);
				fx.registerY = (short) (imgShadow.getHeight()/2);
		        rect.left = 0;
		        rect.right = imgShadow.getWidth();
	            rect.top = 0;
	            rect.bottom = imgShadow.getHeight();
	            GT_BitBltScale(g, HALF_WIDTH+APP_VAR.get_app_var().game_2.ball.x - APP_VAR.get_app_var().game_2.x_off[APP_VAR.get_app_var().game_2.ball.y], LANE_TOP+APP_VAR.get_app_var().game_2.ball.y ,imgShadow, fx);

				fx.registerX = (short) (BALL_WIDTH/2);
				fx.registerY = (short) (BALL_HEIGHT);
			    rect.left = 0;
			    rect.right = rect.left + BALL_WIDTH;
	            rect.top = 0;
	            rect.bottom = BALL_HEIGHT;
	            GT_BitBltScale(g, HALF_WIDTH+APP_VAR.get_app_var().game_2.ball.x - APP_VAR.get_app_var().game_2.x_off[APP_VAR.get_app_var().game_2.ball.y], LANE_TOP+APP_VAR.get_app_var().game_2.ball.y,imgBall01,fx);
			}
			break;
		}
	}
	
	/**
	 * Draws one player's score card at vertical offset offectY: frame numbers 1 to 10, per-throw
	 * marks, frame scores for frames before the current turn, and the total.
	 */
	void PaintScorePanel(Graphics g, Image image_id, int[] score, byte[] throw_hit, int total_score, byte throw_count, int offectY)
	{
		
		int x;
		int i=0;
		
		// The card is built from the sheet: left border, ten copies of the cell, the right half of
		// a cell, then the right cap.
		g.drawRegion(image_id, 0, 0, MARK_BORDER, MARK_H, 0, MARK_X, MARK_Y+offectY, 20);
		x = MARK_X + MARK_BORDER;
		for(i = 0;i<10;i++)
		{
			g.drawRegion(image_id, MARK_BORDER, 0, MARK_W, MARK_H, 0, x, MARK_Y+offectY, 20);
			x+=MARK_W;
		}
		g.drawRegion(image_id, MARK_BORDER+MARK_W/2, 0, MARK_W/2, MARK_H, 0, x, MARK_Y+offectY, 20);
		g.drawRegion(image_id, MARK_BORDER+MARK_W, 0, MARK_RIGHT_W, MARK_H, 0, x+MARK_W/2, MARK_Y+offectY, 20);
		

		for(i = 0,x = MARK_SCORE_X;i < 9 ;i++)
		{
			Sys_Draw_Image_Number(g,  i+1 , x, MARK_TURN_Y+offectY, 0, 3, imgNumber, IMG_NUM_WIDTH_HEIGHT, IMG_NUM_WIDTH_HEIGHT);
			x+=MARK_W;
		}
		// Frame 10's number sits a quarter cell further right, in the widened tenth cell.
		Sys_Draw_Image_Number(g, i+1, x +MARK_W/4, MARK_TURN_Y+offectY, 0, 3, imgNumber, IMG_NUM_WIDTH_HEIGHT, IMG_NUM_WIDTH_HEIGHT);
		
		// Walks frames n and throws i together: a strike uses one throw and a full cell, or half a
		// cell in frame 10; otherwise two throws share the cell, with 0 drawn from a region of
		// imgMarkIcon1 and a second throw completing 10 as the spare icon. Example: 10, 3, 7 marks
		// a strike, then 3 and a spare.
		int n = 0;
		int x_1 = MARK_SCORE_X;
		for(i = 0,x = MARK_HIT_X;i < throw_count && n<10;n++)
		{
			if(n < APP_VAR.get_app_var().game_2.turn)
            {
				// score[n] is -1 until InGame_Calc_Score can total the frame, so frames awaiting
				// bonus throws stay blank.
				if(score[n] >= 0)
				{
					Sys_Draw_Image_Number(g, score[n], x_1 + ((n == 9) ? MARK_W / 4 : 0), MARK_SCORE_Y+offectY, 0, 3, imgNumber, IMG_NUM_WIDTH_HEIGHT, IMG_NUM_WIDTH_HEIGHT);
				}
            }
			if(throw_hit[i] == 10){
				Sys_Draw_Image(g, imgMarkIcon1, x, MARK_HIT_Y + offectY, 3);
				x += (n == 9)?MARK_W/2:MARK_W;
			}else{
				if(throw_hit[i] == 0)
					Sys_Draw_Region(g, imgMarkIcon1, x, MARK_HIT_Y + offectY-1, 0, 4, 5, 1, 3, true, 0);
				else 
					Sys_Draw_Image_Number(g, throw_hit[i], x, MARK_HIT_Y+offectY, 1, 3, imgNumber, IMG_NUM_WIDTH_HEIGHT, IMG_NUM_WIDTH_HEIGHT);
				x+=MARK_W/2;i++;
				if(i==throw_count)
					break;
				if(throw_hit[i] == 0)
					Sys_Draw_Region(g, imgMarkIcon1, x, MARK_HIT_Y +offectY-1, 0, 4, 5, 1, 3, true, 0);
				else if(throw_hit[i] + throw_hit[i-1] == 10)
					Sys_Draw_Image(g, imgMarkIcon2, x, MARK_HIT_Y + offectY, 3);
				else
					Sys_Draw_Image_Number(g, throw_hit[i], x, MARK_HIT_Y + offectY, 1, 3, imgNumber, IMG_NUM_WIDTH_HEIGHT, IMG_NUM_WIDTH_HEIGHT);
				x+=MARK_W/2;
			}
			i++;x_1 += MARK_W;
		}

        // Throws left after ten frames are drawn half a cell apart.
        while (i < throw_count)
        {
            if (throw_hit[i] == 10)
            {
                Sys_Draw_Image(g, imgMarkIcon1, x, MARK_HIT_Y + offectY, 3);
            }
            else if (throw_hit[i] == 0)
            {
                Sys_Draw_Region(g, imgMarkIcon1, x, MARK_HIT_Y + offectY, 0, 4, 6, 1, 3, true, 0);
            }
            else
            {
				Sys_Draw_Image_Number(g, throw_hit[i], x, MARK_HIT_Y + offectY, 1, 3, imgNumber, IMG_NUM_WIDTH_HEIGHT, IMG_NUM_WIDTH_HEIGHT);
            }
            i++;
            x += MARK_W / 2;
        }
		Sys_Draw_Image_Number(g, total_score, MARK_SCORE_X-2+MARK_W*10+MARK_W/2, TOTALMARK_Y+offectY, 0, 10, imgNumber, IMG_NUM_WIDTH_HEIGHT, IMG_NUM_WIDTH_HEIGHT);
	}

	/**
	 * Submits each achievement at most once, skipping those whose GameGlobe.achievement flag is
	 * set: one when the last throw knocked any pin or was a strike, one for a strike, and three
	 * for totals above 100, above 200 and at least 300. GoToNextTurn calls it after rescoring.
	 */
	public static void Getachievement(){
		byte turn = APP_VAR.get_app_var().game_2.turn;
		System.out.println("GameGlobe.achievement[0]:"+GameGlobe.achievement[0]);
		System.out.println("APP_VAR.get_app_var().game.throw_hit[APP_VAR.get_app_var().game.turn]:"+APP_VAR.get_app_var().game_2.throw_hit[APP_VAR.get_app_var().game_2.turn]);
		if((APP_VAR.get_app_var().game_2.throw_hit[APP_VAR.get_app_var().game_2.throw_count - 1]>0 || APP_VAR.get_app_var().game_2.throw_result == RET_STRIKE) && !GameGlobe.achievement[0])
		{
			GWSDK.submitGAMEwe(1, GameConst.Achievement[0]);
			GameGlobe.achievement[0] = true;
			System.out.println("1111111111111111111111111111111111111111");
		}	
		if(APP_VAR.get_app_var().game_2.total_score>100 && !GameGlobe.achievement[1] )
		{
			GWSDK.submitGAMEwe(1, GameConst.Achievement[1]);
			GameGlobe.achievement[1] = true;	
			System.out.println("2222222222222222222222222222222222222222");
		}	
		if(APP_VAR.get_app_var().game_2.throw_result == RET_STRIKE && !GameGlobe.achievement[2] )
		{
			GWSDK.submitGAMEwe(1, GameConst.Achievement[2]);
			GameGlobe.achievement[2] = true;
			System.out.println("3333333333333333333333333333333333333333");
		}
		if(APP_VAR.get_app_var().game_2.total_score>200 && !GameGlobe.achievement[3])
		{
			GWSDK.submitGAMEwe(1, GameConst.Achievement[3]);
			GameGlobe.achievement[3] = true;
			System.out.println("44444444444444444444444444444444444444444");
		}	
		if(APP_VAR.get_app_var().game_2.total_score>=300 && !GameGlobe.achievement[4])
		{
			GWSDK.submitGAMEwe(1, GameConst.Achievement[4]);
			GameGlobe.achievement[4] = true;
			System.out.println("555555555555555555555555555555555555555555");
		}
	}
	
	/**
	 * Ends a throw: decides whether the frame is over, resets for the next throw, rescores,
	 * submits achievements, and then finishes the game or returns to GS_RESET.
	 */
	public static void GoToNextTurn(){
		
		String[] Leaderboard = new String[4];
		// The frame ends when the rack is cleared or this was the second throw. With short-circuit
		// evaluation, turn_rate is only incremented when pins still stand; InGame_Reset(true) sets
		// it back to 0. turn is capped at 10 so bonus throws stay on turn 10.
		if(InGame_Bottle_Stand_Count() == 0 || ++APP_VAR.get_app_var().game_2.turn_rate == 2){
			if(++APP_VAR.get_app_var().game_2.turn >= 10)
				APP_VAR.get_app_var().game_2.turn = 10;
			InGame_Reset(true);
		}else{
			InGame_Reset(false);
		}
		InGame_Calc_Score();
		
		Getachievement();
			
		// Game over once turn 10 is reached with no bonus throw owed: the total goes to the
		// leaderboard, and in two-player mode only the server sends MSG_GAME_END and moves to
		// GS_SHOWRESULT.
		if(APP_VAR.get_app_var().game_2.turn == 10 && APP_VAR.get_app_var().game_2.need_throw == 0)
		{
			Leaderboard[0] = "YOUR_LEADERBOARD_ID";
			
			Leaderboard[1] = String.valueOf(APP_VAR.get_app_var().game_2.total_score);
			Leaderboard[2] = String.valueOf(APP_VAR.get_app_var().game_2.total_score);
			
			Leaderboard[3] = String.valueOf(true);
			GWSDK.submitGAMEwe(2, Leaderboard);
			System.out.println("dfdfdfdfdfd:"+APP_VAR.get_app_var().game_2.total_score);
			
			if(GameConst.PLAYMODE_DOUBLE == sys.playmode){
				if(sys.is_server){
					SendMsg(GameConst.MSG_GAME_END);
					InGame_TransState(GS_SHOWRESULT);
				}
			}else{
				InGame_TransState(GS_END);
			}
		}
		else{
			InGame_TransState(GS_RESET);
			
		}
	}
	/**
	 * Moves each sliding or flying pin one tick: stopped pins become DOWN, far ones HIDDEN, side
	 * walls bounce them, non-flying pins slow down, and the sprite frame and screen position are
	 * updated.
	 */
	void InGame_Update_Bottle(){
		_BOTTLE bottle;
		for (int i = 0; i < 10; i++){
			bottle = APP_VAR.get_app_var().game_2.bottle[i];
			if (bottle.state != BOTTLE_MOVE)
				continue;

			if (bottle.x_speed == 0 && bottle.y_speed == 0){
				bottle.state = BOTTLE_DOWN;
				continue;
			}
			
			bottle.x_prev	= bottle.x0;
			bottle.y_prev	= bottle.y0;
			bottle.x0		= bottle.x0 + bottle.x_speed;
			bottle.y0		= bottle.y0 + bottle.y_speed;
			
			// Pins past LANE_HEIGHT_REAL-100 become HIDDEN and are skipped from the next tick on.
			if (bottle.y0 > LANE_HEIGHT_REAL - 100)
				bottle.state = BOTTLE_HIDDEN;
			
			// Side bounce: the sideways speed is reversed, the sideways step undone, the sprite
			// angle mirrored, and the pin set to ROTATE, so from then on it slows down.
			if (Math.abs(bottle.x0) > LANE_OUT)
			{
				bottle.x_speed = -bottle.x_speed;
				bottle.x0 = bottle.x_prev;
				bottle.angle = 360 - bottle.angle;
				bottle.move_mode = MOVE_ROTATE;
			}
			
			// Friction is split over both axes in proportion so direction holds. Example: speed
			// (300, 100) loses ACC_DEC in x and ACC_DEC*100/300 in y. The divisor is the larger
			// magnitude, and both-zero was handled above, so it is never 0.
			if (bottle.move_mode != MOVE_FLY)
			{
				int sx = Math.abs(bottle.x_speed);
				int sy = Math.abs(bottle.y_speed);
				if (sx > sy)
				{
					InGame_Dec_Speed(bottle, true, ACC_DEC);
					InGame_Dec_Speed(bottle, false, ACC_DEC * sy / sx);
				}
				else
				{
					InGame_Dec_Speed(bottle, false, ACC_DEC);
					InGame_Dec_Speed(bottle, true, ACC_DEC * sx / sy);
				}
			}
			bottle.frm = (bottle.frm + 1) % 6;
			
			// Without init the row only moves up from its current value as y0 grows.
			InGame_Proj_Pos(bottle.x0, bottle.y0, bottle, true);
		}
	}

	/**
	 * Moves one speed component toward zero by dec without crossing it: -30 with dec 50 becomes 0.
	 */
	void InGame_Dec_Speed(_BOTTLE bottle, boolean is_x, int dec){
		if (is_x)
		{
			if (bottle.x_speed > 0)
			{
				bottle.x_speed -= dec;
				if (bottle.x_speed < 0)
					bottle.x_speed = 0;
			}
			else if (bottle.x_speed < 0)
			{
				bottle.x_speed += dec;
				if (bottle.x_speed > 0)
					bottle.x_speed = 0;
			}
		}
		else
		{
			if (bottle.y_speed > 0)
			{
				bottle.y_speed -= dec;
				if (bottle.y_speed < 0)
					bottle.y_speed = 0;
			}
			else if (bottle.y_speed < 0)
			{
				bottle.y_speed += dec;
				if (bottle.y_speed > 0)
					bottle.y_speed = 0;
			}
		}
	}

	/**
	 * Knocks pins by tracing paths: each moving pin's step from its previous to current position
	 * is walked point by point and any standing pin within reach starts sliding; then the ball's
	 * step is walked the same way, and pins it hits slide or fly by their new speed.
	 */
	void InGame_Check_Collision(){
		_BOTTLE bottle1;
		_BOTTLE bottle2;
		LINE_ITER iter = new LINE_ITER();
		int dx, dy, dt, dt2;
		// Squared distances avoid a square root; the box test on |dx| and |dy| rejects far pins
		// first.
		int d1 = BOTTLE_R+BALL_R;
		int d12 = (BOTTLE_R+BALL_R)*(BOTTLE_R+BALL_R);
		int d2 = BOTTLE_R+BOTTLE_R;
		int d22 = (BOTTLE_R+BOTTLE_R)*(BOTTLE_R+BOTTLE_R);
		int d3 = BOTTLE_R+BOTTLE_L;
		int d32 = (BOTTLE_R+BOTTLE_L)*(BOTTLE_R+BOTTLE_L);
		
		for (int i = 0; i < 10; i++){

			bottle1 = APP_VAR.get_app_var().game_2.bottle[i];
			if (bottle1.state != BOTTLE_MOVE)
				continue;
			Sys_Init_Line_Iter(iter, bottle1.x_prev, bottle1.y_prev, bottle1.x0, bottle1.y0);
			while (Sys_Line_Iter(iter)){
				for (int j = 0; j < 10; j++){
					bottle2 = APP_VAR.get_app_var().game_2.bottle[j];
					if (i == j || bottle2.state != BOTTLE_STAND)
						continue;
					dx = bottle2.x0 - iter.x;
					dy = bottle2.y0 - iter.y;
					
	                if (bottle1.move_mode == MOVE_ROTATE)
	                {
	                    dt = d3;
	                    dt2 = d32;
	                }
	                else
	                {
	                    dt = d2;
	                    dt2 = d22;
	                }
	                
					if (bottle2.state != BOTTLE_STAND || Math.abs(dx) > dt || Math.abs(dy) > dt || dx * dx + dy * dy > dt2)
						continue;
					
					InGame_Get_Collision_Speed(bottle1.x_speed, bottle1.y_speed, dx, dy, bottle2);
					bottle2.state = BOTTLE_MOVE;
					bottle2.move_mode = MOVE_SLIDE;				
				}				
			}
		}

		//ball
		Sys_Init_Line_Iter(iter, APP_VAR.get_app_var().game_2.ball.x_prev, APP_VAR.get_app_var().game_2.ball.y_prev, APP_VAR.get_app_var().game_2.ball.x0, APP_VAR.get_app_var().game_2.ball.y0);
		while (Sys_Line_Iter(iter))
		{
			for (int i = 0; i < 10; i++)
			{
				bottle1 = APP_VAR.get_app_var().game_2.bottle[i];
				dx = bottle1.x0 - iter.x;
				dy = bottle1.y0 - iter.y;
				if ((bottle1.state != BOTTLE_STAND) || Math.abs(dx) > d1 || Math.abs(dy) > d1 || dx * dx + dy * dy > d12)
					continue;
				
				//击中声
				if(!hit_sound_Played)
				{
					// Only the first ball-pin contact in a throw plays the hit sound.
					Sys_Play_Sound(GameConst.SND_HIT1, false);					
					hit_sound_Played = true;
				}

				InGame_Get_Collision_Speed(APP_VAR.get_app_var().game_2.ball.x_speed, APP_VAR.get_app_var().game_2.ball.y_speed, dx, dy, bottle1);
				vib_on(1);

				bottle1.state = BOTTLE_MOVE;
				// Struck pins faster than FLY_SPEED fly and keep their speed; slower ones slide
				// and slow down.
				if (bottle1.x_speed * bottle1.x_speed + bottle1.y_speed * bottle1.y_speed > FLY_SPEED * FLY_SPEED)
					bottle1.move_mode = MOVE_FLY;
				else
					bottle1.move_mode = MOVE_SLIDE;
			}
		}
	}
	
	/**
	 * Sets the pin's velocity to the striker's velocity (x0, y0) projected on the contact vector
	 * (x1, y1), d times v·d/|d|², then buckets its direction: 0, 30, 60 or 90 by the |x| to |y|
	 * ratio, 180 minus that when y is negative, negated when x is negative, wrapped into 0 to 359.
	 * Example: ball (0, 1500) against contact (100, 100) gives (750, 750) and angle 60.
	 */
	void InGame_Get_Collision_Speed(int x0, int y0, int x1, int y1, _BOTTLE bottle){
		int t1, t2;
		
		t1 = x1 * x0 + y1 * y0;
		t2 = x1 * x1 + y1 * y1;
		
		bottle.x_speed = x1 * t1 / t2;
		bottle.y_speed = y1 * t1 / t2;
		int xt = Math.abs(bottle.x_speed);
		int yt = Math.abs(bottle.y_speed);
		if (xt < yt / 3){
			bottle.angle = 0;
		}else if (xt < yt){
			bottle.angle = 30;
		}else if (xt < yt * 3){
			bottle.angle = 60;
		}else{
			bottle.angle = 90;
		}
		if (bottle.y_speed < 0)
			bottle.angle = 180 - bottle.angle;
		if (bottle.x_speed < 0)
			bottle.angle = -bottle.angle;
		if (bottle.angle < 0)
			bottle.angle += 360;
	}
	/**
	 * Copies the canvas motion readings into the motion fields.
	 */
	public void onMotionData(){
		motion_x = canvas.getMotionX();
		motion_y = canvas.getMotionY();
		motion_z = canvas.getMotionZ();
	}
	
	/**
	 * Fills x, y, z in that order, truncated to int.
	 */
	public void Sensor_Get_Data(int[] sensor_date){
		onMotionData();
		sensor_date[0] = (int) motion_x;
		sensor_date[1] = (int) motion_y;
		sensor_date[2] = (int) motion_z;
	}
	
	/**
	 * Ends the turn as an empty throw: with y0 at LANE_HEIGHT_REAL the first GS_RUN tick finds the
	 * ball done and no pin moving, so 0 pins are recorded.
	 */
	void TimeOut(){
		APP_VAR.get_app_var().game_2.ball.y0 = LANE_HEIGHT_REAL;
		InGame_TransState(GS_RUN);
	}
	/**
	 * Acts on release only and returns true: MODE toggles between 0 and 1, RUN moves from aiming
	 * to throwing or throws.
	 */
	boolean InGame_Message(int msg, boolean isPressed){
		if(!isPressed){
			switch(msg){
				
				case MSG_CTRL_MODE:
					APP_VAR.get_app_var().game_2.mode = 1-APP_VAR.get_app_var().game_2.mode;
					break;
					
				// Clearing the history keeps tilt from aiming from being read as a swing.
				case MSG_CTRL_RUN:
					if(APP_VAR.get_app_var().game_2.state == GS_READY){
						InGame_TransState(GS_THROW);
						Ingame_Sensor_Clear();
					}
					else if(APP_VAR.get_app_var().game_2.state == GS_THROW)
						InGame_Throw();
					break;		
			}
		}		
		return true;
	}
	
	/**
	 * Zeroes the whole sensor history; index 0 is the newest sample.
	 */
	void Ingame_Sensor_Clear(){
		 for (int i = SENSOR_DATA_COUNT-1; i >= 0; i--){
		           	APP_VAR.get_app_var().sensor.x[i] = 0;
		            APP_VAR.get_app_var().sensor.y[i] = 0;
		            APP_VAR.get_app_var().sensor.z[i] = 0;
		      }
	}
	
	
	/**
	 * Aiming input: tilt past 20, the arrow keys or holding a tap beside the ball gives a step
	 * that moves center_x in mode 0 or turns the aim by ANGLE_STEP in mode 1; keys and taps
	 * replace the tilt step. Select or a ball tap starts the throw, soft key 1 or the left half of
	 * the bar toggles mode.
	 */
	void InGame_Input_Ready(){
		int x = 0;
		Random ram= new Random();
		
		InGame_Sensor_Update();
		// Mode 0 tilt step beyond the 20 dead zone: a reading of 45 gives (45-20)/5 = 5, and -45
		// gives -5.
		if (Math.abs(APP_VAR.get_app_var().sensor.x[0])>20){
			if (APP_VAR.get_app_var().game_2.mode == 0)
				x = (APP_VAR.get_app_var().sensor.x[0] + ((APP_VAR.get_app_var().sensor.x[0]>0)?-20:20)) / 5;
			else
				if (APP_VAR.get_app_var().sensor.x[0] > 0)
					x = MIN_STEP + ram.nextInt() % (MAX_STEP - MIN_STEP);
				else
					x = -MIN_STEP - ram.nextInt() % (MAX_STEP - MIN_STEP);
		}

		if (canvas.onKeyPressed(GTKEY_LEFT) || canvas.onKeyHolding(GTKEY_LEFT)||canvas.onPointerPressed(0, LANE_BOTTOM-ARROW_HEIGHT_POINTER, HALF_WIDTH-BALL_RID*3/2, ARROW_HEIGHT_POINTER)){
			x = -MIN_STEP - ram.nextInt() % (MAX_STEP - MIN_STEP);
		}
		else if (canvas.onKeyPressed(GTKEY_RIGHT) || canvas.onKeyHolding(GTKEY_RIGHT)||canvas.onPointerPressed(HALF_WIDTH+BALL_RID*3/2, LANE_BOTTOM-ARROW_HEIGHT_POINTER, HALF_WIDTH-BALL_RID*3/2, ARROW_HEIGHT_POINTER)){
			x = MIN_STEP + ram.nextInt() % (MAX_STEP - MIN_STEP);
		}
		
		if (x != 0){
			if (APP_VAR.get_app_var().game_2.mode == 0)
				InGame_Set_Center(x);
			else
				InGame_Set_Dir((x > 0) ? ANGLE_STEP: -ANGLE_STEP);
		}
		
		if (canvas.onKeyReleased(GTKEY_SELECT)||Sys_Pointer_Released(HALF_WIDTH-BALL_RID, LANE_BOTTOM-BALL_HEIGHT,BALL_HEIGHT, BALL_HEIGHT))
			InGame_Message(MSG_CTRL_RUN, false);
		else if (canvas.onKeyReleased(GTKEY_SOFT1)||Sys_Pointer_Released(0, SCREEN_HEIGHT-OPTION_HEIGHT, HALF_WIDTH, OPTION_HEIGHT))
			InGame_Message(MSG_CTRL_MODE, false);
	}

	/**
	 * Turns the aim by off degrees within plus or minus MAX_ANGLE and sets target_x, the lateral
	 * offset at the lane's end, to LANE_HEIGHT_REAL times GT_Sin over GT_Cos of the angle; angle 0
	 * gives 0.
	 */
	void InGame_Set_Dir(int off){
		if ((off < 0 && APP_VAR.get_app_var().game_2.ball.angle == -MAX_ANGLE) || (off > 0 && APP_VAR.get_app_var().game_2.ball.angle == MAX_ANGLE))
			return;

		APP_VAR.get_app_var().game_2.ball.angle += off;
		if (APP_VAR.get_app_var().game_2.ball.angle < -MAX_ANGLE)
			APP_VAR.get_app_var().game_2.ball.angle = -MAX_ANGLE;
		if (APP_VAR.get_app_var().game_2.ball.angle > MAX_ANGLE)
			APP_VAR.get_app_var().game_2.ball.angle = MAX_ANGLE;
		
		APP_VAR.get_app_var().game_2.target_x = LANE_HEIGHT_REAL * GT_Sin(APP_VAR.get_app_var().game_2.ball.angle) / GT_Cos(APP_VAR.get_app_var().game_2.ball.angle);
		
		
	}
	
	/**
	 * Throw input: walking the z history from newest toward older samples, each stage waits for z
	 * to turn direction and needs the change since the previous turning point j (0 at first) to
	 * exceed 40, then 60 (kept as z), then 30; the last stage waits for a sample at rest or the
	 * end of the history. A turn below its threshold sets proccess to 5 and aborts. Without a
	 * swing, keys and taps act instead.
	 */
	void InGame_Input_Throw(){
		int z = 0;
		InGame_Sensor_Update();
		int j = 0;
		int proccess = 0;
		int x = 0;
		for (int i = 0; i < SENSOR_DATA_COUNT - 1 && proccess < 4; i++){
			x += APP_VAR.get_app_var().sensor.x[i] - APP_VAR.get_app_var().sensor.x[i+1];
			switch(proccess){
			case 0:
				if (APP_VAR.get_app_var().sensor.z[i] >= APP_VAR.get_app_var().sensor.z[i+1])
					break;
				if(Math.abs(APP_VAR.get_app_var().sensor.z[i] - APP_VAR.get_app_var().sensor.z[j]) > 40){
					proccess++;
					j = i;
				}else{
					proccess = 5;
				}
				break;
				
			case 1:
				if (APP_VAR.get_app_var().sensor.z[i] <= APP_VAR.get_app_var().sensor.z[i+1])
					break;
				if(Math.abs(APP_VAR.get_app_var().sensor.z[i] - APP_VAR.get_app_var().sensor.z[j]) > 60){
					z = APP_VAR.get_app_var().sensor.z[i] - APP_VAR.get_app_var().sensor.z[j];
					proccess++;
					j = i;
				}else{
					proccess = 5;
				}
				break;
								
			case 2:
				if (APP_VAR.get_app_var().sensor.z[i] > APP_VAR.get_app_var().sensor.z[i+1])
					break;
				if(Math.abs(APP_VAR.get_app_var().sensor.z[i] - APP_VAR.get_app_var().sensor.z[j]) > 30){
					proccess++;
					j = i;
				}else{
					proccess = 5;
				}
				break;
				
			case 3:
				if (i == SENSOR_DATA_COUNT - 2 || Sys_Is_Static(APP_VAR.get_app_var().sensor.x[i], APP_VAR.get_app_var().sensor.y[i], APP_VAR.get_app_var().sensor.z[i]))
					proccess++;
				break;
			}
		}
		
		// z is clamped to 150..550 and mapped linearly onto MIN_SPEED..MAX_SPEED; z = 350 gives
		// (MIN_SPEED+MAX_SPEED)/2.
		if (proccess == 4){

			if (z < 150)
				z = 150;
			else if(z > 550)
				z = 550;
			APP_VAR.get_app_var().game_2.ball.y_speed = MIN_SPEED + (z - 150) * (MAX_SPEED - MIN_SPEED) / 400 ;
			InGame_Throw();
		}
		else{
			// Fallback controls: left and right keys or arrow taps change the curve x_aspeed by
			// 20, up and down change y_speed by 1 within the speed range, select or a ball tap
			// throws.
			if (canvas.onKeyPressed(GTKEY_LEFT)||Sys_Pointer_Released(HALF_WIDTH-ARROW_X_OFF-67, LANE_BOTTOM - ARROW_Y_OFF - 15, 67, 29))
				APP_VAR.get_app_var().game_2.ball.x_aspeed -= 20;
			if (canvas.onKeyPressed(GTKEY_RIGHT)||Sys_Pointer_Released(HALF_WIDTH+ARROW_X_OFF, LANE_BOTTOM - ARROW_Y_OFF - 15, 67, 29))
				APP_VAR.get_app_var().game_2.ball.x_aspeed += 20;
			if ((canvas.onKeyPressed(GTKEY_UP) || canvas.onKeyHolding(GTKEY_UP))&& APP_VAR.get_app_var().game_2.ball.y_speed < MAX_SPEED)
				APP_VAR.get_app_var().game_2.ball.y_speed++;
			if ((canvas.onKeyPressed(GTKEY_DOWN) || canvas.onKeyHolding(GTKEY_DOWN))&& APP_VAR.get_app_var().game_2.ball.y_speed > MIN_SPEED)
				APP_VAR.get_app_var().game_2.ball.y_speed--;
			if(canvas.onKeyReleased(GTKEY_SELECT)||Sys_Pointer_Released(HALF_WIDTH-BALL_RID, LANE_BOTTOM-BALL_HEIGHT,BALL_HEIGHT, BALL_HEIGHT))
				InGame_Throw();

		}
	}
	
	/**
	 * Turns speed and aim into a velocity: after y_speed steps along the line from (0, 0) to
	 * (target_x, LANE_HEIGHT_REAL), iter.x is the lateral part. On a line steeper than wide each
	 * step moves y by one, so x_speed is about target_x*y_speed/LANE_HEIGHT_REAL, and 0 for a
	 * straight aim; steps past the end leave it at target_x.
	 */
	void InGame_Throw(){
		LINE_ITER iter = new LINE_ITER();
		
		Sys_Init_Line_Iter(iter, 0, 0, APP_VAR.get_app_var().game_2.target_x, LANE_HEIGHT_REAL);
		for (int i=0;i<APP_VAR.get_app_var().game_2.ball.y_speed;i++)
			Sys_Line_Iter(iter);
		
		APP_VAR.get_app_var().game_2.ball.x_speed = iter.x;
		
		InGame_TransState(GS_THROWING);
	}
	
	/**
	 * Releases the images loaded by init and marks the game as not running.
	 */
	@Override	
	public void clear() 
	{
		
		GameGlobe.Is_gaming = false;
		
		imgBottom = null;														
		imgWord_mode = null;														
		imgWord_Option = null;
		imgStatus = null;				
		imgNumber = null;		
		imgBottlem = null;		
		imgMark = null;
		imgMark_1 = null;
		imgMarkIcon1 = null;		
		imgMarkIcon2 = null;		
		imgWall = null;		
		imgLane = null;	
		imgBall1 = null;	
		imgBall01 = null;
		imgShadow = null;	
		imgArrow1 = null;
		imgArrow2 = null;	
		imgArrow3 = null;
		imgBottle0 = null;
		imgBottle30 = null;	
		imgBottle60 = null;
		imgBottle90 = null;	
		imgBottle_Down = null;	
		imgWord_Spare = null;		
		imgWord_Miss = null;		
		imgWord_Pins = null;		
		imgNumber2 = null;		
		imgBWord_Fin = null;	
		imgTouxiang_Xiao = null;
		imgDengDai = null;
		imgChaoShi = null;
		img123 = null;
		imgWord_Strike = null;
		imgWord_Double = null;		
		imgImogame = null;		
		
	}
	
	/**
	 * Moves the ball one tick, applies curve, and handles reaching the lane's end or edge before
	 * reprojecting it.
	 */
	void InGame_Update_Ball(){
		// The ball's frame cycles 0, 1, 2.
		if (++APP_VAR.get_app_var().game_2.ball.frm == 3)
			APP_VAR.get_app_var().game_2.ball.frm = 0;
		
		APP_VAR.get_app_var().game_2.ball.x_prev = APP_VAR.get_app_var().game_2.ball.x0;
		APP_VAR.get_app_var().game_2.ball.y_prev = APP_VAR.get_app_var().game_2.ball.y0;
		APP_VAR.get_app_var().game_2.ball.x0 += APP_VAR.get_app_var().game_2.ball.x_speed;
		APP_VAR.get_app_var().game_2.ball.y0 += APP_VAR.get_app_var().game_2.ball.y_speed;
		
		// Curve: |x_aspeed| builds up in x_d and each full 100 changes x_speed by one in
		// x_aspeed's direction. Example: x_aspeed 20 first changes x_speed on the sixth tick, then
		// every fifth.
		APP_VAR.get_app_var().game_2.ball.x_d += Math.abs(APP_VAR.get_app_var().game_2.ball.x_aspeed);
		while (APP_VAR.get_app_var().game_2.ball.x_d > 100){
			APP_VAR.get_app_var().game_2.ball.x_speed += (APP_VAR.get_app_var().game_2.ball.x_aspeed > 0 ? 1 : -1);
			APP_VAR.get_app_var().game_2.ball.x_d -= 100;
		}
		
		// At the lane's end the ball is clamped to LANE_HEIGHT_REAL and its x set to center_x +
		// target_x.
		if (APP_VAR.get_app_var().game_2.ball.y0 >= LANE_HEIGHT_REAL){
			APP_VAR.get_app_var().game_2.ball.y0 = LANE_HEIGHT_REAL;
			APP_VAR.get_app_var().game_2.ball.x0 = APP_VAR.get_app_var().game_2.center_x + APP_VAR.get_app_var().game_2.target_x;
		}
		else if (APP_VAR.get_app_var().game_2.ball.x0 <= -LANE_OUT || APP_VAR.get_app_var().game_2.ball.x0 >= LANE_OUT){
			vib_on(2);
			APP_VAR.get_app_var().game_2.ball.x0 = (APP_VAR.get_app_var().game_2.ball.x0 < 0) ? -LANE_OUT : LANE_OUT;
			APP_VAR.get_app_var().game_2.ball.x_speed = 0;
			APP_VAR.get_app_var().game_2.ball.x_aspeed = 0;
			APP_VAR.get_app_var().game_2.ball.y_speed = MIN_SPEED;
			APP_VAR.get_app_var().game_2.target_x = APP_VAR.get_app_var().game_2.ball.x0 - APP_VAR.get_app_var().game_2.center_x;
		}
		InGame_Proj_Pos(APP_VAR.get_app_var().game_2.ball.x0, APP_VAR.get_app_var().game_2.ball.y0, APP_VAR.get_app_var().game_2.ball, false);		
	}
	
	/**
	 * Prepares the next throw: ball at depth 0, middle speed, random start offset, straight aim. A
	 * full reset starts a new frame with all ten pins in rack positions; otherwise fallen pins are
	 * hidden and standing ones stay. bottle_count then holds the standing count that GS_RUN
	 * subtracts from.
	 */
	static void InGame_Reset(boolean bottle_reset){
		_BOTTLE bottle;
		Random ram= new Random();
		
		// center_x is zeroed first because InGame_Set_Center adds to it; nextInt(40)-20 gives -20
		// to 19.
		APP_VAR.get_app_var().game_2.center_x = 0;
		APP_VAR.get_app_var().game_2.target_x = 0;
		APP_VAR.get_app_var().game_2.ball.angle = 0;
		
		InGame_Set_Center(ram.nextInt(40) - 20);
		
		APP_VAR.get_app_var().game_2.ball.x_prev = APP_VAR.get_app_var().game_2.ball.x0;
		APP_VAR.get_app_var().game_2.ball.y0 = APP_VAR.get_app_var().game_2.ball.y_prev = 0;
		APP_VAR.get_app_var().game_2.ball.x_aspeed = 0;
		APP_VAR.get_app_var().game_2.ball.y_speed = (MIN_SPEED + MAX_SPEED) / 2;
		// init makes the projection start from the bottom row.
		InGame_Proj_Pos(APP_VAR.get_app_var().game_2.ball.x0, APP_VAR.get_app_var().game_2.ball.y0, APP_VAR.get_app_var().game_2.ball, true);

		if (bottle_reset)
		{
			APP_VAR.get_app_var().game_2.turn_rate = 0;
			for (int i = 0; i < 10; i++){
				// Pins are created on first use and reused after that.
				if(APP_VAR.get_app_var().game_2.bottle[i] == null)
					APP_VAR.get_app_var().game_2.bottle[i] = new _BOTTLE();
				
				bottle = APP_VAR.get_app_var().game_2.bottle[i];
				bottle.state = BOTTLE_STAND;
				bottle.y_speed = 0;
				bottle.x_speed = 0;
				bottle.x_prev = bottle.x0 = PARAM_DATA*const_bottle_pos[i * 2 + 0];
				bottle.y_prev = bottle.y0 = PARAM_DATA*const_bottle_pos[i * 2 + 1];
				InGame_Proj_Pos(bottle.x0, bottle.y0, bottle, true);
			}
		}
		else
		{

			// Second throw: pins that moved are hidden; standing pins keep their places.
			for(int i=0; i< APP_VAR.get_app_var().game_2.bottle.length;i++){
				bottle = APP_VAR.get_app_var().game_2.bottle[i];
				if(bottle.state != BOTTLE_STAND ){
					bottle.state = BOTTLE_HIDDEN;
				}
			}
		}
		APP_VAR.get_app_var().game_2.mode = 0;
		APP_VAR.get_app_var().game_2.bottle_count = InGame_Bottle_Stand_Count();
	}
	
	/**
	 * Maps lane position (x0, y0) to screen row bottle.y and offset bottle.x. With init the row
	 * starts at LANE_HEIGHT-1, then moves up while y0 exceeds PARAM_DATA times the const_proj
	 * entry for that row. Example: y0 = 500*PARAM_DATA stops at row 21*PARAM_DATA-1, whose entry
	 * is 507. x0 is scaled by the lane width at that row: x equals x0 at the bottom row and x0/5
	 * at row 0.
	 */
	static void InGame_Proj_Pos(int x0, int y0, _BOTTLE bottle, boolean init){
		if (init)
			bottle.y = LANE_HEIGHT - 1;

		while (bottle.y > 0 && y0 > PARAM_DATA * const_proj[bottle.y / PARAM_DATA])
			bottle.y--;

		bottle.x = (LANE_WIDTH_FAR + (LANE_WIDTH_NEAR - LANE_WIDTH_FAR) * bottle.y / (LANE_HEIGHT - 1)) * x0 / LANE_WIDTH_NEAR;
	
	}
	
	/**
	 * Same projection for the ball.
	 */
	static void InGame_Proj_Pos(int x0, int y0, _BALL ball, boolean init){
		if (init)
			ball.y = LANE_HEIGHT - 1;

		while (ball.y > 0 && y0 > PARAM_DATA * const_proj[ball.y / PARAM_DATA])
			ball.y--;

		ball.x = (LANE_WIDTH_FAR + (LANE_WIDTH_NEAR - LANE_WIDTH_FAR) * ball.y / (LANE_HEIGHT - 1)) * x0 / LANE_WIDTH_NEAR;
	
	}
	
	/**
	 * Stores a line from (x1, y1) to (x2, y2) and resets the walk to start on (x1, y1).
	 */
	static void Sys_Init_Line_Iter(LINE_ITER iter, int x1, int y1, int x2, int y2){
		iter.x1 = x1;
		iter.y1 = y1;
		iter.x2 = x2;
		iter.y2 = y2;
		

		Sys_Reset_Line_Iter(iter);
	}
	/**
	 * Bresenham set-up: absolute deltas with step signs, doubled deltas, the starting error term,
	 * and a length counting both end points along the longer axis.
	 */
	static void Sys_Reset_Line_Iter(LINE_ITER iter){
		iter.count = 0;
		iter.dx = iter.x2 - iter.x1;
		iter.dy = iter.y2 - iter.y1;
		iter.flag = 0;
		

		if(iter.dx >= 0){
			iter.x_inc = 1;
		}else{
			iter.x_inc = -1;
			iter.dx = -iter.dx;
		}
		


		if(iter.dy >= 0){
			iter.y_inc = 1;
		}else{
			iter.y_inc = -1;
			iter.dy = -iter.dy;
		}
		
		iter.dx2 = iter.dx << 1;
		iter.dy2 = iter.dy << 1;
		
		if(iter.dx >= iter.dy){
			iter.e = (iter.dy << 1) - iter.dx;
			iter.length = iter.dx + 1;
		}else{
			iter.e = (iter.dx << 1) - iter.dy;
			iter.length = iter.dy + 1;
		}
		
		iter.x = iter.x1;
		iter.y = iter.y1;
	}

	/**
	 * Advances one point, returning false without moving for a zero-length line or once the end is
	 * reached, so the start point is never produced by a call. flag gets 1 when x moved and 2 when
	 * y moved. Example: (0,0) to (3,1) has dx 3, dy 1, e -1, and calls give (1,0), (2,1), (3,1),
	 * then false.
	 */
	static boolean Sys_Line_Iter(LINE_ITER iter){
		iter.flag = 0;
		if(iter.dx == 0 && iter.dy == 0){
			return false;
		}
		
		if(iter.count >= iter.length - 1){
			return false;
		}
		
		if(iter.dx >= iter.dy){
			if(iter.e >= 0){
				iter.e -= iter.dx2;
				iter.y += iter.y_inc;
				iter.flag |= 2;
			}
			iter.e += iter.dy2;
			iter.x += iter.x_inc;
			iter.flag |= 1;
		}else{
			if(iter.e >= 0){
				iter.e -= iter.dy2;
				iter.x += iter.x_inc;
				iter.flag |= 1;
			}
			iter.e += iter.dx2;
			iter.y += iter.y_inc;
			iter.flag |= 2;
		}
		
		iter.count++;
		return true;
	}

	/**
	 * Moves center_x by x_off within plus or minus MAX_OFFSET, puts the ball there, and fills
	 * x_off with the aim line from center_x*LANE_WIDTH_FAR/LANE_WIDTH_NEAR at LANE_TOP to center_x
	 * at LANE_BOTTOM-1, one x per point. Example: center_x 50 runs from 10 at the top to 50 at the
	 * bottom.
	 */
	static void InGame_Set_Center(int x_off){
		LINE_ITER iter = new LINE_ITER();
		
		if ((x_off<0 && APP_VAR.get_app_var().game_2.center_x==-MAX_OFFSET) || (x_off>0 && APP_VAR.get_app_var().game_2.center_x==MAX_OFFSET))
			return;
		APP_VAR.get_app_var().game_2.center_x += x_off;
		if (APP_VAR.get_app_var().game_2.center_x < -MAX_OFFSET)
			APP_VAR.get_app_var().game_2.center_x = -MAX_OFFSET;
		if (APP_VAR.get_app_var().game_2.center_x > MAX_OFFSET)
			APP_VAR.get_app_var().game_2.center_x = MAX_OFFSET;

		APP_VAR.get_app_var().game_2.ball.x = APP_VAR.get_app_var().game_2.ball.x0 = APP_VAR.get_app_var().game_2.center_x;
		Sys_Init_Line_Iter(iter, APP_VAR.get_app_var().game_2.center_x * LANE_WIDTH_FAR / LANE_WIDTH_NEAR, LANE_TOP, APP_VAR.get_app_var().game_2.center_x, LANE_BOTTOM-1);
		
		
		int i = 0;
		// do-while stores the start point first, since Sys_Line_Iter only returns points after it.
		do {
			APP_VAR.get_app_var().game_2.x_off[i++] = iter.x;
		} while (Sys_Line_Iter(iter));
			
	}
	
	/**
	 * Switches state and restarts tick so timed states count from entry.
	 */
	public static void InGame_TransState(int state){
		APP_VAR.get_app_var().game_2.state = state;
		APP_VAR.get_app_var().game_2.tick = 0;
	}

	/**
	 * True when a scaled sample is near rest: each axis within 105 and squared magnitude between
	 * 9500 and 10500, about 100, the scaled size of one g. Example: (0, 60, 80) gives 10000 and
	 * counts.
	 */
	boolean Sys_Is_Static(int x, int y, int z){
	    if (Math.abs(x) <= 105 && Math.abs(y) <= 105 && Math.abs(z) <= 105){
	        int v = x * x + y * y + z * z;
	        return (v > 9500 && v < 10500);
	    }
	    return false;
	}
	
	/**
	 * Shifts the history one place toward older indices, dropping the oldest, then writes the new
	 * sample into index 0.
	 */
	void InGame_Sensor_Update(){
		for(int i = SENSOR_DATA_COUNT-1;i > 0;i--){
			APP_VAR.get_app_var().sensor.x[i] = APP_VAR.get_app_var().sensor.x[i-1];
			APP_VAR.get_app_var().sensor.y[i] = APP_VAR.get_app_var().sensor.y[i-1];
			APP_VAR.get_app_var().sensor.z[i] = APP_VAR.get_app_var().sensor.z[i-1];
		}
		Sys_Get_Sensor_Data(APP_VAR.get_app_var().sensor);
	}

	
	/**
	 * Reads a raw sample from the device motion data with axes remapped by sensor.x_id, y_id and
	 * z_id, or from PlayCanvas's acceleration values when GameGlobe.blueth is set; x is negated,
	 * zero offsets removed, and each axis scaled to 100 per g. Example: with g 256 a raw y of 128
	 * becomes 50, and z is sign-flipped by its negative g.
	 */
	void Sys_Get_Sensor_Data(_SENSOR app_sensor){
		if(!GameGlobe.blueth){
			int[] data = new int[3];
			Sensor_Get_Data(data); 
			app_sensor.x [0]= -data[sensor.x_id] - sensor.x0;
	     	app_sensor.y[0] = data[sensor.y_id] - sensor.y0;
	     	app_sensor.z[0] = data[sensor.z_id] - sensor.z0;
	     	app_sensor.x[0] = app_sensor.x[0] * 100 / sensor.g_x;
	     	app_sensor.y[0] = app_sensor.y[0] * 100 / sensor.g_y;
	     	app_sensor.z[0] = app_sensor.z[0] * 100 / sensor.g_z;

	     	t_motion_x = app_sensor.x[0];
	     	t_motion_y = app_sensor.y[0];
	     	t_motion_z = app_sensor.z[0];
	     	
	     	// Running per-axis minimum and maximum of the scaled samples.
	     	if(t_motion_x_min > app_sensor.x[0] )
	     		t_motion_x_min = app_sensor.x[0] ;
	     	if(t_motion_x_max  < app_sensor.x[0])
	     		t_motion_x_max = app_sensor.x[0];
	     	
	     	if(t_motion_y_min > app_sensor.y[0] )
	     		t_motion_y_min = app_sensor.y[0] ;
	     	if(t_motion_y_max  < app_sensor.y[0])
	     		t_motion_y_max = app_sensor.y[0];

	     	if(t_motion_z_min > app_sensor.z[0])
	     		t_motion_z_min = app_sensor.z[0] ;
	     	if(t_motion_z_max  < app_sensor.z[0])
	     		t_motion_z_max = app_sensor.z[0];
	     	
		}else{
			app_sensor.x[0] = -PlayCanvas.xacc - sensor.x0;
	     	app_sensor.y[0] = PlayCanvas.yacc - sensor.y0;
	     	app_sensor.z[0] = PlayCanvas.zacc - sensor.z0;
	     	app_sensor.x[0] = app_sensor.x[0] * 100 / sensor.g_x;
	     	app_sensor.y[0] = app_sensor.y[0] * 100 / sensor.g_y;
	     	app_sensor.z[0] = app_sensor.z[0] * 100 / sensor.g_z;
	     	
	     	t_motion_x = app_sensor.x[0];
	     	t_motion_y = app_sensor.y[0];
	     	t_motion_z = app_sensor.z[0];
	     	
	     	if(t_motion_x_min > app_sensor.x[0] )
	     		t_motion_x_min = app_sensor.x[0] ;
	     	if(t_motion_x_max  < app_sensor.x[0])
	     		t_motion_x_max = app_sensor.x[0];
	     	
	     	if(t_motion_y_min > app_sensor.y[0] )
	     		t_motion_y_min = app_sensor.y[0] ;
	     	if(t_motion_y_max  < app_sensor.y[0])
	     		t_motion_y_max = app_sensor.y[0];

	     	if(t_motion_z_min > app_sensor.z[0])
	     		t_motion_z_min = app_sensor.z[0] ;
	     	if(t_motion_z_max  < app_sensor.z[0])
	     		t_motion_z_max = app_sensor.z[0];
		}
	}
	
	/**
	 * Rescores finished frames from throw_hit: frame n sums its two throws, a strike counting the
	 * next throw as its second; a sum of 10 or more adds one more throw, and scoring stops if that
	 * throw is still -1. A strike advances one throw, others two. Example: 10, 3, 4 scores 17 then
	 * 7, total 24; 6, 4, 5 scores 15 for the spare.
	 */
	static void InGame_Calc_Score(){
		int i;
		int n;
		for (i=0;i<10;i++)
			APP_VAR.get_app_var().game_2.score[i] = -1;
		APP_VAR.get_app_var().game_2.total_score = 0;

		for (i=0, n=0;n<APP_VAR.get_app_var().game_2.turn && APP_VAR.get_app_var().game_2.throw_hit[i]>=0 && APP_VAR.get_app_var().game_2.throw_hit[i+1]>=0;n++){
			int score = APP_VAR.get_app_var().game_2.throw_hit[i] + APP_VAR.get_app_var().game_2.throw_hit[i+1];
			if (score>=10){
				if (APP_VAR.get_app_var().game_2.throw_hit[i+2]<0)
					return;
				score += APP_VAR.get_app_var().game_2.throw_hit[i+2];
			}
			i += (APP_VAR.get_app_var().game_2.throw_hit[i]==10)?1:2;
			APP_VAR.get_app_var().game_2.score[n] = score;
			APP_VAR.get_app_var().game_2.total_score += score;
		}
	}

	/**
	 * Draws the tutorial hint when tips are on: index 2 is the aiming hint, cells of the
	 * seven-cell imgTiShi strip while donghua2_loop_count is above 2 and the bobbing hand over the
	 * ball after that; index 1 is the throwing hint strip.
	 */
	void play_help_donghua(Graphics g, int index) {
		if(GameGlobe.tip)
		{
			if(2 == index && donghua_Play2)
			{
				if(donghua2_loop_count > 2)
				{
					g.drawRegion(imgTiShi, ( DONHUA2[donghua_frm2]-1 ) * ( imgTiShi.getWidth() / 7 ), 0, 
				    		imgTiShi.getWidth() / 7, imgTiShi.getHeight(), 0, HALF_WIDTH, HALF_HEIGHT, 3);
				}
				else
				{
					g.drawImage(imgHand, HALF_WIDTH, LANE_BOTTOM-BALL_HEIGHT-20 + DONHUA2_Y_OFFSET[donghua_frm2], 3);
				}

			}
			else if(1 == index && donghua_Play1)
			{
				g.drawRegion(imgTiShi, ( DONHUA1[donghua_frm1]-1 ) * ( imgTiShi.getWidth() / 7 ), 0, 
			    		imgTiShi.getWidth() / 7, imgTiShi.getHeight(), 0, HALF_WIDTH, HALF_HEIGHT, 3);
			}

		}
		
	}
	
	/**
	 * Sets the axis mapping (x from index 1, y from 0, z from 2), zero offsets, and the g
	 * divisors, with z's negative so its sign flips.
	 */
	void Sys_Init_Sensor_Data(){
		

		 sensor.x_id = 1;
		 sensor.y_id = 0;
		 sensor.z_id = 2;
		
		 sensor.z0 = 0;
		 sensor.y0 = 0;
		 sensor.x0 = 0;
		
		int g_value = (sensor.x_id==2 || sensor.y_id==2 || sensor.z_id==2)? SENSOR_MOTION_VALUE_G:SENSOR_MOTION_VALUE_G;
		sensor.g_x = sensor.g_y = g_value;
		sensor.g_z = -g_value;
	}
	

	/**
	 * Starts a vibration when enabled: type 1 gets the longer duration, any other value the
	 * shorter; play_Vib_update counts it down.
	 */
	void vib_on(int i){
		if(GameGlobe.vib){
			in_vib = true;
			if (i == 1)
			{
				vib_time = VIB_TYPE1_LAST_TIME;
			}
			else
			{
				vib_time = VIB_TYPE2_LAST_TIME;
			}
			play_Vib(vib_time);
		}
	}
	

	void play_Vib(int vib_time) {
		if(GameGlobe.vib){
			canvas.GT_Vib_On(vib_time);
		}
	}

	/**
	 * Called each GS_RUN tick. The first call only records the game time; later calls take the
	 * elapsed time, capped at 40, and while vibrating subtract all but 10 of it from vib_time, so
	 * a 30 step removes 20 and a step of 10 or less removes nothing. Vibration stops once vib_time
	 * reaches 0.
	 */
	void play_Vib_update() {
		if(GameGlobe.vib){
			if (frame_time == 0)
			{
				frame_time = canvas.getGameTime();
			}
			else
			{
				step_time = canvas.getGameTime() - frame_time;
				if (step_time > 40)
					step_time = 40;
				frame_time = canvas.getGameTime();
				if (in_vib)
				{
					if (step_time > 10)
					{
						step_time -= 10;
						vib_time -= step_time;
						if (vib_time <= 0)
						{
							in_vib = false;
							canvas.GT_Vib_Off();
						}
					}
				}
			}
		}
	}
	
}
