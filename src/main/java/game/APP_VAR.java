/*
 * Lazily created singleton that holds mutable game state shared across classes: the run mode, one
 * GAME object with throw and score arrays for two players, a sensor object and a TEST block. Every
 * caller reaches the same object through get_app_var, so a write by one class is seen by all the
 * others.
 */
package game;

import game.engine.Global;

import java.lang.reflect.Array;

public class APP_VAR {
	 private static APP_VAR app;
	 public int mode;//01234运行模式、加载、主菜单、关于、选项、暂停游戏
	 public int lose_pos_y;
	 public boolean bgm_playing;
	     
	 public class GAME
	 {
	    public int mode;
	    public int state;
	    public int time;
	    public int center_x;//画照准线的中心点x坐标
	    public int target_x;//照准线的坐标
	    public int x_off[];//照准线的x坐标的缓存数组
	    public int last_result;//上回投球结果
	    public int ret_x;//照准线的投掷完成的坐标
	    public byte turn;//玩家1的轮数，也就是第一个人进行的轮数
	    public byte turn_rate;//时间=总计三轮
	    public byte throw_count;//        玩家1投掷次数
	    public _BALL ball;//球的坐标 角度
	    public _BOTTLE bottle[];//瓶子的坐标 是否倒掉
	    public int total_score;  //   玩家1的积分
	    public int need_throw;
	    public int req_turn;
	    public int req_rate;
	    public byte throw_hit[];
	    public int score[];
	    //for test
	    public int move1;
	    public int move2;

	    public byte bottle_count;
	    public int throw_result;
	    public int turn2; //  玩家2的轮数
	    public byte throw_count2;
	    public int total_score2;//                 玩家2的积分
	    public byte throw_hit2[];
	    public int score2[];
	    public int tick;
	    public GAME() {
	    ball = new _BALL();
	    // Only the array of ten references is allocated here, so its entries stay null at this
	    // point.
	    bottle = new _BOTTLE[10];
	    // Holds 21 throw slots per player, matching ten frames of two throws plus one bonus throw,
	    // while score keeps one entry per frame.
	    throw_hit = new byte[21];
	    score = new int[10];

	    throw_hit2 = new byte[21];
	    score2 = new int[10];
	    x_off = new int[344];
	}
	 }

	 /**
	  * The instance is created on the first call and the same object is returned after that; the
	  * null check is unsynchronized.
	  */
	 public static APP_VAR get_app_var() {
	        if (app == null) {
	            app = new APP_VAR();
	        }
	        return app;
	    }
	 public  GAME game_2 = new  GAME();
	 public _SENSOR sensor = new _SENSOR();
	 public class TEST
	 {
	     //参数
	     public int x;
	     public int z;
	     public int m[][] ;
	     public int count;
	     public int start_m[];
	     public int end_m[];
	     public int xt;
	     public TEST(){
	     start_m = new int[3];
	     end_m = new int[3];
	     // Each of the three rows is half the screen width, so Global.screenWidth must already be
	     // set when APP_VAR is first created, because TEST is built along with it.
	     m = new int[3][Global.screenWidth>>1];
	 }
	 }
	 public TEST test = new TEST();
}
