/*
 * Static settings and flags shared across the game. BowlingCanvas writes sound, vib, tip, blueth,
 * regist_first, first and the time fields to RMS and reads them back.
 */
package game;

public class GameGlobe {

    public static boolean Is_gaming = false;//标示游戏是否刚开始运行
    public static boolean Is_CanBT = true;
    public static boolean Japanese = true;

    public static int startyear;//2010
    public static int last_time;
    public static int last_serv;
    public static int first;//是否第一次打开游戏
    public static boolean sound;//声音开关
    public static boolean vib; // 震构
    public static boolean tip;//玩法提示开关
    public static boolean regist_first;
    public static boolean blueth;//蓝牙玩法开关
    public static int buy_succeed_date;
    /**
     * Cleared on every start by initGame.
     */
    public static boolean[] achievement = new boolean[5];
    public static int[] sms_last_count = new int[5];

}
