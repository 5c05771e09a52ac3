/*
 * Hosts a MIDlet-style game inside an Android activity and keeps the process-wide statics through
 * which the game reaches its activity, resources and canvas. onCreate measures the display and
 * snaps it to one of three logical sizes in Global. It then builds a layout around a GameView, and
 * init creates and starts the MIDlet, whose startApp is expected to register its canvas through
 * setCanvas. Lifecycle callbacks pass pause, resume, save/restore and destroy on to the view,
 * canvas and MIDlet. An optional Bluetooth controller path runs from startBluetooth through
 * activity results to a handler that decodes frames into key presses and accelerometer values for
 * PlayCanvas.
 */
package javax.microedition.lcdui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.Toast;

import com.admob.android.ads.AdView;
import com.gt.game.bf2.R;
import com.gt.gamewe.sdk.GWSDK;

import game.engine.Global;
import game.engine.PlayCanvas;
import game.engine.gtbt.BluetoothControlService;
import game.engine.gtbt.DeviceListActivity;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public abstract class GameActivity extends Activity {
	/**
	 * Static so the MIDlet and canvas outlive a recreated activity; init reuses them only when
	 * both are still set.
	 */
	private static MIDlet myMidlet = null;
	private static GameCanvas myCanvas = null;
	private static String PackageName = null;
	public static Resources gameResources = null;
	public static Context myContext;
	public static GameActivity myActivity = null;
	/**
	 * True while a Bluetooth controller drives input; parseMessage and the handler set it, and a
	 * refused Bluetooth request clears it.
	 */
	private static boolean isBTControl = false;

	public static AdView adView;
	public static Button swView;

	/**
	 * Opens the market details page of a fixed package; does nothing before an activity exists or
	 * after onDestroy has cleared myActivity.
	 */
	public static void toMarket() {
		if (myActivity != null) {
			String packageName = "com.gt.game.zzljp";
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setData(Uri.parse("market://details?id="
					+ packageName));
			myActivity.startActivity(installIntent);
		}
	}

	private GameView myGameview = null;

	/**
	 * Must run after myGameview exists, since both branches write into it. On a cold start the
	 * subclass builds a new MIDlet, and its startApp has to call setCanvas before returning; if no
	 * canvas was set, the process exits. When a canvas and MIDlet survive from an earlier
	 * activity, they are attached to the new view and restarted instead.
	 */
	private void init() {
		myActivity = this;
		if (myCanvas == null || myMidlet == null) {
			if (myCanvas != null)
				myCanvas = null;
			if (myMidlet != null)
				myMidlet = null;

			myContext = this;
			myGameview.midlet = myMidlet = createMIDlet();
			myMidlet.startApp();

			if (myCanvas != null) {
				myCanvas.setView(myGameview);
				myGameview.CanvasInstanse = myCanvas;
			} else {
				Log.w("GameActivity onCreate", "Application initial failed!");
				// exit if application was corrupted
				System.exit(0);
			}
		} else {
			myCanvas.setView(myGameview);
			myGameview.CanvasInstanse = myCanvas;
			myMidlet.startApp();
		}
	}

	public abstract MIDlet createMIDlet();

	public abstract Class getGameClass();

	/**
	 * Called by the game during startApp; init checks the value right after startApp returns.
	 */
	public static void setCanvas(GameCanvas canvas) {
		myCanvas = canvas;
	}

	private SensorManager mSensorManager;
	private boolean mRegisteredSensor;
	private PowerManager.WakeLock myWL;
	private PowerManager mPowerManager;
	private String GAME_KEY = "GAME_ACTIVITY";

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
		myWL = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, GAME_KEY);

		// Clears statics left by an earlier instance in the same process before they are filled in
		// again for this one.
		if (PackageName != null || gameResources != null || myContext != null
				|| myActivity != null) {
			PackageName = null;
			gameResources = null;
			myContext = null;
			myActivity = null;
			System.gc();
		}
		// getIdByName passes this package name to getIdentifier, so resource lookups depend on it.
		PackageName = getGameClass().getPackage().getName();

		gameResources = getResources();
		WindowManager w = getWindowManager();
		android.view.Display d = w.getDefaultDisplay();
		GameView.SCREEN_WIDTH = d.getWidth();
		GameView.SCREEN_HEIGHT = d.getHeight();
		// Global keeps portrait sizes: the shorter side is the width whatever the rotation, and a
		// square display counts as portrait.
		Global.screenWidth = Math.min(GameView.SCREEN_WIDTH,
				GameView.SCREEN_HEIGHT);
		Global.screenHeight = Math.max(GameView.SCREEN_WIDTH,
				GameView.SCREEN_HEIGHT);
		Global.isPortrait = !(GameView.SCREEN_WIDTH > GameView.SCREEN_HEIGHT);
		// Snaps the real size to one of three logical resolutions by its short side, e.g. 480x854
		// becomes 480x800, 320x480 stays 320x480, and 300x400 becomes 240x320.
		if (Global.screenWidth < 320) {
			Global.screenWidth = 240;
			Global.screenHeight = 320;
		} else if (Global.screenWidth < 480) {
			Global.screenWidth = 320;
			Global.screenHeight = 480;
		} else {
			Global.screenWidth = 480;
			Global.screenHeight = 800;
		}
		Log.e("GameView", GameView.SCREEN_WIDTH + ":" + GameView.SCREEN_HEIGHT);
		// Window features must be requested before setContentView, which comes below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		AbsoluteLayout layout = new AbsoluteLayout(this);
		myGameview = new GameView(this);
		swView = new Button(this);
		swView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GWSDK.openSw();
			}
		});
		swView.setBackgroundResource(R.drawable.logo240x320);

		layout.addView(myGameview);
		// The button is a quarter of the logical width wide and a twentieth of its height tall,
		// pinned to the top-right corner: at 320x480 it is 80x24 at x=240, y=0.
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				Global.screenWidth / 4, Global.screenHeight / 20,
				Global.screenWidth - Global.screenWidth / 4, 0);
		layout.addView(swView, lp);
		swView.setVisibility(View.INVISIBLE);
		setContentView(layout);

		// init needs the layout's GameView, and a saved state can be handed to the canvas only
		// after init has attached it.
		init();
		if (savedInstanceState == null) {
			Log.w(this.getClass().getName(), "SIS is null");
		} else {
			myCanvas.showNotify(savedInstanceState);
			Log.w(this.getClass().getName(), "SIS is nonnull");
		}

		GWSDK.init(myActivity, "YOUR_APP_ID", "YOUR_APP_SECRET", "YOUR_CHANNEL_KEY", false, true, false);
	}

	/**
	 * Pairs with showNotify in onCreate: the canvas writes its state into the bundle that a later
	 * onCreate hands back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		myCanvas.hideNotify(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releases the screen-bright wake lock taken in onResume, keeping acquire and release
		// paired across the lifecycle.
		myWL.release();
		myGameview.pause();
		if (myMidlet != null) {
			myMidlet.pauseApp();
		}
	}

	@Override
	public void onStop() {
		// Unregisters only when onResume's registration succeeded.
		if (mRegisteredSensor) {
			mSensorManager.unregisterListener(myGameview);
			mRegisteredSensor = false;
		}
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		int sensor = mSensorManager.getSensors();
		if ((sensor | SensorManager.SENSOR_ACCELEROMETER) != 0) {
			// The view receives accelerometer readings at the fastest rate; the flag records
			// whether registration succeeded, for onStop.
			mRegisteredSensor = mSensorManager.registerListener(myGameview,
					SensorManager.SENSOR_ACCELEROMETER,
					SensorManager.SENSOR_DELAY_FASTEST);
		}

		myWL.acquire();
		myGameview.resume();
		// On first launch the view is not yet sized and init has already started the MIDlet, so
		// startApp is repeated only once onSizeChanged has run.
		if (myGameview.isInitialized())
			myMidlet.startApp();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onDestroy() {
		// Releases canvas, view and MIDlet in that order and clears the static activity reference,
		// so toMarket does nothing afterwards.
		if (myCanvas != null)
			myCanvas.doReferCleanUp();
		myGameview.destroy();
		if (myMidlet != null)
			myMidlet.destroyApp(false);
		myActivity = null;
		System.gc();
		GWSDK.destroy();
		super.onDestroy();

	}

	public static void Destroy() {
		myActivity.finish();
	}

	public static String getGamePackageName() {
		return PackageName;
	}

	/**
	 * Turns a file path into a resource id: the name is lowercased and cut between the last slash
	 * and the last dot, so "res/Sprite.PNG" with place "drawable" looks up drawable "sprite".
	 * Without a dot the whole tail is used; a dot only before the last slash puts the end before
	 * the start and substring throws.
	 */
	public static int getIdByName(String rawname, String place) {
		String name = rawname.toLowerCase();
		int pos_beginning = name.lastIndexOf('/');
		int pos_ending = name.lastIndexOf('.');
		if (pos_ending == -1)
			pos_ending = name.length();
		String id_name = name.substring(pos_beginning + 1, pos_ending);
		return gameResources.getIdentifier(id_name, place, PackageName);
	}

	private static final int REQUEST_CONNECT_DEVICE = 1;
	private static final int REQUEST_ENABLE_BT = 2;
	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothControlService mControlService = null;
	private String mConnectedDeviceName = null;

	/**
	 * Later steps of the Bluetooth flow begun in startBluetooth: a picked device is connected
	 * through the control service, and a newly enabled adapter reruns startBluetooth, which now
	 * opens the device list.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CONNECT_DEVICE:
			// When DeviceListActivity returns with a device to connect
			if (resultCode == Activity.RESULT_OK) {
				// Get the device MAC address
				String address = data.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				// Get the BLuetoothDevice object
				BluetoothDevice device = mBluetoothAdapter
						.getRemoteDevice(address);
				// Attempt to connect to the device
				mControlService.connect(device);
			}
			break;
		case REQUEST_ENABLE_BT:
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				// Bluetooth is now enabled
				startBluetooth();
				ensureDiscoverable();
			} else {
				// A refused Bluetooth request ends the activity.
				isBTControl = false;
				// User did not enable Bluetooth or an error occurred
				Toast.makeText(this, R.string.bt_not_enabled_leaving,
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Asks the user to make this device discoverable for 300 seconds, unless
	 * it already is.
	 */
	private void ensureDiscoverable() {
		if (mBluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
			Intent discoverableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			discoverableIntent.putExtra(
					BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
			startActivity(discoverableIntent);
		}
	}

	/**
	 * Receives messages from BluetoothControlService on the thread that created the activity, so
	 * parseMessage and the toasts run there.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isBTControl = msg.what == 3;
			switch (msg.what) {
			case BluetoothControlService.MESSAGE_STATE_CHANGE:
				// connection state changes need no handling
				break;

			case BluetoothControlService.MESSAGE_READ:
				// data read from the controller
				parseMessage((byte[]) msg.obj);
				break;

			case BluetoothControlService.MESSAGE_DEVICE_NAME:
				// save the connected device's name
				mConnectedDeviceName = msg.getData().getString(BluetoothControlService.DEVICE_NAME);
				Toast.makeText(getApplicationContext(),
						"Connected to " + mConnectedDeviceName,
						Toast.LENGTH_SHORT).show();
				break;
			case BluetoothControlService.MESSAGE_TOAST:
				Toast.makeText(getApplicationContext(),
						msg.getData().getString(BluetoothControlService.TOAST), Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	/**
	 * Creates the adapter and service once and reuses them on later calls. With the adapter off,
	 * it asks the user to enable it and stops; onActivityResult calls back here when that
	 * succeeds.
	 */
	public void startBluetooth() {
		// Get local Bluetooth adapter
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}

		// Initialize the BluetoothControlService to perform bluetooth
		// connections

		if (mControlService == null) {
			mControlService = new BluetoothControlService(this, mHandler);
		}

		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			return; // the device list opens once the adapter is on (REQUEST_ENABLE_BT)
		}
		Intent serverIntent = new Intent(myContext, DeviceListActivity.class);
		startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
	}

	public static boolean isBTControl() {
		return isBTControl;
	}

	/**
	 * Controller key currently held down, 0 when none; kept between frames so presses and releases
	 * are sent only on change.
	 */
	private static int btKey = 0;

	/**
	 * Frames shorter than FRAME_SIZE are dropped. Multi-byte fields are little-endian and signed:
	 * bytes 4 and 5 holding 0x10 and 0x01 give xacc 0x0110 = 272, while 0xFF and 0xFF give -1.
	 */
	private void parseMessage(byte[] buffer) {
		if (buffer == null || buffer.length < BluetoothControlService.FRAME_SIZE) {
			return;
		}
		byte cmd = buffer[0];
		byte len = buffer[1];
		byte buttonPress = buffer[2];
		byte keyNew = buffer[3];
		short xacc = (short) ((buffer[5] << 8) + (buffer[4] & 0xFF));
		short yacc = (short) ((buffer[7] << 8) + (buffer[6] & 0xFF));
		short zacc = (short) ((buffer[9] << 8) + (buffer[8] & 0xFF));
		short xgyro = (short) ((buffer[11] << 8) + (buffer[10] & 0xFF));
		short ygyro = (short) ((buffer[13] << 8) + (buffer[12] & 0xFF));
		short zgyro = (short) ((buffer[15] << 8) + (buffer[14] & 0xFF));
		short mxdata = (short) ((buffer[17] << 8) + (buffer[16] & 0xFF));
		short mydata = (short) ((buffer[19] << 8) + (buffer[18] & 0xFF));
		short mzdata = (short) ((buffer[21] << 8) + (buffer[20] & 0xFF));
		short grax = (short) ((buffer[23] << 8) + (buffer[22] & 0xFF));
		short gray = (short) ((buffer[25] << 8) + (buffer[24] & 0xFF));
		short graz = (short) ((buffer[27] << 8) + (buffer[26] & 0xFF));
		short roll = (short) ((buffer[29] << 8) + (buffer[28] & 0xFF));
		short pitch = (short) ((buffer[31] << 8) + (buffer[30] & 0xFF));
		long alititude = ((buffer[35] << 24) + ((buffer[34] & 0xFF) << 16)
				+ ((buffer[33] & 0xFF) << 8) + (buffer[32] & 0xFF));
		long pression = ((buffer[39] << 24) + ((buffer[38] & 0xFF) << 16)
				+ ((buffer[37] & 0xFF) << 8) + (buffer[36] & 0xFF));
		long value0 = ((buffer[43] << 24) + ((buffer[42] & 0xFF) << 16)
				+ ((buffer[41] & 0xFF) << 8) + (buffer[40] & 0xFF));
		long value1 = ((buffer[47] << 24) + ((buffer[46] & 0xFF) << 16)
				+ ((buffer[45] & 0xFF) << 8) + (buffer[44] & 0xFF));
		short value2 = (short) ((buffer[49] << 8) + (buffer[48] & 0xFF));
		isBTControl = true;
		int key = 0;
		// Only a single set bit maps to a key; any other value, including two buttons at once such
		// as 0x03, yields 0 and counts as no button.
		switch (buttonPress) {
		case 0x01:
			key = Global.KEY_LEFT;
			break;
		case 0x02:
			key = Global.KEY_RIGHT;
			break;
		case 0x04:
			key = Global.KEY_SELECT;
			break;
		case 0x08:
			key = Global.KEY_UP;
			break;
		case 0x10:
			key = Global.KEY_DOWN;
			break;
		case 0x20:
			key = Global.KEY_EXIT;
			break;
		}
		// a held button is pressed once and let go when a frame no longer carries it
		if (key != btKey) {
			// Example: frames carrying LEFT, LEFT, then nothing press LEFT on the first and
			// release it on the third; switching straight to RIGHT releases LEFT before pressing
			// RIGHT.
			if (btKey != 0)
				PlayCanvas.handleKey(btKey, false);
			if (key != 0)
				PlayCanvas.handleKey(key, true);
			btKey = key;
		}
		// Scales readings by 20 with y flipped, so 272 becomes 5440 for x and -5440 for y;
		// compound assignment keeps the short type, so results beyond the 16-bit range are cut to
		// 16 bits.
		xacc *= 20;
		yacc *= -20;
		zacc *= 20;
		PlayCanvas.xacc = xacc;
		PlayCanvas.yacc = yacc;
		PlayCanvas.zacc = zacc;
	}

	private static final byte DIALOG_NO_BT = 1;

	private static String dialogTitle;
	private static String dialogOK;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_NO_BT:
			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(dialogTitle)
					.setPositiveButton(dialogOK,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}

							}).create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Stores title and button text in statics read by onCreateDialog, then shows the single alert
	 * dialog, whose button only dismisses it.
	 */
	public void showDialog(String title, String ok) {
		dialogTitle = title;
		dialogOK = ok;
		showDialog(DIALOG_NO_BT);
	}

}
