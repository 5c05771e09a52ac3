/*
 * Acts as the launcher that sends the user to the right screen and then closes itself. onCreate
 * reads the target from the Key_GotoActivity extra and shows an ad view. onResume shows a progress
 * dialog and starts an ImageLoadThread, and a successful comUrl reply posts a message to the
 * update handler. loadGameAndRoute either requests game info, whose successful reply reaches
 * comGameInfo and routes from there, or routes at once when a game is already known. routeToPage
 * works out the signed-in user from Config or the stored logins, starts the matching activity with
 * its extras and finishes.
 */
package com.gt.gamewe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.model.Album;
import com.gt.socialwe.model.GameInfoRequest;
import com.gt.socialwe.storage.FileUtil;
import com.gt.socialwe.storage.LoginStore;
import com.gt.socialwe.storage.UserFileStore;
import com.gt.socialwe.table.TableUser;
import com.madhouse.android.ads.AdView;

/**
 * Root activity, routing to different pages according to result
 */
public class GAMEwe extends BaseActivity {
	
	private Intent intent;
	/**
	 * The values handled are 0 for the home page or game center, 7 for achievements, 8 for
	 * leaderboards and 15 for one leaderboard item. Any other value starts nothing, but the
	 * activity still finishes.
	 */
	private byte gotoActivity = 0;
	private boolean adInitialized = false;
	private Handler handler;
	
	{
		// The instance initializer runs before any constructor body, so sourceId and the handler
		// exist before onCreate.
		sourceId = 0;
		handler = new GAMEweUpdateHandler(this);
	}

	/**
	 * The ewe argument is not used; only global Config state is cleared.
	 */
	static void resetConfig(GAMEwe ewe) {
		Config.initialized = false;
		Config.reset();
		Config.cachedItems.clear();
	}

	// checks the SD card and creates the app folders on it where missing
	static boolean createFolders(GAMEwe ewe) {
		// Returns false as soon as the card is not mounted or a folder is missing and cannot be
		// created. The parent folder is handled before its subfolders, and true means all four
		// folders exist.
		return !FileUtil.isSdCardMounted() ? false
				: !FileUtil.fileExists("/sdcard/socialwe/", "") && !FileUtil.createFolder("/sdcard/socialwe/") ? false
				: !FileUtil.fileExists("/sdcard/socialwe/image/", "")
				&& !FileUtil.createFolder("/sdcard/socialwe/image/") ? false
				: !FileUtil.fileExists("/sdcard/socialwe/user/", "")
				&& !FileUtil.createFolder("/sdcard/socialwe/user/") ? false
				: FileUtil.fileExists("/sdcard/socialwe/game/", "") || FileUtil.createFolder("/sdcard/socialwe/game/");
	}

	/**
	 * The game info request uses the configured key and secret. When that call returns,
	 * currentUser is already refreshed from Config.
	 */
	static void loadGameAndRoute(GAMEwe ewe) {
		ewe.currentUser = Config.getCurrentUser();
		ewe.currentGame = Config.getGameExtra();
		if (ewe.currentGame == null) {
			// A platform code is filled in only when none has been set, so a value set earlier is
			// kept.
			if (Config.platformCode == null) {
				Config.platformCode = "3";
			}
			requestGameInfo(Config.key, Config.secret);
		} else {
			ewe.routeToPage();
		}
	}

	/**
	 * The in-memory user wins. Otherwise the last stored login entry, at count minus 1, decides,
	 * and its user file is loaded only when that entry is not marked for auto-login.
	 */
	final void routeToPage()
	{
		// direct to home page if already logged in
		currentUser = Config.getCurrentUser();
		
		if (currentUser == null)
		{
			if (LoginStore.loadLogins())	// read all login info
			{
				int count = LoginStore.getCount();
				if (!LoginStore.isAutoLoginAt(count - 1))
				{
					int userID = LoginStore.getUserIdAt(count - 1);
					currentUser = UserFileStore.loadUser(userID);
					if (currentUser != null)
					{
						Config.userId = userID;
						Config.setUser(currentUser);
					}
				}
			}
			else
			{
				// An unreadable login file leaves userId at 0, which routes to the game center.
				Config.userId = 0;
				System.out.println("read login file error");
			}
		}
		else Config.userId = currentUser.id;
		
		// Root page 0 is used for a signed-in user and 2 otherwise. It is passed on as
		// Key_MenuButtonID.
		int rootPage = Config.userId > 0 ? 0 : 2;
		switch (gotoActivity) {
			// The home page needs both a positive userId and a loaded user object; failing either
			// clears the stored user and opens the game center.
			case 0: {	// gameCenter or homePage
				// user has logged in:
				if (Config.userId > 0 && currentUser != null) {
					String[] key = { "Key_MenuButtonID", "Key_RootPage", "Key_Login" };
					String[] value = { String.valueOf(rootPage), String.valueOf(true), String.valueOf(false) };
					startActivityWithExtras(this, HomePage.class, key, value, currentUser, currentGame);
				}
				// should goto game center:
				else {
					Config.setUser((TableUser) null);
					String[] key = { "Key_MenuButtonID", "Key_RootPage" };
					String[] value = { String.valueOf(rootPage), String.valueOf(true) };
					startActivityWithExtras(this, GameCenter.class, key, value, null, currentGame);
				}
				break;
			}
			case 8: {
				String[] key = { "Key_MenuButtonID" };
				String[] value = { String.valueOf(rootPage) };
				startActivityWithExtras(this, GameLeaderboards.class, key, value,
						currentUser, currentGame);
				break;
			}
			case 15: {
				String[] key = { "Key_MenuButtonID", "Key_RootPage", "Key_Title", "Key_LeaderItemID", "Key_LeaderItemSort" };
				// Title, item id and sort order are forwarded unchanged from the intent that
				// launched this activity.
				String[] value = { String.valueOf(rootPage), String.valueOf(true), intent.getStringExtra("Key_Title"),
						intent.getStringExtra("Key_LeaderItemID"), intent.getStringExtra("Key_LeaderItemSort") };
				startActivityWithExtras(this, ItemLeaderboards.class, key, value, currentUser, currentGame);
				break;
			}
			case 7: {
				String[] key = { "Key_MenuButtonID", "Key_RootPage" };
				String[] value = { String.valueOf(rootPage), String.valueOf(true) };
				startActivityWithExtras(this, GameAchieve.class, key, value,
						currentUser, currentGame);
				break;
			}
			default:
				break;
		}
		// finish runs on every path, including unknown targets.
		finish();
	}

	@Override
	public boolean comGameInfo(int before, GameInfoRequest obj) {
		if (!super.comGameInfo(before, obj)) return false;
		
		routeToPage();

		return true;
	}

	// offers the update the server announced: its address, or the note when there is no address
	final void showUpdate(String url, String note) {
		// An address takes priority over the note, and the note is shown only when no address is
		// given. If both are empty, nothing happens.
		if (url != null && url.length() > 0) {
			openUrl(this, url);
		} else if (note != null && note.length() > 0) {
			showSimpleDialog(this, null, note, android.R.drawable.ic_dialog_info);
		}
	}

	@Override
	public boolean comUrl(int before, Album obj) {
		System.out.println("comUrl: " + obj.count);
		if (!super.comUrl(before, obj)) return false;

		// An empty message is enough; the handler acts on its arrival, not on its content.
		handler.sendMessage(handler.obtainMessage());

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();

		gotoActivity = intent.getByteExtra("Key_GotoActivity", (byte) 0);
		if (!adInitialized) {
			adInitialized = true;
			adView = new AdView(this, null, 0, "YOUR_MADHOUSE_APP_ID", 0, false);
			adView.a(this);
			setContentView(adView);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Progress is shown on every resume, before the image loading thread starts.
		sendProgress(null, Config.loadingText[Config.languageIndex]);
		new ImageLoadThread(this, Config.imageNames).start();
	}
}
