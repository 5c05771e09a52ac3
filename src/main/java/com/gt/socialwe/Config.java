/*
 * Every member is static and the constructor is private, so the class is one store shared across
 * the whole process. The user and game go in through setUser and setGame and come back through
 * getCurrentUser and getGameExtra, null until set. Request parameters are saved under a reqId_cmd
 * key and read back once. Images go into the cache through cacheBitmap, which scales them to the
 * screen first, and out through loadBitmap; reset empties the cache. screenWidth and screenHeight
 * must be set before images are cached, or those images stay unscaled.
 */
package com.gt.socialwe;

import android.graphics.Bitmap;

import com.gt.socialwe.table.TableGame;
import com.gt.socialwe.table.TableUser;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Shared settings and session state of the social part: layout metrics,
 * colours, per-language texts (indexed by {@link #languageIndex}), server
 * settings, the logged-in user and game, the request-parameter store and
 * the image cache.
 */
public final class Config {
	// layout
	public static int screenWidth;
	/**
	 * screenWidth and screenHeight drive cacheBitmap: the shorter side is compared to 480 and the
	 * longer to 800, so portrait and landscape scale alike.
	 */
	public static int screenHeight;
	/** basic padding/margin unit, set from the screen size */
	public static byte padding;
	public static boolean landscape;
	public static boolean fullScreen;

	// colours
	public static final int backgroundColor = 0xFFFFFFFF;
	/**
	 * Colours are packed ARGB ints with alpha 0xFF, so all are fully opaque. titleColor, textColor
	 * and labelColor hold the same value, as do subTextColor and valueColor, so changing one
	 * constant of a pair leaves the other as it was.
	 */
	public static final int titleColor = 0xFF000000;
	public static final int textColor = 0xFF000000;
	public static final int subTextColor = 0xFF666666;
	public static final int labelColor = 0xFF000000;
	public static final int valueColor = 0xFF666666;

	/** 0 = zh_CN, 1 = zh_TW, 2 = other, 3 = ja_JP (Utils.detectLocale) */
	public static int languageIndex;

	// server, app keys and ids
	public static Vector<String> serverHosts = new Vector<String>();
	public static boolean usePort8067;
	public static String gameId;
	public static String key;
	public static String secret;
	/**
	 * typeCode and deviceIdType are bytes, so their values must fit in -128 to 127; a larger int
	 * cast into them wraps.
	 */
	public static byte typeCode;
	public static String langCode = "";
	public static String platformCode;
	public static String appToken;
	public static String userToken;
	public static String deviceId;
	public static byte deviceIdType;
	public static int settingValue;
	/**
	 * Like serverHosts, a Vector that synchronizes each call and starts empty rather than null, so
	 * it can be added to at once.
	 */
	public static Vector<String> urls = new Vector<String>();
	public static boolean useTypeOne;
	public static int urlVersion;
	/** the UI images preloaded from the image server's sw/ folder */
	public static String[] imageNames = {"swlogo.png", "swbgtop.png", "swbgtitle.png", "swline.png",
			"swbtnu.png", "swbtnd.png", "swbfu.png", "swbfd.png", "swbacku.png", "swbackd.png",
			"swexitu.png", "swexitd.png", "swactu.png", "swactd.png", "swtabu.png", "swtabd.png",
			"swdlu.png", "swdld.png", "swksu.png", "swksd.png", "swkl.png", "swil.png", "swia.png",
			"swich.png", "swica.png", "swuhm.png", "swuhf.png", "swaf0.png", "swaf1.png", "swaf2.png",
			"swafl0.png", "swafl1.png", "swafl2.png", "swmbu0.png", "swmbu1.png", "swmbu2.png", "swmbd0.png",
			"swmbd1.png", "swmbd2.png"};
	/**
	 * These four flags start false when the class loads; reset puts exitRequested back to false
	 * but leaves the others as they are.
	 */
	public static boolean enableAchievements;
	public static boolean enableLeaderboards;
	public static boolean exitRequested;
	public static boolean initialized;
	public static String updateUrl;
	public static String updateNote;

	// session
	public static int userId;
	/**
	 * Private, unlike the other session fields, so it is reached only through setUser and
	 * getCurrentUser; it is null until setUser runs.
	 */
	private static TableUser user;
	/**
	 * Likewise reached only through setGame and getGameExtra, and null until setGame runs.
	 */
	private static TableGame game;
	/** request parameters per (request id, command) */
	public static Hashtable<String, String[]> pending = new Hashtable<String, String[]>();
	/** image cache: name -> bitmap scaled to the screen */
	public static Hashtable<String, Bitmap> cachedItems = new Hashtable<String, Bitmap>();

	// texts, one per language index
	public static final String[] accountRequiredText = {"Account required", "Account required", "Account required", "Account required"};
	/**
	 * Like every text array in this class, it holds exactly four entries, one for each
	 * languageIndex value from 0 to 3. Lookups are written as name[Config.languageIndex], so an
	 * index outside that range throws ArrayIndexOutOfBoundsException, and a new language needs
	 * another entry in every array, addFriendTypeNames included.
	 */
	public static final String[] achieveMessages = {"Achieve messages", "Achieve messages", "Achieve messages", "Achieve messages"};
	public static final String[] achievePointsLabel = {"Achieve points label", "Achieve points label", "Achieve points label", "Achieve points label"};
	public static final String[] achievedLabels = {"Achieved labels", "Achieved labels", "Achieved labels", "Achieved labels"};
	public static final String[] achievementsText = {"Achievements", "Achievements", "Achievements", "Achievements"};
	public static final String[] addFriendText = {"Add friend", "Add friend", "Add friend", "Add friend"};
	public static final String[] addFriendTypeTitle = {"Add friend type title", "Add friend type title", "Add friend type title", "Add friend type title"};
	public static final String[] ageLabel = {"Age label", "Age label", "Age label", "Age label"};
	public static final String[] avatarDialogTitle = {"Avatar dialog title", "Avatar dialog title", "Avatar dialog title", "Avatar dialog title"};
	public static final String[] avatarSourceAltText = {"Avatar source alt", "Avatar source alt", "Avatar source alt", "Avatar source alt"};
	public static final String[] avatarSourceText = {"Avatar source", "Avatar source", "Avatar source", "Avatar source"};
	public static final String[] backText = {"Back", "Back", "Back", "Back"};
	public static final String[] changeAvatarText = {"Change avatar", "Change avatar", "Change avatar", "Change avatar"};
	public static final String[] confirmPasswordText = {"Confirm password", "Confirm password", "Confirm password", "Confirm password"};
	public static final String[] contactsInviteText = {"Contacts invite", "Contacts invite", "Contacts invite", "Contacts invite"};
	public static final String[] defaultHints = {"Default hints", "Default hints", "Default hints", "Default hints"};
	public static final String[] defaultUserNames = {"Default user names", "Default user names", "Default user names", "Default user names"};
	public static final String[] deleteFriendText = {"Delete friend", "Delete friend", "Delete friend", "Delete friend"};
	public static final String[] detailInfoText = {"Detail info", "Detail info", "Detail info", "Detail info"};
	public static final String[] dialogMessages = {"Dialog messages", "Dialog messages", "Dialog messages", "Dialog messages"};
	public static final String[] dialogTitles = {"Dialog titles", "Dialog titles", "Dialog titles", "Dialog titles"};
	public static final String[] editProfileTitle = {"Edit profile title", "Edit profile title", "Edit profile title", "Edit profile title"};
	public static final String[] emailRequiredText = {"Email required", "Email required", "Email required", "Email required"};
	public static final String[] emptyInputText = {"Empty input", "Empty input", "Empty input", "Empty input"};
	public static final String[] emptyListText = {"Empty list", "Empty list", "Empty list", "Empty list"};
	public static final String[] femaleText = {"Female", "Female", "Female", "Female"};
	/**
	 * The digit in each fieldTitle name matches the input code the edit listeners send with it:
	 * the Sign listener uses 0, Name uses 1, Age uses 3 and Password uses 4.
	 */
	public static final String[] fieldTitle0 = {"Field title 0", "Field title 0", "Field title 0", "Field title 0"};
	public static final String[] fieldTitle1 = {"Field title 1", "Field title 1", "Field title 1", "Field title 1"};
	public static final String[] fieldTitle3 = {"Field title 3", "Field title 3", "Field title 3", "Field title 3"};
	public static final String[] fieldTitle4 = {"Field title 4", "Field title 4", "Field title 4", "Field title 4"};
	public static final String[] firstPageTexts = {"First page", "First page", "First page", "First page"};
	public static final String[] friendTabTitles = {"Friend tab titles", "Friend tab titles", "Friend tab titles", "Friend tab titles"};
	public static final String[] friendsTitle = {"Friends title", "Friends title", "Friends title", "Friends title"};
	public static final String[] gameAchieveTitle = {"Game achieve title", "Game achieve title", "Game achieve title", "Game achieve title"};
	public static final String[] gameCenterTitle = {"Game center title", "Game center title", "Game center title", "Game center title"};
	public static final String[] gameInfoTitle = {"Game info title", "Game info title", "Game info title", "Game info title"};
	public static final String[] gameListTitle1 = {"Game list title 1", "Game list title 1", "Game list title 1", "Game list title 1"};
	public static final String[] gameListTitle2 = {"Game list title 2", "Game list title 2", "Game list title 2", "Game list title 2"};
	public static final String[] gameTypesTab = {"Game types tab", "Game types tab", "Game types tab", "Game types tab"};
	public static final String[] gamesText = {"Games", "Games", "Games", "Games"};
	public static final String[] globalTabTitles = {"Global tab titles", "Global tab titles", "Global tab titles", "Global tab titles"};
	public static final String[] hintEmail = {"Hint email", "Hint email", "Hint email", "Hint email"};
	public static final String[] hintNickname = {"Hint nickname", "Hint nickname", "Hint nickname", "Hint nickname"};
	public static final String[] hintNumber = {"Hint number", "Hint number", "Hint number", "Hint number"};
	public static final String[] hintPassword = {"Hint password", "Hint password", "Hint password", "Hint password"};
	public static final String[] hintText = {"Hint", "Hint", "Hint", "Hint"};
	public static final String[] homeText = {"Home", "Home", "Home", "Home"};
	public static final String[] hotspotsText = {"Hotspots", "Hotspots", "Hotspots", "Hotspots"};
	public static final String[] installedText = {"Installed", "Installed", "Installed", "Installed"};
	public static final String[] invalidAgeText = {"Invalid age", "Invalid age", "Invalid age", "Invalid age"};
	public static final String[] labels1 = {"Labels 1", "Labels 1", "Labels 1", "Labels 1"};
	public static final String[] labels2 = {"Labels 2", "Labels 2", "Labels 2", "Labels 2"};
	public static final String[] labels3 = {"Labels 3", "Labels 3", "Labels 3", "Labels 3"};
	public static final String[] lastPageTexts = {"Last page", "Last page", "Last page", "Last page"};
	public static final String[] leaderboardsText = {"Leaderboards", "Leaderboards", "Leaderboards", "Leaderboards"};
	public static final String[] levelText = {"Level", "Level", "Level", "Level"};
	public static final String[] loadingMessages = {"Loading messages", "Loading messages", "Loading messages", "Loading messages"};
	/**
	 * The click listeners show this text, picked by languageIndex, just before they send their
	 * request.
	 */
	public static final String[] loadingText = {"Loading", "Loading", "Loading", "Loading"};
	/**
	 * Each entry has a %s slot: passed through String.format with one argument, the slot is
	 * filled, while shown as is, the %s stays visible.
	 */
	public static final String[] loginMessages = {"Login %s", "Login %s", "Login %s", "Login %s"};
	public static final String[] loginWaitText = {"Login wait", "Login wait", "Login wait", "Login wait"};
	public static final String[] logoTexts = {"Logo", "Logo", "Logo", "Logo"};
	public static final String[] maleText = {"Male", "Male", "Male", "Male"};
	public static final String[] messages = {"Messages", "Messages", "Messages", "Messages"};
	public static final String[] nameLabel = {"Name label", "Name label", "Name label", "Name label"};
	public static final String[] nameRequiredText = {"Name required", "Name required", "Name required", "Name required"};
	public static final String[] neutralLabels = {"Neutral labels", "Neutral labels", "Neutral labels", "Neutral labels"};
	public static final String[] newGamesTab = {"New games tab", "New games tab", "New games tab", "New games tab"};
	public static final String[] newPasswordText = {"New password", "New password", "New password", "New password"};
	public static final String[] nextPageText = {"Next page", "Next page", "Next page", "Next page"};
	public static final String[] oldPasswordText = {"Old password", "Old password", "Old password", "Old password"};
	public static final String[] passwordInvalidText = {"Password invalid", "Password invalid", "Password invalid", "Password invalid"};
	public static final String[] passwordLengthText = {"Password length", "Password length", "Password length", "Password length"};
	public static final String[] passwordMismatchText = {"Password mismatch", "Password mismatch", "Password mismatch", "Password mismatch"};
	public static final String[] pendingTitle = {"Pending title", "Pending title", "Pending title", "Pending title"};
	public static final String[] positiveLabels = {"Positive labels", "Positive labels", "Positive labels", "Positive labels"};
	public static final String[] prevPageText = {"Prev page", "Prev page", "Prev page", "Prev page"};
	public static final String[] profileTitle = {"Profile title", "Profile title", "Profile title", "Profile title"};
	public static final String[] recommendGamesTab = {"Recommend games tab", "Recommend games tab", "Recommend games tab", "Recommend games tab"};
	public static final String[] registerMessages = {"Register messages", "Register messages", "Register messages", "Register messages"};
	public static final String[] rightButtonText = {"Right button", "Right button", "Right button", "Right button"};
	public static final String[] saveText = {"Save", "Save", "Save", "Save"};
	public static final String[] searchFriendsTitle = {"Search friends title", "Search friends title", "Search friends title", "Search friends title"};
	public static final String[] searchHintLeft = {"Search hint left", "Search hint left", "Search hint left", "Search hint left"};
	public static final String[] searchHintRight = {"Search hint right", "Search hint right", "Search hint right", "Search hint right"};
	public static final String[] securityLabel = {"Security label", "Security label", "Security label", "Security label"};
	public static final String[] sexHints = {"Sex hints", "Sex hints", "Sex hints", "Sex hints"};
	public static final String[] sexLabel = {"Sex label", "Sex label", "Sex label", "Sex label"};
	public static final String[] shareInviteText = {"Share invite", "Share invite", "Share invite", "Share invite"};
	public static final String[] signHint = {"Sign hint", "Sign hint", "Sign hint", "Sign hint"};
	public static final String[] signLabel = {"Sign label", "Sign label", "Sign label", "Sign label"};
	public static final String[] textAccount = {"Account", "Account", "Account", "Account"};
	public static final String[] textAchieveUploaded = {"Achieve uploaded", "Achieve uploaded", "Achieve uploaded", "Achieve uploaded"};
	public static final String[] textAchievements = {"Achievements", "Achievements", "Achievements", "Achievements"};
	public static final String[] textConfirmPassword = {"Confirm password", "Confirm password", "Confirm password", "Confirm password"};
	public static final String[] textDownload = {"Download", "Download", "Download", "Download"};
	public static final String[] textEmail = {"Email", "Email", "Email", "Email"};
	public static final String[] textExit = {"Exit", "Exit", "Exit", "Exit"};
	public static final String[] textExitConfirm = {"Exit confirm", "Exit confirm", "Exit confirm", "Exit confirm"};
	public static final String[] textForgot = {"Forgot", "Forgot", "Forgot", "Forgot"};
	public static final String[] textForgotMessage = {"Forgot message", "Forgot message", "Forgot message", "Forgot message"};
	public static final String[] textHelp = {"Help", "Help", "Help", "Help"};
	public static final String[] textHelpMessage = {"Help message", "Help message", "Help message", "Help message"};
	public static final String[] textLeaderboard = {"Leaderboard", "Leaderboard", "Leaderboard", "Leaderboard"};
	public static final String[] textLogin = {"Login", "Login", "Login", "Login"};
	public static final String[] textLogout = {"Logout", "Logout", "Logout", "Logout"};
	public static final String[] textLogoutConfirm = {"Logout confirm", "Logout confirm", "Logout confirm", "Logout confirm"};
	public static final String[] textMenuTitle = {"Menu title", "Menu title", "Menu title", "Menu title"};
	public static final String[] textNickname = {"Nickname", "Nickname", "Nickname", "Nickname"};
	public static final String[] textNo = {"No", "No", "No", "No"};
	public static final String[] textPassword = {"Password", "Password", "Password", "Password"};
	public static final String[] textRegister = {"Register", "Register", "Register", "Register"};
	public static final String[] textSubmit = {"Submit", "Submit", "Submit", "Submit"};
	public static final String[] textUploadAvatar = {"Upload avatar", "Upload avatar", "Upload avatar", "Upload avatar"};
	/**
	 * As with loginMessages, each entry carries one %s slot to be filled by String.format.
	 */
	public static final String[] textWelcome = {"Welcome %s", "Welcome %s", "Welcome %s", "Welcome %s"};
	public static final String[] textYes = {"Yes", "Yes", "Yes", "Yes"};
	public static final String[] titles = {"Titles", "Titles", "Titles", "Titles"};
	public static final String[] unachievedLabels = {"Unachieved labels", "Unachieved labels", "Unachieved labels", "Unachieved labels"};
	public static final String[] userHomeText = {"User home", "User home", "User home", "User home"};
	public static final String[] waitText = {"Wait", "Wait", "Wait", "Wait"};

	/** the three ways to add a friend: search, contacts, share */
	public static final String[][] addFriendTypeNames = {
			{"Search", "Contacts", "Share"}, {"Search", "Contacts", "Share"},
			{"Search", "Contacts", "Share"}, {"Search", "Contacts", "Share"}};

	/**
	 * Private so no instance can be made; all state lives in the static fields.
	 */
	private Config() {
	}

	/**
	 * Replaces the session user for every reader at once, since the field is static; passing null
	 * clears it.
	 */
	public static void setUser(TableUser u) {
		user = u;
	}

	public static TableUser getCurrentUser() {
		return user;
	}

	/**
	 * Same for the game: getGameExtra returns whatever was set last, or null.
	 */
	public static void setGame(TableGame g) {
		game = g;
	}

	public static TableGame getGameExtra() {
		return game;
	}

	/**
	 * Stores params under a key such as "12_3" for reqId 12 and cmd 3, replacing any earlier entry
	 * with that key. The null test is needed because Hashtable rejects null values with a
	 * NullPointerException; a null params leaves any earlier entry in place.
	 */
	public static void putRequestParams(int reqId, int cmd, String[] params) {
		if (params != null) {
			pending.put(reqId + "_" + cmd, params);
		}
	}

	/** the parameters saved with the request; each is read once */
	public static String[] takeRequestParams(int reqId, int cmd) {
		// remove both returns and deletes the entry, so a second call with the same ids gets null.
		// The '_' keeps pairs such as 1, 23 and 12, 3 apart, where both would otherwise give 123.
		return pending.remove(reqId + "_" + cmd);
	}

	/**
	 * Reads a bitmap stored by cacheBitmap. The null test is there because Hashtable.get throws on
	 * a null key; a name never cached gives null.
	 */
	public static Bitmap loadBitmap(String name) {
		return name == null ? null : cachedItems.get(name);
	}

	/** scales the image from the 480x800 design size to the screen and caches it */
	public static Bitmap cacheBitmap(String name, Bitmap raw) {
		Bitmap icon = raw;
		// The short side is compared to 480 and the long side to 800, so a 720x1280 or a 1280x720
		// screen gives factors 1.5 and 1.6.
		int min = Math.min(screenWidth, screenHeight);
		// Scaling is skipped while the screen size is still 0 and when the short side is already
		// 480, so a 480x854 screen keeps the raw bitmap even though its long side is not 800.
		if (min > 0 && min != 480) {
			icon = Utils.scaleBitmap(raw, min / 480f, Math.max(screenWidth, screenHeight) / 800f);
		}
		// name and the stored bitmap must be non-null, because Hashtable rejects null keys and
		// values, and a later call with the same name replaces the earlier image. Hashtable
		// synchronizes each call, so ImageLoadThread can fill the cache from its own thread.
		cachedItems.put(name, icon);
		// Returns the stored, possibly scaled bitmap rather than raw, so callers get the same
		// object later returned by loadBitmap.
		return icon;
	}

	/** drops the cached images (they belong to one screen size) and the exit request */
	public static void reset() {
		// Only the cache and exitRequested change; user, game, pending and the settings keep their
		// values.
		cachedItems.clear();
		exitRequested = false;
	}
}
