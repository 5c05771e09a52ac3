/*
 * Static, mutable settings shared across the engine: pause modes, device and motion-data type
 * codes, joypad and number-key masks, layout and soft-key values, screen size and sound switches.
 * Each key constant is a distinct single bit, so several keys can be combined in one int.
 */
package game.engine;

import javax.microedition.lcdui.GameView;

public class Global {
	public static final byte PAUSE_MODE_RUN = 1;	// 继续游戏
	public static final byte PAUSE_MODE_UPDATE = 2; // 继续更新计时
	// Mobile type
	public static final byte MOBILE_TYPE_UNKNOW = 0;
	public static final byte MOBILE_TYPE_ZTE = 1;
	public static final byte MOBILE_TYPE_SE = 2;
	// Motion Type
	public static final byte MOTION_TYPE_INT = 1;
	public static final byte MOTION_TYPE_FLOAT = 2;
	public static final byte MOTION_TYPE_DOUBLE = 3;
	// Joypad key
	public static final int KEY_UP = 0x0001;
	public static final int KEY_DOWN = 0x0002;
	public static final int KEY_LEFT = 0x0004;
	public static final int KEY_RIGHT = 0x0008;
	public static final int KEY_SELECT = 0x0010;
	public static final int KEY_EXIT = 0x0040;
	public static final int KEY_OPTION = 0x0020;
	public static final int KEY_SHORTCUT = 0x0080;
	// Other keys
	public static final int KEY_STAR = 0x0100;
	public static final int KEY_POUND = 0x0200;
	public static final int KEY_0 = 0x0400;
	public static final int KEY_1 = 0x0800;
	public static final int KEY_2 = 0x1000;
	public static final int KEY_3 = 0x2000;
	public static final int KEY_4 = 0x4000;
	public static final int KEY_5 = 0x8000;
	public static final int KEY_6 = 0x10000;
	public static final int KEY_7 = 0x20000;
	public static final int KEY_8 = 0x40000;
	public static final int KEY_9 = 0x80000;
	// Portrait flag
	public static boolean isPortrait = true;
	//
	public static int mobileType = MOBILE_TYPE_SE;
	public static boolean hasMidKeyConfig = false;
	// Layout style parameters
	public static final byte LAYOUT_STYLE_REVERSE = 0;
	public static final byte LAYOUT_STYLE_NORMAL = 1;
	/**
	 * Defaults to LAYOUT_STYLE_NORMAL; LAYOUT_STYLE_REVERSE is the only other value defined here.
	 */
	public static int styleLayout = LAYOUT_STYLE_NORMAL;
	public static int softKeyLeft = 86;
	public static int softKeyRight = 4;
	public static int softKeyMiddle = -8;
	public static boolean isKeyNumUniform = true;
	public static boolean rmsCallback = true;
	/**
	 * Set from GameView when the class initialises; GameScreen resets every clip to this size.
	 */
	public static int screenWidth = GameView.SCREEN_WIDTH;
	public static int screenHeight = GameView.SCREEN_HEIGHT;
	public static boolean soundMultiPrefetch = true;
	public static boolean soundEnable = true;
	// motion data type
	public static int motionDataType = Global.MOTION_TYPE_INT;
}
