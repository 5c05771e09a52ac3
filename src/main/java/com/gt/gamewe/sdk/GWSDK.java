/*
 * Static entry point a game calls to start the social SDK, open its screens and submit
 * achievements and scores; it is also the network listener that handles the server's replies. init
 * stores the game's credentials in Config, restores the last saved user and cached game data, then
 * posts through a Handler to send the URL request. Each request goes out through sendMessage,
 * which records its parameters under the packet id NetManager returns, and the matching com*
 * callback reads them back with that id. The replies chain: the URL reply posts the key and secret
 * for the game-info request, and the game-info reply, when a user id is set, posts the account for
 * the sort, visit and login batch. Submitted achievements and scores are stored locally first and
 * removed only when the upload reply reports success. init must run first, because the open
 * methods need its context and submitGAMEwe registers the instance it creates.
 */
package com.gt.gamewe.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gt.gamewe.activity.GAMEwe;
import com.gt.socialwe.Config;
import com.gt.socialwe.NetManager;
import com.gt.socialwe.Utils;
import com.gt.socialwe.achieve.CommandService;
import com.gt.socialwe.achieve.GameResponse;
import com.gt.socialwe.achieve.MessageCodec;
import com.gt.socialwe.achieve.Packet;
import com.gt.socialwe.model.Album;
import com.gt.socialwe.model.Badge;
import com.gt.socialwe.model.Board;
import com.gt.socialwe.model.Caption;
import com.gt.socialwe.model.Catalog;
import com.gt.socialwe.model.Category;
import com.gt.socialwe.model.Deck;
import com.gt.socialwe.model.Frame;
import com.gt.socialwe.model.Gift;
import com.gt.socialwe.model.GameInfoRequest;
import com.gt.socialwe.model.Grid;
import com.gt.socialwe.model.Inbox;
import com.gt.socialwe.model.SimpleResult;
import com.gt.socialwe.model.NamedId;
import com.gt.socialwe.model.Notice;
import com.gt.socialwe.model.Option;
import com.gt.socialwe.model.Page;
import com.gt.socialwe.model.Profile;
import com.gt.socialwe.model.Ranking;
import com.gt.socialwe.model.Reward;
import com.gt.socialwe.model.Tag;
import com.gt.socialwe.model.Task;
import com.gt.socialwe.model.TopPlayersRequest;
import com.gt.socialwe.model.UserListRequest;
import com.gt.socialwe.storage.AchieveStore;
import com.gt.socialwe.storage.FileUtil;
import com.gt.socialwe.storage.GameStore;
import com.gt.socialwe.storage.LeaderboardStore;
import com.gt.socialwe.storage.LoginRecord;
import com.gt.socialwe.storage.LoginStore;
import com.gt.socialwe.storage.SortStore;
import com.gt.socialwe.storage.UserFileStore;
import com.gt.socialwe.table.TableGame;
import com.gt.socialwe.table.TableUser;

import java.util.Vector;

public class GWSDK implements CommandService {
	/**
	 * Bundle keys shared with the handler classes, which read the same literal strings, so a
	 * change here must be matched there.
	 */
	private static final String	KEY = "key";
	private static final String	SECRET = "secret";
	private static final String	GAMEID = "gameid";
	private static final String	NAME = "name";
	private static final String	PASSWORD = "password";
	private static final String	USERID = "userid";	
	private static final String	MESSAGE = "message";
	
	/**
	 * Each Handler here is built with no Looper argument, so it delivers on the Looper of the
	 * thread that constructs GWSDK, which is the thread that first calls init.
	 */
	private Handler leaderboardHandler;
	/**
	 * Static although set in the constructor, so static methods such as init can post to them.
	 */
	private static Handler reqUrlHandler;
	private static Handler reqGameInfoHandler;
	private Handler toastHandler = new ToastHandler(this);
	
	/**
	 * Set by init and used to start activities and show toasts; init casts it to Activity, so it
	 * must be one.
	 */
	static Context context;
	/**
	 * The single listener registered with NetManager; only the first init creates it.
	 */
	private static GWSDK instance;
	
	/**
	 * Set from the caller's flag on each submit and read when the upload reply arrives, so a later
	 * submit made before that reply replaces the earlier flag.
	 */
	private static boolean ifShowScore;
	private static boolean ifShowAchieve;

	/**
	 * Current user and game, passed as extras to the GAMEwe screens; each stays null until a saved
	 * copy is restored or the server supplies one.
	 */
	private static TableUser infoUser;
	private static TableGame infoGame;

	public GWSDK() {
		reqUrlHandler = new ReqUrlHandler(this);
		reqGameInfoHandler = new ReqGameInfoHandler(this);
		leaderboardHandler = new LeaderboardHandler(this);
	}

	/**
	 * Returns false if external storage is not mounted or if the SDK root folder or any of its
	 * image, user and game subfolders is missing and cannot be created; the root is checked first,
	 * so the subfolders are created under an existing root.
	 */
	static boolean createFolders() {
		if (!FileUtil.isSdCardMounted()) return false;
		if (!FileUtil.fileExists("/sdcard/socialwe/", "") && !FileUtil.createFolder("/sdcard/socialwe/")) return false;
		if (!FileUtil.fileExists("/sdcard/socialwe/image/", "") && !FileUtil.createFolder("/sdcard/socialwe/image/")) return false;
		if (!FileUtil.fileExists("/sdcard/socialwe/user/", "") && !FileUtil.createFolder("/sdcard/socialwe/user/")) return false;
		if (!FileUtil.fileExists("/sdcard/socialwe/game/", "") && !FileUtil.createFolder("/sdcard/socialwe/game/")) return false;
		return true;
	}
	
	/**
	 * Resets Config, clears its pending entries and closes the network connection.
	 */
	public static void destroy() {
		Config.reset();
		Config.pending.clear();
		NetManager.getInstance().close();
	}
	
	/**
	 * Only the most recent login record is examined: if it is not marked auto-login, its saved
	 * user file is loaded and becomes the current user; otherwise the user id stays 0. The URL
	 * request is not sent here but posted to reqUrlHandler, so it runs when that handler's Looper
	 * processes the message.
	 */
	public static void init(Context activity, String key, String secret, String gameId, boolean useScores, boolean useAchievements, boolean useTypeOne) {
		if (instance == null) instance = new GWSDK();
		LoginRecord.loadSettings(activity);
		context = activity;
		Config.gameId = gameId;
		Config.key = key;
		Config.secret = secret;
		Config.enableAchievements = useAchievements;
		Config.enableLeaderboards = useScores;
		Config.useTypeOne = useTypeOne;
		// The Config user and id are cleared first, so only the restore below can set them.
		Config.setUser(null);
		Config.reset();
		Config.pending.clear();
		NetManager.getInstance().setActivity((Activity) activity);
		NetManager.getInstance().setListener(instance);
		Config.userId = 0;
		if (LoginStore.loadLogins()) {
			int count = LoginStore.getCount();
			if (!LoginStore.isAutoLoginAt(count - 1)) {
				int userId = LoginStore.getUserIdAt(count - 1);
				infoUser = UserFileStore.loadUser(userId);  
				if (infoUser != null) {
					Config.userId = userId;
					Config.setUser(infoUser);						
				}
			}
		} else System.out.println("SWSDK read login file error");
		// Cached game data, which may be null, so the screens have game info before the server
		// reply arrives.
		infoGame = GameStore.loadGame(Config.gameId);
		SortStore.loadSorts();
		
		Message msg = new Message();
		Bundle b = new Bundle();

		b.putString(GAMEID, Config.gameId);

		msg.setData(b);

		reqUrlHandler.sendMessage(msg);
	}
	
	/**
	 * The downloads run on their own thread, so the callback that calls this does not wait for
	 * them.
	 */
	private static void loadingImg(String[] images) {
		new ImageDownloadThread(images).start();
	}

	/**
	 * Passes 7 as Key_GotoActivity; the user and game extras are added only when they are known.
	 */
	public static void openAchievement() {
		Intent i = new Intent();
		i.setClass(context, GAMEwe.class);
		i.putExtra("Key_GotoActivity",  (byte) 7);
		if (infoUser != null) i.putExtra("Key_InfoUser",  infoUser);
		if (infoGame != null) i.putExtra("Key_InfoGame",  infoGame);
		context.startActivity(i);
	}

	/**
	 * A name that is null, empty or "0" opens with code 8 and no leaderboard extras. Any other
	 * name uses code 15 plus a title (the cached entry's image field), the name as id, and the
	 * entry's flag as sort. If the entry is not cached and checkNetwork fails, nothing opens.
	 * Example: an uncached name "weekly" while online gives title "", id "weekly", sort "-1".
	 */
	public static void openLeadvoards(String name) {
		Intent i = new Intent();
		i.setClass(context, GAMEwe.class);
		if (name != null && name.length() > 0 && !name.equals("0")) {
			i.putExtra("Key_GotoActivity",  (byte) 15);
			GameResponse leaderItem = SortStore.findSortByName(Config.gameId, name);
			if (leaderItem == null && !Utils.checkNetwork(context, true)) return;
			String[] keys = {"Key_Title", "Key_LeaderItemID", "Key_LeaderItemSort"};
			String[] values = {(leaderItem == null) ? "" : leaderItem.getImage(), String.valueOf(name), String.valueOf((leaderItem == null) ? -1 : (int) leaderItem.getFlag())};
			for (int j = 0; j < keys.length; j++) i.putExtra(keys[j],  values[j]);
		} else i.putExtra("Key_GotoActivity",  (byte) 8);
		if (infoUser != null) i.putExtra("Key_InfoUser",  infoUser);
		if (infoGame != null) i.putExtra("Key_InfoGame",  infoGame);
		context.startActivity(i);
	}

	public static void openSw() {
		Intent i = new Intent();
		i.setClass(context, GAMEwe.class);

		if (infoUser != null) i.putExtra("Key_InfoUser",  infoUser);
		if (infoGame != null) i.putExtra("Key_InfoGame",  infoGame);
		context.startActivity(i);
	}
	
	/**
	 * Sends command 22; the recorded params are {"22", key, secret}.
	 */
	static void reqGameInfo(String key, String secret) {
		System.out.println("reqGameInfo: " + key);
		Vector command = new Vector();
		command.add(new Packet((short) 22, MessageCodec.encodeGameInfo(key, secret)));
		sendMessage(command, 22, new String[] {"22", key, secret});
	}

	/**
	 * Batches command 23, command 18 and, only when both account and password are given, command 1
	 * into a single send. All of them share one packet id, and each type's params are recorded
	 * separately so comLBSort and comLogin can each find their own. cmds and queries are sized 2
	 * or 3 to match.
	 */
	final void reqLBSort(int userId, int sort, String gameId, String user, String pass) {
		System.out.println("reqLBSort: " + userId + " : " + sort + " : " + gameId);
		Vector command = new Vector();
		int number = user == null || pass == null ? 2 : 3;
		int[] cmds = new int[number];
		String[][] queries = new String[number][];
		command.add(new Packet((short) 23, MessageCodec.encodeLBSort(userId, sort, gameId)));
		// comLBSort reads index 1 of this query as the user id and index 3 as the game id.
		cmds[0] = 23; queries[0] = new String[] {"23", "" + userId, "" + sort, gameId};
		command.add(new Packet((short) 18, MessageCodec.encodeVisitGame(userId, gameId)));
		cmds[1] = 18; queries[1] = new String[] {"18", "" + userId, gameId};
		if (user != null && pass != null) {
			command.add(new Packet((short) 1, MessageCodec.encodeLogin(user, pass)));
			// Index 2 is the password, which comLogin stores with the saved login.
			cmds[2] = 1; queries[2] = new String[] {"1", user, pass};
		}
		sendMessage(command, cmds, queries);
	}

	/**
	 * Records the achievement locally first; a negative index from AchieveStore.add means nothing
	 * is saved or sent. The upload happens only for a user id above 0. The only param sent along
	 * is the local index, which comUploadAchieve uses to remove the entry once the server accepts
	 * it. With no user, the entry stays stored locally.
	 */
	private static void reqUploadAchieve(int userId, String gameId, String achieve) {
		int value = AchieveStore.add(userId, gameId, achieve);
		System.out.println("FileAchieve.addAchieve: " + value);
		if (value >= 0) {
			AchieveStore.save();
			if (userId > 0 && gameId != null && achieve != null) {
				Vector command = new Vector();
				System.out.println("COM_UPLOADACHIEVE: " + userId + " : " + gameId + " : " + achieve);
				command.add(new Packet((short) 14, MessageCodec.encodeUploadAchieve(userId, gameId, achieve)));
				sendMessage(command, 14, new String[] {"" + value});
			}
		}
	}
  
	/**
	 * Same pattern as reqUploadAchieve for scores: the score is stored locally with the sort type
	 * cached for that leaderboard, uploaded only for a user id above 0, and its local index is
	 * recorded so comUploadScore can remove it on success.
	 */
	private static void reqUploadScore(int userId, String gameId, String leaderItemName, int score, String user) {
		LeaderboardStore.loadLeaderboards();
		int value = LeaderboardStore.addScore(userId, gameId, leaderItemName, score, user, SortStore.getSortType(userId, gameId, leaderItemName));
		System.out.println("reqUploadScore index: " + value);
		if (value >= 0) {
			LeaderboardStore.saveLeaderboards();
			if (userId > 0 && gameId != null && leaderItemName != null) {
				Vector command = new Vector();
				System.out.println("COM_UPLOADSCORE: " + userId + " : " + gameId + " : " + leaderItemName + " : " + score + " : " + user);
				command.add(new Packet((short) 13, MessageCodec.encodeUploadScore(userId, gameId, leaderItemName, score, user)));
				sendMessage(command, 13, new String[] {"" + value});
			}
		}
	}

	/**
	 * userId is 0 here when init restored no user.
	 */
	static void reqUrl(String gameId) { 
		Log.i("gt", "reqUrl: " + gameId + "," + (int) Config.typeCode + "," + Config.langCode + "," + Config.userId);
		Vector command = new Vector();
		command.add(new Packet((short) 24, MessageCodec.encodeUrl(gameId, Config.typeCode, Config.langCode, Config.userId)));
		sendMessage(command, 24, new String[]{"24", gameId, "" + Config.typeCode, Config.langCode, "" + Config.userId});
	}

	/**
	 * Encodes the packets into one payload and records the params under (pid, type), so the reply
	 * callback can fetch them by passing the same pid as protocalId.
	 */
	private static int sendMessage(Vector commands, int commandType, String[] param) {
		int pid = NetManager.getInstance().send(GameResponse.encodeList(commands),false);
		Config.putRequestParams(pid, commandType, param);
		return pid;
	}

	/**
	 * Batch form: one send and one pid, with one params entry per command type; commandTypes and
	 * param must have the same length.
	 */
	private static int sendMessage(Vector commands, int[] commandTypes, String[][] param) {
		int pid = NetManager.getInstance().send(GameResponse.encodeList(commands),false);
		for (int i = 0; i < commandTypes.length; i++) {
			Config.putRequestParams(pid, commandTypes[i], param[i]);
		}
		return pid;
	}

	/**
	 * Posts through toastHandler, so the toast is shown on the thread whose Looper owns that
	 * handler, whichever thread calls this.
	 */
	private void showToast(String message) {
		Message msg = new Message();
		Bundle b = new Bundle();

		b.putString(MESSAGE, message);

		msg.setData(b);

		toastHandler.sendMessage(msg);
	}
	
	private static void submitAchievement(String name, boolean ifShow) {
		ifShowAchieve = ifShow;
		reqUploadAchieve(Config.userId, Config.gameId, name);
	}

	/**
	 * Type 1 submits an achievement with params {name, show flag}. Type 2 submits a score with
	 * {leaderboard name, score, player name, show flag}. Returns true only when the count and
	 * required fields check out and no exception is thrown; any exception, such as parseInt on a
	 * non-numeric score, is swallowed and gives false. parseBoolean treats anything but "true" as
	 * false. The listener is registered again on every call, so replies reach this instance.
	 */
	public static boolean submitGAMEwe(int type, String[] params) {
		boolean result = false;
		NetManager.getInstance().setListener(instance);
        switch (type) {
        	case 1:
        		try {
        			if (params != null && params.length == 2 && params[0] != null && params[0].length() > 0) {
        				submitAchievement(params[0], Boolean.parseBoolean(params[1]));
        				result = true;
        			}
        		} catch(Exception e) {
        		}
        		break;
        	case 2:
        		try {
        			if (params != null && params.length == 4 && params[0] != null && params[0].length() > 0 
        					&& params[2] != null && params[2].length() > 0) {
        				submitLeaderboard(params[0], Integer.parseInt(params[1]), params[2], Boolean.parseBoolean(params[3]));
        				result = true;
        			}
        		} catch(Exception e) {
        		}
        		break;
        	default:
        		result = false;
        		break;
        }
		return result;
	}
	
	private static void submitLeaderboard(String sortName, int value, String user, boolean ifShow) {
		ifShowScore = ifShow;
		reqUploadScore(Config.userId, Config.gameId, sortName, value, user);
	}

	public boolean comAddDelFriend(int protocalId, NamedId valueObject) {
		return false;
	}

	public boolean comForgot(int protocalId, Tag valueObject) {
		return false;
	}

	/**
	 * A negative status shows the error text and stops. Otherwise the reply fields map into
	 * TableGame by position, not by their names, as the locals below show. The game is saved and
	 * set in Config, and Config.gameId is replaced by the returned id. If a user is set, the
	 * account and password from that user's saved login are posted to leaderboardHandler.
	 */
	public boolean comGameInfo(int protocalId, GameInfoRequest valueObject) {
		System.out.println("SWSDK comGameInfo: " + valueObject.status);
		if (valueObject.status < 0) {
			showToast(valueObject.error);
			return false;
		} else {
			String id = valueObject.nickname;
			String name = valueObject.avatar;
			String pictureUrl = valueObject.signature;
			String image = valueObject.region;
			String description = valueObject.email;
			byte sort = valueObject.gender;
			String overview = valueObject.phone;
			// A privacy value above 0 gives true; 0 or a negative value gives false.
			boolean isLike = (valueObject.privacy > 0);
			byte score = valueObject.level;
			
			infoGame = new TableGame(id, overview, description, image, name, pictureUrl, isLike, sort, score, valueObject.birthday, valueObject.hometown, valueObject.school, valueObject.occupation, valueObject.company, null, null); 
			GameStore.saveGame(infoGame);
			Config.gameId = id;
			Config.setGame(infoGame);
			if (Config.userId > 0 && Config.gameId != null){			
				Message msg = new Message();
				Bundle b = new Bundle();

				b.putInt(USERID, Config.userId);
				b.putString(GAMEID, Config.gameId);

				LoginRecord user = LoginStore.findLoginById(Config.userId);

				b.putString(NAME, user.getAccount());
				b.putString(PASSWORD, user.getPassword());

				msg.setData(b);
				leaderboardHandler.sendMessage(msg);
			}
			return true;
		}
	}

	public boolean comGameList(int protocalId, Catalog valueObject) {
		return false;
	}

	public boolean comGameType(int protocalId, Board valueObject) {
		return false;
	}

	public boolean comGetAchieve(int protocalId, Grid valueObject) {
		return false;
	}

	public boolean comGetLeaderItems(int protocalId, Ranking valueObject) {
		return false;
	}

	public boolean comGetUA(int protocalId, SimpleResult valueObject) {
		return false;
	}

	public boolean comHotspots(int protocalId, Profile valueObject) {
		return false;
	}

	public boolean comHotspotsList(int protocalId, Page valueObject) {
		return false;
	}

	/**
	 * For a non-negative total, reads the user and game ids from the recorded command-23 params
	 * and stores one sort per reply row, taking values from the parallel lists at the same index,
	 * then saves. A total of 0 still saves and returns true.
	 */
	public boolean comLBSort(int protocalId, Inbox valueObject) {
		System.out.println("SWSDK comLBSort: " + valueObject.total);
		if (valueObject.total >= 0) {
			String[] param = Config.takeRequestParams(protocalId, 23);
			int userId = Integer.parseInt(param[1]);
			String gameId = param[3];
			for (int i = 0; i < valueObject.total; i++) {
				SortStore.addSort(userId, gameId, (String) valueObject.users.get(i), (String) valueObject.groups.get(i), (String) valueObject.messages.get(i), ((Integer) valueObject.events.get(i)).intValue(), ((Byte) valueObject.feeds.get(i)).byteValue());
			}
			SortStore.saveSorts();
			return true;
		} else return false;
	}

	/**
	 * A negative id means failure, and name carries the message to show. On success, the saved
	 * user file is updated, or a new TableUser is built when none exists, with reply fields mapped
	 * by position as below. The login record keeps the password from index 2 of the recorded
	 * command-1 params.
	 */
	public boolean comLogin(int protocalId, Reward valueObject) {
		int userId = valueObject.id;
		System.out.println("comLogin: " + userId);
		if (userId < 0) {
			showToast(valueObject.name);
			return false;
		} else {
			Config.userId = userId;
			infoUser = UserFileStore.loadUser(userId);
			if (infoUser == null) {
				infoUser = new TableUser(userId, valueObject.name, valueObject.url, valueObject.icon, (byte) 1, valueObject.count, valueObject.price, valueObject.minValue, valueObject.type, valueObject.status, valueObject.price, valueObject.maxValue);
			} else {
				infoUser.icon = infoUser.formatIconName(valueObject.name);
				infoUser.name = valueObject.url;
				infoUser.sign = valueObject.icon;
				infoUser.sex = valueObject.type;
				infoUser.age = valueObject.status;
				infoUser.level = valueObject.count;
				infoUser.exp = valueObject.price;
				infoUser.expmax = valueObject.minValue;
				infoUser.swachieve = valueObject.price;						
			}
			Config.setUser(infoUser);

			String icon = infoUser.icon;
			// Keeps the text after the last slash; with no slash, lastIndexOf returns -1 and the
			// whole string is kept. For example, "u/7.png" gives "7.png".
			String iconFile = icon.substring(icon.lastIndexOf("/") + 1);
			// Download the icon again if it is missing or its size differs from the server's
			if (!FileUtil.fileExists("/sdcard/socialwe/image/", iconFile) || 
					FileUtil.getFileSize("/sdcard/socialwe/image/", iconFile) != valueObject.level) {
		   		FileUtil.downloadFile("http://media.example:8068/swimage/image/" + icon, "/sdcard/socialwe/image/");
			}
			String[] param = Config.takeRequestParams(protocalId, 1);
			LoginStore.putLogin(valueObject.url, param[2], valueObject.info, userId, false);
			if (LoginStore.saveLogins()) System.out.println("login file write done: " + userId);
			System.out.println("login Const.User_ID: " + userId);
			UserFileStore.saveUser(infoUser);
			// The message template is chosen by the detected language and filled with the user's
			// name.
			showToast(String.format(Config.loginMessages[Config.languageIndex], infoUser.name));
			return true;
		}
	}

	public boolean comPassword(int protocalId, Task valueObject) {
		return false;
	}

	public boolean comProfile(int protocalId, Badge valueObject) {
		return false;
	}

	/**
	 * Same failure rule as comLogin. On success, a new TableUser always replaces the current user,
	 * and the login is stored with entries 2 and 1 of the recorded command-2 params.
	 */
	public boolean comRegister(int protocalId, Gift valueObject) {
		int userId = valueObject.id;
		if (userId < 0) {
			showToast(valueObject.name);
			return false;
		} else {
			Config.userId = userId;
			TableUser user = infoUser = new TableUser(userId, valueObject.name, valueObject.url, valueObject.icon, (byte) 1, valueObject.count, valueObject.price, valueObject.minValue, valueObject.type, valueObject.status, valueObject.price, valueObject.maxValue);
			Config.setUser(user);
    		String[] param = Config.takeRequestParams(protocalId, 2);
    		LoginStore.putLogin(valueObject.url, param[2], param[1], userId, false);
    		if (LoginStore.saveLogins()) System.out.println("login file write done: " + userId);
    		System.out.println("register Const.User_ID: " + userId);
    		UserFileStore.saveUser(user);
			showToast(Config.registerMessages[Config.languageIndex]);
			return true;
		}
	}

	public boolean comSearchSWUser(int protocalId, Deck valueObject) {
		return false;
	}

	public boolean comTopPlayers(int protocalId, TopPlayersRequest valueObject) {
		return false;
	}

	/**
	 * A negative x means failure. Each recorded param is a local achievement index from
	 * reqUploadAchieve and is removed now that the upload has been accepted. If x matches the
	 * current user's id, y, width and height update level, exp and expmax, and the user is saved.
	 */
	public boolean comUploadAchieve(int protocalId, Frame valueObject) {
		System.out.println("SWSDK comUploadAchieve: " + valueObject.x);
		String[] param = Config.takeRequestParams(protocalId, 14);
		if (valueObject.x >= 0) {
			if (ifShowAchieve) showToast(Config.achieveMessages[Config.languageIndex]);
			for (int i = 0; i < param.length; i++) {
				AchieveStore.remove(Integer.parseInt(param[i]));
			}
			AchieveStore.save();
			
			TableUser user = Config.getCurrentUser();
			if (user.id == valueObject.x) {
				user.level = valueObject.y;
				user.exp = valueObject.width;
				user.expmax = valueObject.height;
				UserFileStore.saveUser(user);
				Config.userId = user.id;
				Config.setUser(user);
			}
			return true;
		} else return false;
	}

	public boolean comUploadAvator(int protocalId, Caption valueObject) {
		return false;
	}

	public boolean comUploadMyGame(int protocalId, Category valueObject) {
		return false;
	}

	/**
	 * A non-negative id means the upload was accepted, and name is the toast text when one was
	 * requested. The recorded params are local leaderboard indexes, which are removed and saved;
	 * on failure the entries stay stored.
	 */
	public boolean comUploadScore(int protocalId, Option valueObject) {
		System.out.println("SWSDK comUploadScore: " + valueObject.id + " : " + valueObject.name);
		if (valueObject.id >= 0) {
			if (ifShowScore) showToast(valueObject.name);
			String[] param = Config.takeRequestParams(protocalId, 13);
			for (int i = 0; i < param.length; i++) {
				LeaderboardStore.removeEntryAt(Integer.parseInt(param[i]));
			}
			LeaderboardStore.saveLeaderboards();
			return true;
		} else return false;
	}

	public boolean comUploadVisitGame(int protocalId, Notice valueObject) {
		return false;
	}

	/**
	 * A negative id shows title as the error. Otherwise Config.urls is rebuilt from the first
	 * reply row whose type is 1 (useTypeOne) or 2. That row adds its photo URL and then its tag
	 * URL, skipping empty ones, so the list holds 0 to 2 entries. The method ends by posting the
	 * key and secret to reqGameInfoHandler, which continues the startup chain.
	 */
	public boolean comUrl(int protocalId, Album valueObject) {
		System.out.println("SWSDK comUrl: " + valueObject.count);
		if (valueObject.id >= 0) {
			Config.urls.clear();
			int comment = Config.useTypeOne ? 1 : 2;
			// Only the first entry of the configured type is used
			for (int i = 0; i < valueObject.count; i++) {
				byte type = ((Byte) valueObject.comments.get(i)).byteValue();
				if (type == comment) {
					String logoUrl = (String) valueObject.photos.get(i);
					if (logoUrl != null && logoUrl.length() > 0) Config.urls.add(logoUrl);
					String imageUrl = (String) valueObject.tags.get(i);
					if (imageUrl != null && imageUrl.length() > 0) Config.urls.add(imageUrl);
					break;
				}
			}
			// A new id deletes the cached images whose names start with "sw", so they are fetched
			// again.
			if (valueObject.id != Config.urlVersion) {
				Config.urlVersion = valueObject.id;
				FileUtil.deleteFilesWithPrefix("/sdcard/socialwe/image/", "sw");
			}
			LoginRecord.saveSettings();
    		// Starts downloading Config.imageNames on a background thread without waiting for it.
    		loadingImg(Config.imageNames);
    		Message msg = new Message();
			Bundle b = new Bundle();

			b.putString(KEY, Config.key);
			b.putString(SECRET, Config.secret);

			msg.setData(b);

			reqGameInfoHandler.sendMessage(msg);
			return true;
		} else {
			showToast(valueObject.title);
			return false;
		}
	}

	public boolean comUserList(int protocalId, UserListRequest valueObject) {
		return false;
	}
}
