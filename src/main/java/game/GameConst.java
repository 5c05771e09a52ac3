/*
 * Compile-time constants shared across the game: feature switches, Bluetooth message IDs, RMS
 * storage keys, sound resource tables, screen IDs, play modes and connection error codes. Other
 * classes read them as GameConst fields, and nothing here changes at run time.
 */
package game;

public interface GameConst {

	//DEBUG SWITCH
	public static final boolean CONFIG_ADV = false;
	/**
	 * Feature switches fixed at compile time, so changing one means rebuilding.
	 */
	public static final boolean OUTPUT_MOTION_DATA = true;
	public static final boolean SWITCH_BT_NOTCONNECT_TIP = false;
    public static final boolean BLQII_A_BATTLE_MONTH_PAY = false;
    public static final boolean CONFIG_MOTION = true;
    public static final boolean CONFIG_PAYNODE = false;
    public static final boolean CONFIG_TEST = false;
    public static final boolean CONFIG_LISENCE = false;
    public static final boolean BLQII_A_DYNAMIC_CHANNEL = true;
    public static final boolean BLQII_A_NO_UPLOAD = true;

	public static final boolean SWITCH_KEYBOARD_THROW = true; //键盘投球
    public static final boolean SWITCH_MOTION_VALUE_OUT = false; //绘制motion数据
    public static final boolean SUPPORT_PLAY_KEYSET = true;
    public static final boolean SWITCH_SENSOR_TEST = false;
    public static final boolean SWITCH_NO_COMPETITION = true;
    public static final boolean SWITCH_SENSOR_ON = true;

    public static final boolean GT_SMS_SWITCH = false;

    /**
     * Message IDs count up from MSG_NULL, so MSG_INFO_ID is 1 and MSG_CLOSE_SEVER is 8. They
     * travel as the first byte of each Bluetooth payload, so both peers must use the same values.
     */
    public static final byte MSG_NULL = 0;
    public static final byte MSG_INFO_ID = MSG_NULL + 1;
    public static final byte MSG_START_GAME = MSG_INFO_ID + 1;
    public static final byte MSG_SCORE = MSG_START_GAME + 1;
    public static final byte MSG_NEXT_REQ = MSG_SCORE + 1;
    public static final byte MSG_NEXT_NTY = MSG_NEXT_REQ + 1;
    public static final byte MSG_GAME_END = MSG_NEXT_NTY + 1;
    public static final byte MSG_READY = MSG_GAME_END + 1;
    public static final byte MSG_CLOSE_SEVER = MSG_READY + 1;

    public static final int AFFIRM_NONE = 0;
    public static final int AFFIRM_ENTER = 1;
    public static final int AFFIRM_EXIT = 2;

    /**
     * Keys under which BowlingCanvas saves and reads settings; renaming one makes the value saved
     * under the old key unreadable.
     */
    public static final String RMS_DB_NAME_BLQ = "BtBlq";
    public static final String RMS_KEY_INIT_BLQ = "rms_blq_init";
    public static final String RMS_KEY_Startyear = "startyear";
    public static final String RMS_KEY_Last_time = "Last_time";
    public static final String RMS_KEY_Last_serv = "Last_serv";
    public static final String RMS_KEY_First = "First";
    public static final String RMS_KEY_Sound = "Sound";
    public static final String RMS_KEY_Vib = "Vib";
    public static final String RMS_KEY_Tip = "Tip";
    public static final String RMS_KEY_Blueth = "Blueth";
    public static final String RMS_KEY_regist_first = "regist_first";
    public static final String RMS_KEY_CRC = "crc";
    public static final String RMS_KEY_sms_last_count = "sms_last_count";

    /**
     * Five rows, the same count as GameGlobe.achievement, each pairing an identifier string with
     * the string form of true.
     */
    public static final String[][] Achievement = {
        {"dc84nh7fhr5kgd71", String.valueOf(true)},
        {"s9dicketr723nc72", String.valueOf(true)},
        {"we9dicje40rfo173", String.valueOf(true)},
        {"pw9dkc6en3ms7c74", String.valueOf(true)},
        {"ejd8che63snxyt75", String.valueOf(true)}
    };

	/**
	 * SMS progress states, running from none through sending to a final result and end.
	 */
	public static final int SMS_NONE = 0;
    public static final int SMS_SENDING = 1;
    public static final int SMS_SUCCEED = 2;
    public static final int SMS_FAIL =3;
    public static final int SMS_END = 4;

    public static final int SMS_COUNT = 4;
    public static final int SMS_MONTH_A = 1;
    public static final int SMS_BATTLE_MONTH = 3;
    public static final int SMS_UPLOAD_A = 0;
    public static final int SMS_UPLOAD_B = 2;

    /**
     * Runs in parallel with SND_BLQ_RES_TYPE: index i of both arrays gives one sound's file and
     * MIME type. The SND_ index constants select entries, and all of them must stay in step with
     * SND_BLQ_COUNT.
     */
    public static final String[] SND_BLQ_RES_NAME_MID = new String[]{
        "bgm.mid",
        "lose.mid",
        "win.mid",
        "fail.wav",
        "success.wav",
        "hit_1.wav",
        "hit_2.wav",
    };

    public static final String[] SND_BLQ_RES_TYPE = new String[]{
        "audio/midi",
        "audio/midi",
        "audio/midi",
        "audio/x-wav",
        "audio/x-wav",
        "audio/x-wav",
        "audio/x-wav"
    };

    /**
     * Example: SND_HIT2 is 6, which selects hit_2.wav with type audio/x-wav.
     */
    public static final int SND_BLQ_COUNT = 7;
    public static final int SND_BGM = 0;
    public static final int SND_LOSE = 1;
    public static final int SND_WIN = 2;
    public static final int SND_FAIL = 3;
    public static final int SND_SUCCESS = 4;
    public static final int SND_HIT1 = 5;
    public static final int SND_HIT2 = 6;


    public static final int GT_SOUND_LEVEL1 = 10;
    public static final int GT_SOUND_LEVEL2 = 30;
    public static final int GT_SOUND_LEVEL4 = 80;

    public static final int SENSOR_DATA_COUNT = 80;
    public static final int MOTION_VALUE_G = 1000;

    public static final int SEND_SUCCEED = 7;
    public static final int SEND_FAIL = 8;
    public static final int SENDING = 6;

    public final static long SMS_SUCCEED_DELAY_TIME = 2000L;
    
	/**
	 * Screen IDs compared against GameScreen.screenId. They are unique but not contiguous, and no
	 * screen uses 3.
	 */
	public static final int SCREEN_SHOW_LOGO = 1;
    public static final int SCREEN_COVER = 2;
	public static final int SCREEN_MAIN = 4;
	public static final int SCREEN_OPTION = 5;
	public static final int SCREEN_LOADING = 6;
	public static final int SCREEN_HELP = 7;
	public static final int SCREEN_SENSOR = 8;
	public static final int SCREEN_GAME = 9;
	public static final int SCREEN_GAMEMENU = 10;
	public static final int SCREEN_SMSBOX = 11;
	public static final int SCREEN_ERROR = 12;
    public static final int SCREEN_CHOICECHAR = 13;
    public static final int SCREEN_CHOICEMODE = 14;
    public static final int SCREEN_CONNECT = 15;
    public static final int SCREEN_SEARCH = 16;
    public static final int SCREEN_MSGBOX = 17;
    public static final int SCREEN_MSGBOXEX = 18;
    public static final int SCREEN_CHOICESERVER = 19;
    public static final int SCREEN_RESULT = 20;
    public static final int SCREEN_AGAIN = 21;
    public static final int SCREEN_AFFIRMFRAME = 22;

    public static final int SCREEN_SOUND = 23;
    public static final int SCREEN_BTCONNECT_TIP = 24;
    public static final int SCREEN_BATTLE_MONTH = 25;
    public static final int SCREEN_MAKE_PAIR = 26;
    public static final int SCREEN_PAUSE = 27;

	public static final int PLAYMODE_INIT = 0;
    public static final int PLAYMODE_SINGLE = 1;
    public static final int PLAYMODE_DOUBLE = 2;
    public static final int PLAYMODE_COMPETE = 3;

    /**
     * Codes placed in sys.msgnumber before the message box screen is appended; BTService sets
     * CONNECT_LOSE and CLIENTCREATE_ERROR.
     */
    public static final int SOCKET_INITERROR = 1;
    public static final int SERVERCREATE_ERROR = 2;
    public static final int CLIENTCREATE_ERROR = 3;
    public static final int CONNECT_LOSE = 4;
    public static final int CONNECT_ERROR = 5;
    public static final int MSG_NONE = 0;
}
