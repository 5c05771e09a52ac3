package game;

public class sys {

	public static int		last_update_time;
	public static int		frames;
	public static int		delta_time;
	public static boolean	pause;
	public static boolean	iscontinue;
	public static byte		clear_resource;	//判断是 切换到 百货 和 More 第0 为百货,1 为More
	public static byte		exit;			//判断是否按的是退出键
	
	public static byte		playmode;//标记多人模式(1.建立游戏，2.加入游戏)
	public static byte		affirmtype;//标记配对成功后确认加入的行为（1.确认加入；2.返回）
	
	public static byte		player1name;//选择1p的角色
	public static byte		player2name;
	public static byte		sms_state;					//是否取消了 短信計費
	public static byte		sms_type;					//是否提示了 您是否需要發送短信
	public static byte		open_wap;
	public static boolean	is_server;
	public static boolean	ScoreList_wap;	//提交分數前檢測數據合法性
	public static int		lang		= 0;
	public static int msgnumber;
}
