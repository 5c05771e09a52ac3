/*
 * Holds screen-layout sizes and offsets (fonts, portrait spacing, frame and panel positions, score
 * text offsets) as mutable statics. Field initialisers give defaults, and init_data overwrites
 * them for a 240, 320, or 480/800 pixel wide screen, so values read before that call are the
 * defaults. Some fields are derived from others, so the order in which they are assigned matters.
 */
package game;

public class Size_Reforence_data 
{
	public static int FONT_SIZEB=28;	
	public static int FONT_NORMAL=32;
	
	public static int FONT_HELP = FONT_SIZEB;
	
	public static int TOUXIANG_START_Y=1;
		
	public static int TOUXIANG_SPACE_H=1;
	public static int TOUXIANG_SPACE_V=1;
	public static int LANE_HEIGHT=172;
	
	public static int PARAM_DATA = 1;//定义像素坐标数据系数。
	public static int IMOGAME_Y =1;
	//玩家得分字体显示相对于头像左下角点偏移大小
	public static int OFFSET_X=120,OFFSET_IMG_X=113,OFFSET_IMG2_X=10, OFFSET_IMG_Y=30, SCORE_TEXT_OFFSET_Y=80,SCORE_OFFSET_Y=-30;
	public static int PALY_TIP_WIDE=20;//"请选择角色"字符宽度。
	public static int STATUS_X = PARAM_DATA*165 ; //加载图片左X坐标。
	public static int STATUS_Y = PARAM_DATA*54+10; //加载图片左Y坐标。
		
	public static int READY_INFO_Y = PARAM_DATA*54+10; //请开始游戏图片左Y坐标。
	
	public static int TISHIFRAME_Y = PARAM_DATA*55;
	public static int TISHIFRAME_WIDTH = PARAM_DATA*159;
	/**
	 * The default is 32*10/3 = 106, since integer division drops the fraction.
	 */
	public static int TISHIFRAME_HEIGHT = FONT_NORMAL*10/3;
	
	public static int MARK_W =PARAM_DATA*20;
	public static int MARK_RIGHT_W =PARAM_DATA*24;
	public static int PANEL_OFFSET = 0;
	
	/**
	 * Any other width matches no branch and leaves every field at its current value. Within each
	 * branch, base values such as FONT_SIZEB, FONT_NORMAL and PARAM_DATA are set before the lines
	 * that read them.
	 */
	public static void init_data(int screen_width,int screen_height)
	{
		if(240==screen_width)
		{
			FONT_SIZEB=12;	
			FONT_NORMAL=12;
			PALY_TIP_WIDE=150;
			TOUXIANG_SPACE_H=65;
			TOUXIANG_SPACE_V=FONT_SIZEB+57;
			// For a 240x320 screen, (int)(320*0.33) = 105, plus 12*5/2 = 30, plus 2 and 28, gives
			// 165.
			TOUXIANG_START_Y=(int)(screen_height*0.33)+FONT_SIZEB*5/2+2+28;
			
			PARAM_DATA = 1;
			IMOGAME_Y = 55;
			STATUS_X = PARAM_DATA*165 ; //加载图片左X坐标。
			STATUS_Y = PARAM_DATA*54 ; //加载图片左Y坐标。
			TISHIFRAME_Y = PARAM_DATA*55;
			
			TISHIFRAME_WIDTH = PARAM_DATA*159;
			TISHIFRAME_HEIGHT = FONT_NORMAL*10/3;
			READY_INFO_Y =TISHIFRAME_Y;
				
			MARK_W =PARAM_DATA*20;
			MARK_RIGHT_W =PARAM_DATA*24;
				
			PANEL_OFFSET = 0;
			OFFSET_X=60;
			OFFSET_IMG_X=45;
			OFFSET_IMG2_X=10;
			OFFSET_IMG_Y=30;
			SCORE_TEXT_OFFSET_Y=30;
			SCORE_OFFSET_Y=-9;
			FONT_HELP = FONT_SIZEB-2;
		}
		else if(320==screen_width)
		{
			FONT_SIZEB=20;	
			FONT_NORMAL=17;
			PALY_TIP_WIDE=180;
			TOUXIANG_SPACE_H=75;
			TOUXIANG_SPACE_V=FONT_SIZEB+57+10;
			TOUXIANG_START_Y=(int)(screen_height*0.35)+FONT_SIZEB*5/2+7+28;
			
			PARAM_DATA = 1;
			IMOGAME_Y = 205;
			STATUS_X = 245; //加载图片左X坐标。
			STATUS_Y = 104; //加载图片左Y坐标。
			
			READY_INFO_Y = 65;
			TISHIFRAME_Y = 85;
		
			TISHIFRAME_WIDTH = 240;
			// With FONT_NORMAL at 17, this is 187/3 = 62.
			TISHIFRAME_HEIGHT = FONT_NORMAL*11/3;
				
			MARK_W =22;
			MARK_RIGHT_W =26;
			
			// Only this branch sets a nonzero panel offset, equal to the normal font size.
			PANEL_OFFSET = FONT_NORMAL;
			OFFSET_X=60;
			OFFSET_IMG_X=45;
			OFFSET_IMG2_X=10;
			OFFSET_IMG_Y=30;
			SCORE_TEXT_OFFSET_Y=30;
			SCORE_OFFSET_Y=-9;
			FONT_HELP = FONT_SIZEB-4;
		}
		else if(800==screen_width || 480==screen_width)
		{
			FONT_SIZEB=28;	
			FONT_NORMAL=26;
			PALY_TIP_WIDE=320;
			TOUXIANG_SPACE_H=130;
			TOUXIANG_SPACE_V=FONT_SIZEB+114;
			TOUXIANG_START_Y=(int)(screen_height*0.33)+FONT_SIZEB*5/2+2+57;
			
			// Doubles the base coordinates, so STATUS_X becomes 334 and STATUS_Y becomes 118 in
			// this branch.
			PARAM_DATA = 2;
			IMOGAME_Y = 255;
			STATUS_X = PARAM_DATA*167 ; //加载图片左X坐标。
			STATUS_Y = PARAM_DATA*54+10 ; //加载图片左Y坐标。
			
			TISHIFRAME_Y = PARAM_DATA*55;
			TISHIFRAME_WIDTH = PARAM_DATA*165;
			TISHIFRAME_HEIGHT = FONT_NORMAL*11/3;
			READY_INFO_Y =TISHIFRAME_Y-5;
				
			MARK_W =PARAM_DATA*20;
			MARK_RIGHT_W =PARAM_DATA*24;
			
			PANEL_OFFSET = 0;
			OFFSET_X=120;
			OFFSET_IMG_X=113;
			OFFSET_IMG2_X=10;
			OFFSET_IMG_Y=30;
			SCORE_TEXT_OFFSET_Y=80;
			SCORE_OFFSET_Y=-30;
			FONT_HELP = FONT_SIZEB-3;
		}
	}
	
}
