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
	private byte gotoActivity = 0;
	private boolean adInitialized = false;
	private Handler handler;
	
	{
		pageId = 0;
		handler = new GAMEweUpdateHandler(this);
	}

	static void access$000(GAMEwe ewe) {
		Config.initialized = false;
		Config.resetState();
		Config.cachedItems.clear();
	}

	// checks the SD card and creates the app folders on it where missing
	static boolean access$100(GAMEwe ewe) {
		return !FileUtil.isSdCardMounted() ? false
				: !FileUtil.exists("/sdcard/socialwe/", "") && !FileUtil.createDir("/sdcard/socialwe/") ? false
				: !FileUtil.exists("/sdcard/socialwe/image/", "")
				&& !FileUtil.createDir("/sdcard/socialwe/image/") ? false
				: !FileUtil.exists("/sdcard/socialwe/user/", "")
				&& !FileUtil.createDir("/sdcard/socialwe/user/") ? false
				: FileUtil.exists("/sdcard/socialwe/game/", "") || FileUtil.createDir("/sdcard/socialwe/game/");
	}

	static void access$200(GAMEwe ewe) {
		ewe.user = Config.getCurrentUser();
		ewe.game = Config.getCurrentGame();
		if (ewe.game == null) {
			if (Config.platformCode == null) {
				Config.platformCode = "3";
			}
			requestGameInfo(Config.gameAppId, Config.gameAppKey);
		} else {
			ewe.routeToPage();
		}
	}

	final void routeToPage()
	{
		// direct to home page if already logged in
		user = Config.getCurrentUser();
		
		if (user == null)
		{
			if (LoginStore.loadLogins())	// read all login info
			{
				int count = LoginStore.getCount();
				if (!LoginStore.isAutoLoginAt(count - 1))
				{
					int userID = LoginStore.getUserIdAt(count - 1);
					user = UserFileStore.loadUser(userID);
					if (user != null)
					{
						Config.userId = userID;
						Config.setCurrentUser(user);
					}
				}
			}
			else
			{
				Config.userId = 0;
				System.out.println("read login file error");
			}
		}
		else Config.userId = user.id;
		
		int rootPage = Config.userId > 0 ? 0 : 2;
		switch (gotoActivity) {
			case 0: {	// gameCenter or homePage
				// user has logged in:
				if (Config.userId > 0 && user != null) {
					String[] key = { "Key_MenuButtonID", "Key_RootPage", "Key_Login" };
					String[] value = { String.valueOf(rootPage), String.valueOf(true), String.valueOf(false) };
					startPage(this, HomePage.class, key, value, user, game);
				}
				// should goto game center:
				else {
					Config.setCurrentUser((TableUser) null);
					String[] key = { "Key_MenuButtonID", "Key_RootPage" };
					String[] value = { String.valueOf(rootPage), String.valueOf(true) };
					startPage(this, GameCenter.class, key, value, null, game);
				}
				break;
			}
			case 8: {
				String[] key = { "Key_MenuButtonID" };
				String[] value = { String.valueOf(rootPage) };
				startPage(this, GameLeaderboards.class, key, value,
						user, game);
				break;
			}
			case 15: {
				String[] key = { "Key_MenuButtonID", "Key_RootPage", "Key_Title", "Key_LeaderItemID", "Key_LeaderItemSort" };
				String[] value = { String.valueOf(rootPage), String.valueOf(true), intent.getStringExtra("Key_Title"),
						intent.getStringExtra("Key_LeaderItemID"), intent.getStringExtra("Key_LeaderItemSort") };
				startPage(this, ItemLeaderboards.class, key, value, user, game);
				break;
			}
			case 7: {
				String[] key = { "Key_MenuButtonID", "Key_RootPage" };
				String[] value = { String.valueOf(rootPage), String.valueOf(true) };
				startPage(this, GameAchieve.class, key, value,
						user, game);
				break;
			}
			default:
				break;
		}
		finish();
	}

	@Override
	public boolean comGameInfo(int before, GameInfoRequest obj) {
		if (!super.comGameInfo(before, obj)) return false;
		
		routeToPage();

		return true;
	}

	@Override
	public boolean comUrl(int before, Album obj) {
		System.out.println("comUrl: " + obj.count);
		if (!super.comUrl(before, obj)) return false;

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
		showProgress((String)null, Config.loadingText[Config.language]);
		String[] urls = Config.imageUrls;
		new ImageDownloadThread(this, urls).start();
	}
}
