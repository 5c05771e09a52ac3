/*
 * Maps each message constant to an index into value, the table of display text for buttons, help,
 * loading, scoring, Bluetooth pairing and network errors. Some messages span consecutive entries,
 * so a constant can mark the first of several lines. Some entries have no constant of their own.
 */
package game;

public interface StringRes {

	// common 
	int STR_CMD_OK = 0;
	int STR_CMD_BACK = 1;
	int STR_CMD_CANCEL = 2;
	int STR_CMD_YES = 3;
	int STR_CMD_NO = 4;

	int STR_WHETHER_SOUND = 5;

	int STR_SOUND_OPTION = 6;
	int STR_SOUND_TURN_ON = 7;
	int STR_SOUND_TURN_OFF = 8;

	int STR_NEXT = 9;
	int STR_HELP = 10;
	int STR_GAME_RULE = 11;

	int STR_LAST_PAGE = 27;
	int STR_NEXT_PAGE = 28;
	/**
	 * The six character names occupy indexes 29 to 34, just before STR_SELECT_PLAYERNAME at 35.
	 */
	int STR_PLAYERNAME = 29;
	/**
	 * Index 44 starts a five-line block that runs through 48.
	 */
	int STR_AFFIRMFRAME = 44;
	int STR_LOADING = 36;

	int STR_TIME = 37;

	/**
	 * Entry 39 sits between this and TIPS_READY2 and has no constant, and entry 43 likewise
	 * follows STR_TIPS_THROW.
	 */
	int STR_TIPS_READY1 = 38;

	int STR_TIPS_READY2 = 40;

	int STR_TIPS_THROW = 42;
	int STR_BLUTH_OPTION = 73;

	// menu

	int STR_SMS = 51;
	int STR_UPLOADJIFEN = 54;

	// RESULT

	int STR_TOTALSCORE = 72;
	int STR_PAIRING = 69;
	int STR_PEIFUI = 74;
	int STR_WAITING = 75;
	//game
	int STR_BLUTH_MARK = 17;
	/**
	 * Index 64 holds the 1P label and 65 holds the 2P label.
	 */
	int STR_PLAYERNUMBER = 64;
	int STR_SEARCH = 66;
	int STR_WAITING0=63;
	int STR_SEARCHRESULT=67;
	int STR_ERRORINFO=78;

	int STR_SELECT_PLAYERNAME=35;
	//uploadjifen
	int STR_UP_SCORE_SUCESS = 58;
	int STR_UP_SCORE_FAIL = 61;
	/**
	 * Holds 87 entries. The last four are empty and lie past 78, the highest constant, which
	 * starts five error lines.
	 */
	String value[]={
			"确定",
			"返回",
			"取消",
			"是",
			"否",
			"是否开启声音",
			"声音设置",
			"开",
			"关",

			"开始游戏",
			"游戏帮助",
			"游戏规则",
			"瓶子击倒越多，所得分数就越高；",
			"先选择出球位置，再进行抛球；",
			"选择出球位置：向左右倾斜手机",
			"确定出球位置：触摸球；",
			"抛球：甩动手机；",
			"蓝牙对战说明",
			" 进入游戏选择“多人模式”，选择",
			"人物头像之后：",
			"其中一个玩家：",
			"第一步：选择“建立游戏”；",
			"第二步：等待其他玩家加入后选择",
			"开始”启动对战。",
			"另外一个玩家：",
			"第一步：选择“加入游戏”；",
			"第二步：选择搜索到的设备名称加入。",

			"上一页",
			"下一页",
			"娃娃",
			"魅影",
			"女王",
			"落叶",
			"烈火",
			"雨夜",
			
			"请   选   择   角   色",
			"游 戏 加 载 中，请 稍 后",
			"倒计时：",
			"左右控制出球位置，点击",
			"左右控制出球方向，点击",
			"'切换'可以切换出球方式，",
			"触摸球完成位置选择",
			"甩动手机或按",
			"下确定键抛球",
			"参加大奖赛,所得积分有机会赢得百元充",
			"值卡,(活动由ACME举办，详情咨询",
			"4000000000。本活动最终解释权归ACME所",
			"有。)资费1元,发送1条短信,每条1元,不",
			"含通讯费。 感谢您支持正版游戏",
			"是否确定要退出游戏？",
			  "退出后积分自动上传",
			"  发送中...",
			"发送成功",
			" 发送失败，是否重发？",
			"正在上传积分...",
			"上传失败...",
			"您的积分已上传！将有机",
			"会赢得百元充值卡。",
			"上传成功!查看积分请访问http://",
			"203.0.113.10/gamesp/c2sptl.do?",
			"type=2&gamecode=YOUR_GAME_CODE",
			"上传失败...",
			"是否重新上传?",


			"等 待 其 他 玩 家 进 入 . . .",
			"1P.",
			"2P.",
			"搜 索 中...",
			"搜 索 结 果",
			"未 找 到 任 何 设 备",
			"配 对 中 . . .",
			"配对成功，选择确认加入！",
			"配 对 失 败！",
			"总分",
			"蓝牙手柄",
			"配对",
			"等待其他玩家进入...",

			"请开始游戏...",
			"等待主机开始游戏...",

			"网络初始化失败",
			"服务器创建失败",
			"客户端创建失败",
			"网络连接已断开",
			"连接服务器失败",
			"",
			"",
			"",
			"",

	};

	}
