/*
 * Drives a screen-stack game loop on a GameCanvas. Each call to run does one frame: it enters the
 * game on the first call, copies the keys and pointer points buffered by event callbacks, updates
 * and paints every screen in the list once, clears the per-frame flags, and sleeps to hold the
 * frame interval. Input callbacks only OR in bits or store points into current fields; keyProcess
 * and pointerProcess move these into last fields that screens query, and currFocus lets those
 * queries return true only while the active screen is updating. Screens are added, inserted,
 * removed or swapped through synchronized methods, and changing the active screen clears input. It
 * also holds the sound players, the stored flags and a Bluetooth service, all released on exit.
 */
package game.engine;

import android.view.KeyEvent;

import game.Size_Reforence_data;
import game.engine.bt.BluetoothService;
import game.util.Logger;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public abstract class PlayCanvas extends GameCanvas {

	private Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Target frame interval in milliseconds, set by setMaxFrameRate; run sleeps for whatever part
	 * of it the frame's work did not use.
	 */
	private long refreshRateMillis;

	/**
	 * False until the first run call has entered the game; sysExitGame and destroyApp clear it
	 * again alongside app_exit.
	 */
	private boolean gameRunning = false;

	/**
	 * Screens in draw order. Update and paint walk the list from index 0, so later entries paint
	 * over earlier ones, and checkScreen falls back to the last entry as the active screen.
	 */
	protected Vector<GameScreen> vctScreenList = new Vector<GameScreen>();

	/**
	 * Only this screen sees input, because currFocus is set just while it updates.
	 */
	protected GameScreen activeScreen = null;

	/**
	 * Scratch reference used while walking the list; it is reset to null after each walk.
	 */
	protected GameScreen tmpScreen = null;

	/**
	 * lastTime is the wall-clock reading of the previous getGameTime call, where 0 means not
	 * started; currTime is the unpaused game time added up in milliseconds.
	 */
	private long lastTime, currTime;

	/**
	 * While true, run skips input, update and paint, and only sleeps for one second per call.
	 */
	private boolean bPaused = false;
	private final byte PAUSE_MODE = 1;

	private RmsAdapter rms = null;

	private MIDlet application;

	/**
	 * Key bitmasks as seen by this frame, copied from the static buffers in keyProcess; the mixKey
	 * methods can OR extra bits into them.
	 */
	private int lastPressKey = 0;

	private int lastReleaseKey = 0;

	/**
	 * Keys pressed and not yet released, carried across frames.
	 */
	private int currHoldKey = 0;

	/**
	 * True only while the active screen's update runs; every key and pointer query depends on it.
	 */
	private boolean currFocus = false;

	/**
	 * Approximate frames per second of the last frame, with the sleep included.
	 */
	public int fps;

	/**
	 * The callbacks write these current points; pointerProcess copies them into the last points
	 * once per frame and then marks them invalid.
	 */
	private TouchPoint currPressPointer = new TouchPoint();

	private TouchPoint currReleasePointer = new TouchPoint();

	private TouchPoint lastPressPointer = new TouchPoint();

	private TouchPoint lastReleasePointer = new TouchPoint();

	/**
	 * Static so that handleKey, which is static, can buffer key bits from event callbacks between
	 * frames.
	 */
	private static int currPressKey = 0;

	private static int currReleaseKey = 0;

	/**
	 * Rectangles queried during this frame, kept for the debug overlay and cleared every frame.
	 */
	private Vector<int[]> vPointXYWH = new Vector<int[]>();

	private boolean showDemo = false;

	public static int xacc, yacc, zacc;

	/**
	 * While true, getGameTime still moves lastTime forward but adds nothing to currTime.
	 */
	private boolean bPausedTime = false;

	public SoundPlayer soundPlayer = null;

	/**
	 * Indexed by sound id in Play_Sound.
	 */
	public Player[] player = null;

	/**
	 * Id of the sound started last; on ZTE devices it decides whether the previous player is
	 * closed before a different sound plays.
	 */
	private int soundId;
	public boolean sound_on;

	public boolean vib_on;

	/**
	 * 构造函数
	 */
	public PlayCanvas(MIDlet midlet) {
		// Passing false keeps key events enabled, so the keyPressed and keyReleased callbacks are
		// delivered.
		super(false);
		application = midlet;

		setFullScreenMode(true);

		// 30 fps gives a refresh interval of 1000/30 = 33 ms, because the division is on integers.
		setMaxFrameRate(30);

		soundPlayer = new SoundPlayer();

		// 载入图片资源
		gpak = new BinManager(1);

		// Width and height are joined with no separator: 240 and 320 give res240320.bin.
		gpak.AddBinFile("res"+Global.screenWidth + Global.screenHeight+".bin");

	}

	public MIDlet getMIDlet() {
		return application;
	}

	public RmsAdapter getRMS() {
		return rms;
	}

	/**
	 * 启动游戏
	 */
	public void sysEnterGame() {
		// The game clock starts before initGame so screens can read getGameTime from the start;
		// RMS is fetched before initGame so getRMS and readData work inside it.
		initGameTime();
		rms = RmsAdapter.getInstance();
		initGame();
		// 设置首界面
		transScreen(getInitialScreen());
	}

	public void sysSuspendGame() {
		// Freezes the game clock so time spent suspended is not counted.
		stopGameTime();
		bPaused = true;
	}

	public void sysResumeGame() {
		// Drops input buffered while suspended so it does not fire on resume; Resume_Game_Time
		// restarts the clock from now.
		keyClear();
		pointerClear();
		Resume_Game_Time();
		bPaused = false;
	}

	
	public boolean app_exit = false;
	public void sysExitGame() {
		// Only sets flags: cleanup and notifyDestroyed happen on the next run call, on the thread
		// that calls run.
		gameRunning = false;
		app_exit = true;
	}

	/**
	 * Each call does at most one frame and returns, so a caller must invoke it again and again; an
	 * exit request is handled before anything else.
	 */
	public void run() {
		// 反馈主线程退应用
		if (app_exit) {
			app_exit = false;
			doAppCleanUp();
			doExitApp();
			return;
		}

		// The first call enters the game and then goes straight on to run the first frame.
		if (!gameRunning) {
			sysEnterGame();
			gameRunning = true;
		}

		if (gameRunning) {
			try {
				if (bPaused)
				{
					sleep(1000);
				} else {
					long time = System.currentTimeMillis();
					long timer = time;
					if (!bPaused)
					{
						keyProcess();
						pointerProcess();
						sysUpdateGame();
					}
					sysPaintGame();
					// Clearing the updated and painted flags after paint lets the next frame walk
					// every screen again.
					resetScreenLoop();
					// time becomes the frame's work time. With 10 ms of work and a 33 ms interval
					// the loop sleeps 23 ms; work that takes longer than the interval still sleeps
					// 5 ms.
					time = System.currentTimeMillis() - time;
					if (time < refreshRateMillis) {
						sleep(refreshRateMillis - time);
					} else {
						sleep(5);
					}
					// fps covers work plus sleep, so about 33 ms gives 1000/33 = 30; a span of
					// zero counts as 1 ms to avoid dividing by zero.
					fps = (int) (1000 / ((System.currentTimeMillis() - timer)==0?1:(System.currentTimeMillis() - timer)));
				}
			} catch (Exception e) {
				logger.debug("!!! Exception : " + e.getClass().getName());
				e.printStackTrace();
			} catch (Error err) {
				logger.debug("!!! Error : " + err.getClass().getName());
				err.printStackTrace();
			}
		}
	}

	/**
	 * 内部帧刷新处理
	 */
	private synchronized void sysUpdateGame() {
		int loop = 0;
		while (loop < vctScreenList.size()) {
			tmpScreen = vctScreenList.elementAt(loop);
			if (tmpScreen.updated) {
				loop++;
			} else {
				// currFocus is true only during the active screen's update, so input queries from
				// any other screen return false.
				if (activeScreen == tmpScreen) {
					currFocus = true;
				}
				tmpScreen.update();
				tmpScreen.updated = true;
				currFocus = false;
				loop = 0;
			}
		}
		tmpScreen = null;
		checkScreen();
	}

	/**
	 * If the active screen was removed during updates, the topmost remaining screen becomes active
	 * directly, without the input clearing that setActiveScreen does.
	 */
	private void checkScreen() {
		if (activeScreen == null) {
			if (vctScreenList.size() > 0)
				activeScreen = vctScreenList.elementAt(vctScreenList.size() - 1);
		}
	}

	/**
	 * 内部画布刷新处理
	 */
	private synchronized void sysPaintGame() {
		if (gameRunning) {
			int loop = 0;
			while (loop < vctScreenList.size()) {
				tmpScreen = vctScreenList.elementAt(loop);
				if (tmpScreen.painted || !tmpScreen.visible) {
					loop++;
				} else {
					resetClip();
					tmpScreen.paint(getGraphics());
					tmpScreen.painted = true;
					loop = 0;
				}
			}
			tmpScreen = null;
		}
	}

	/**
	 * Debug overlay. Size and FPS are drawn on every call, but showDemo flips on each call, so the
	 * queried rectangles and the pointer mark are drawn only on every second call; the other calls
	 * just discard the rectangles.
	 */
	private void paintDemoInfo(Graphics g) {
		g.setClip(0, 0, getWidth(), getHeight());
		g.setColor(255, 0, 0);
		Font old_font, fontDefine;
		old_font = g.getFont();
		fontDefine = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Size_Reforence_data.FONT_NORMAL);
		g.setFont(fontDefine);
		g.drawString(Global.screenWidth + " " + Global.screenHeight, getWidth() >> 1, 100, g.TOP |g.HCENTER );
		g.drawString("FPS: " + fps, 0, 0,  g.TOP |g.LEFT);
		showDemo = !showDemo;
		if (!showDemo) {
			for (int i = 0; i < vPointXYWH.size(); i++) {
				int[] pointXYWH = vPointXYWH.elementAt(i);
				g.drawRect(pointXYWH[0], pointXYWH[1], pointXYWH[2],
						pointXYWH[3]);
			}
			vPointXYWH.removeAllElements();

			// Draws a 6x6 square centred on the last release point, or on the press point if there
			// is no release; it is skipped when the point is invalid or when the square would
			// start at a negative coordinate.
			int x = -1, y = -1, w = 6, h = 6;
			if (this.lastPressPointer.valid) {
				x = lastPressPointer.x - w / 2;
				y = lastPressPointer.y - h / 2;
			}

			if (this.lastReleasePointer.valid) {
				x = lastReleasePointer.x - w / 2;
				y = lastReleasePointer.y - h / 2;
			}
			if (x >= 0 && y >= 0)
				g.fillRect(x, y, w, h);
			g.drawString("TEST_ONLY", getWidth() >> 1, 5, g.TOP |g.HCENTER );
			g.setFont(old_font);
		} else {
			vPointXYWH.removeAllElements();
		}

	}

	private void resetClip() {
		// Uses the Global screen size rather than getWidth and getHeight.
		getGraphics().setClip(0, 0, Global.screenWidth, Global.screenHeight);
	}

	/**
	 * Runs after paint each frame: it clears the per-frame flags and the debug rectangle list.
	 */
	private synchronized void resetScreenLoop() {
		for (int loop = 0; loop < vctScreenList.size(); loop++) {
			tmpScreen = vctScreenList.elementAt(loop);
			tmpScreen.updated = false;
			tmpScreen.painted = false;
		}
		currFocus = false;
		tmpScreen = null;
		vPointXYWH.removeAllElements();
	}

	/* 应用退出，定制须考虑 */
	public void destroyApp() {
		// Same as sysExitGame: the exit itself runs on the next run call.
		gameRunning = false;
		app_exit = true;
	}

	/**
	 * Screens are removed, with clear called on each, before sound and Bluetooth are released.
	 */
	private void doAppCleanUp() {
		removeAllScreen();
		doReferCleanUp();
	}

	/**
	 * notifyDestroyed sits in finally so the app ends even if destroyApp throws; a failed cast to
	 * MainMIDlet is caught in the same way.
	 */
	private void doExitApp() {
		try {
			((MainMIDlet) application).destroyApp(true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			application.notifyDestroyed();
		}
	}

	/**
	 * Integer division: 30 gives 33 ms and 60 gives 16 ms; a frame rate of zero throws
	 * ArithmeticException.
	 */
	public void setMaxFrameRate(int frameRate) {
		refreshRateMillis = 1000 / frameRate;
	}

	/**
	 * Maps a platform key code to a Global key value used as a bit in the key masks. Soft keys are
	 * compared by absolute value so negative and positive codes both match, and the layout style
	 * swaps which soft key means option and which means exit. When isKeyNumUniform is set, digits
	 * 2, 4, 5, 6 and 8 become direction and select keys; anything unmatched gives 0.
	 */
	private int transKeyCode(int keycode) {
		if (Global.styleLayout == Global.LAYOUT_STYLE_NORMAL) {
			if (Math.abs(keycode) == Math.abs(Global.softKeyLeft)) {
				return Global.KEY_OPTION;
			}
			if (Math.abs(keycode) == Math.abs(Global.softKeyRight)) {
				return Global.KEY_EXIT;
			}
		} else {
			if (Math.abs(keycode) == Math.abs(Global.softKeyRight)) {
				return Global.KEY_OPTION;
			}
			if (Math.abs(keycode) == Math.abs(Global.softKeyLeft)) {
				return Global.KEY_EXIT;
			}
		}

		if (Global.hasMidKeyConfig) {
			if (Math.abs(keycode) == Math.abs(Global.softKeyMiddle)) {
				return Global.KEY_SHORTCUT;
			}
		}

		// 数字健（键码 7-16 对应 0-9）
		switch (keycode) {
		case KeyEvent.KEYCODE_0:
			return Global.KEY_0;

		case KeyEvent.KEYCODE_1:
			return Global.KEY_1;

		case KeyEvent.KEYCODE_2:
			if (Global.isKeyNumUniform) {
				return Global.KEY_UP;
			} else {
				return Global.KEY_2;
			}

		case KeyEvent.KEYCODE_3:
			return Global.KEY_3;

		case KeyEvent.KEYCODE_4:
			if (Global.isKeyNumUniform) {
				return Global.KEY_LEFT;
			} else {
				return Global.KEY_4;
			}

		case KeyEvent.KEYCODE_5:
			if (Global.isKeyNumUniform) {
				return Global.KEY_SELECT;
			} else {
				return Global.KEY_5;
			}

		case KeyEvent.KEYCODE_6:
			if (Global.isKeyNumUniform) {
				return Global.KEY_RIGHT;
			} else {
				return Global.KEY_6;
			}

		case KeyEvent.KEYCODE_7:
			return Global.KEY_7;

		case KeyEvent.KEYCODE_8:
			if (Global.isKeyNumUniform) {
				return Global.KEY_DOWN;
			} else {
				return Global.KEY_8;
			}

		case KeyEvent.KEYCODE_9:
			return Global.KEY_9;

		case '#':
			return Global.KEY_POUND;

		case '*':
			return Global.KEY_STAR;
		}

		// 方向键及确认键
		int directCode = getGameAction(keycode);
		switch (directCode) {
		case KeyEvent.KEYCODE_DPAD_UP: {
			return Global.KEY_UP;
		}
		case KeyEvent.KEYCODE_DPAD_DOWN: {
			return Global.KEY_DOWN;
		}
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			return Global.KEY_LEFT;
		}
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			return Global.KEY_RIGHT;
		}
		case KeyEvent.KEYCODE_DPAD_CENTER: {
			return Global.KEY_SELECT;
		}
		}
		return 0;
	}

	/**
	 * Returns whether the key was mapped; an unmapped key ORs in 0 and changes nothing.
	 */
	protected boolean keyPressed(int keycode) {
		int transKeyCode = transKeyCode(keycode);
		handleKey(transKeyCode, true);
		return (transKeyCode != 0);
	}

	protected boolean keyReleased(int keycode) {
		int transKeyCode = transKeyCode(keycode);
		handleKey(transKeyCode, false);
		return (transKeyCode != 0);
	}

	public void keyClear() {
		currPressKey = 0;
		currReleaseKey = 0;
		lastPressKey = 0;
		lastReleaseKey = 0;
		currHoldKey = 0;
	}

	/**
	 * ORs into the static buffers, so several keys pressed between frames all register, and a
	 * press and a release in the same frame are both seen.
	 */
	public static void handleKey(int keycode, boolean pressed) {
		if (pressed) {
			currPressKey |= keycode;
		} else {
			currReleaseKey |= keycode;
		}
	}

	private synchronized void keyProcess() {
		lastPressKey = currPressKey;
		lastReleaseKey = currReleaseKey;
		// The hold mask is the keys pressed now or held before, minus any released this frame. For
		// example, held 0b01, pressed 0b10 and released 0b01 give 0b10; a key pressed and released
		// within one frame is not held.
		currHoldKey = (currPressKey | currHoldKey) & (~currReleaseKey);
		currPressKey = 0;
		currReleaseKey = 0;
	}

	public boolean hasKeyPressed() {
		return (currFocus && (lastPressKey != 0));
	}

	public boolean hasKeyReleased() {
		return (currFocus && (lastReleaseKey != 0));
	}

	public boolean onKeyPressed(int keycode) {
		// True only if every bit of keycode was pressed this frame, so a combined mask needs all
		// of its keys.
		return (currFocus && ((lastPressKey & keycode) == keycode));
	}

	public boolean onKeyReleased(int keycode) {
		return (currFocus && ((lastReleaseKey & keycode) == keycode));
	}

	public boolean onKeyHolding(int keycode) {
		return (currFocus && ((currHoldKey & keycode) == keycode));
	}

	/**
	 * Injects a key press into this frame only; keyProcess overwrites lastPressKey at the next
	 * frame.
	 */
	public void mixKeyPressed(int keycode) {
		lastPressKey |= keycode;
	}

	public void mixKeyReleased(int keycode) {
		lastReleaseKey |= keycode;
	}

	protected void pointerPressed(int x, int y) {
		handlePointer(x, y, true);
	}

	protected void pointerReleased(int x, int y) {
		handlePointer(x, y, false);
	}

	/**
	 * Drags are recorded as presses, so press queries follow the moving pointer.
	 */
	protected void pointerDragged(int x, int y) {
		handlePointer(x, y, true);
	}

	public void pointerClear() {
		currPressPointer.valid = false;
		currReleasePointer.valid = false;
		lastPressPointer.valid = false;
		lastReleasePointer.valid = false;
	}

	/**
	 * Only the latest point before a frame is kept; earlier points within the same frame are
	 * overwritten.
	 */
	private void handlePointer(int x, int y, boolean pressed) {
		if (pressed) {
			currPressPointer.valid = true;
			currPressPointer.x = x;
			currPressPointer.y = y;
		} else {
			currReleasePointer.valid = true;
			currReleasePointer.x = x;
			currReleasePointer.y = y;
		}
	}

	/**
	 * Marking the current points invalid makes each press or release visible for exactly one
	 * frame.
	 */
	private synchronized void pointerProcess() {
		lastPressPointer.valid = currPressPointer.valid;
		lastPressPointer.x = currPressPointer.x;
		lastPressPointer.y = currPressPointer.y;
		lastReleasePointer.valid = currReleasePointer.valid;
		lastReleasePointer.x = currReleasePointer.x;
		lastReleasePointer.y = currReleasePointer.y;
		currPressPointer.valid = false;
		currReleasePointer.valid = false;
	}

	/**
	 * Records the region {x, y, w, h} for the debug overlay, then tests the last press against it.
	 * Both edges are inclusive: x=10 with w=20 accepts 10 through 30.
	 */
	public boolean onPointerPressedRegion(int[] pionter_region) {

		int[] pointXYWH = new int[4];
		pointXYWH[0] = pionter_region[0];

		pointXYWH[1] = pionter_region[1];
		pointXYWH[2] = pionter_region[2];
		pointXYWH[3] = pionter_region[3];
		vPointXYWH.add(pointXYWH);

		return currFocus
				&& lastPressPointer.valid
				&& lastPressPointer.x >= pionter_region[0]
				&& lastPressPointer.x <= pionter_region[0] + pionter_region[2]
				&& lastPressPointer.y >= pionter_region[1]
				&& lastPressPointer.y <= pionter_region[1] + pionter_region[3];
	}

	/**
	 * Same inclusive test as onPointerPressedRegion, with the rectangle passed as separate values.
	 */
	public boolean onPointerPressed(int x, int y, int width, int height) {
		int[] pointXYWH = new int[4];
		pointXYWH[0] = x;
		pointXYWH[1] = y;
		pointXYWH[2] = width;
		pointXYWH[3] = height;
		vPointXYWH.add(pointXYWH);
		return currFocus && lastPressPointer.valid && lastPressPointer.x >= x
				&& lastPressPointer.x <= x + width
				&& lastPressPointer.y >= y
				&& lastPressPointer.y <= y + height;
	}

	/**
	 * Tests the last release point, not the press, with the same inclusive bounds.
	 */
	public boolean onPointerReleasedRegion(int[] region) {
		int[] pointXYWH = new int[4];
		pointXYWH[0] = region[0];
		pointXYWH[1] = region[1];
		pointXYWH[2] = region[2];
		pointXYWH[3] = region[3];
		vPointXYWH.add(pointXYWH);
		return currFocus
				&& lastReleasePointer.valid
				&& lastReleasePointer.x >= region[0]
				&& lastReleasePointer.x <= region[0] + region[2]
				&& lastReleasePointer.y >= region[1]
				&& lastReleasePointer.y <= region[1] + region[3];
	}

	/**
	 * Same as onPointerReleasedRegion, with the rectangle passed as separate values.
	 */
	public boolean onPointerReleased(int x, int y, int width, int height) {
		int[] pointXYWH = new int[4];
		pointXYWH[0] = x;
		pointXYWH[1] = y;
		pointXYWH[2] = width;
		pointXYWH[3] = height;
		vPointXYWH.add(pointXYWH);

		{
			if (currFocus && lastReleasePointer.valid
					&& lastReleasePointer.x >= x
					&& lastReleasePointer.x <= x + width
					&& lastReleasePointer.y >= y
					&& lastReleasePointer.y <= y + height) {
				System.out.println("onPointerReleased return true=");
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * 时间刷新处理
	 */
	private void initGameTime() {
		// Zeroes the clock; the getGameTime call that follows sees lastTime 0 and only records the
		// start time.
		lastTime = 0;
		currTime = 0;
		bPausedTime = false;
		getGameTime();
	}

	/**
	 * Returns the unpaused milliseconds since start. Every call moves lastTime forward, even while
	 * paused, so time spent paused is dropped instead of being added later.
	 */
	public int getGameTime() {
		long time = System.currentTimeMillis();
		if (lastTime == 0) {
			lastTime = time;
			currTime = 0;
		} else if (!bPausedTime) {
			currTime += time - lastTime;
		}
		lastTime = time;
		return (int) currTime;
	}

	public void stopGameTime() {
		// Adds the time up to now into currTime before freezing the clock.
		getGameTime();
		bPausedTime = true;
	}

	public void Resume_Game_Time() {
		bPausedTime = false;
		// Restarting from the current time leaves the paused gap out of the clock.
		lastTime = System.currentTimeMillis();
	}

	/**
	 * Replaces the whole list with one screen, which becomes active; a null screen keeps the
	 * current screens.
	 */
	public synchronized void transScreen(GameScreen nextScreen) {
		if (nextScreen == null) {
			return;
		}
		removeAllScreen();
		appendActiveScreen(nextScreen);
	}

	/**
	 * Adds the screen on top without changing the active screen; it is added before init, so an
	 * exception from init leaves it in the list.
	 */
	public synchronized void appendScreen(GameScreen gameScreen) {
		if (gameScreen == null) {
			return;
		}
		try {
			vctScreenList.addElement(gameScreen);
			gameScreen.init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The screen is made active before init, so input is already cleared when init runs.
	 */
	public synchronized void appendActiveScreen(GameScreen gameScreen) {
		if (gameScreen == null) {
			return;
		}
		try {
			vctScreenList.addElement(gameScreen);
			setActiveScreen(gameScreen);
			gameScreen.init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts before referScreen, or just after it when overlay is true; an unknown reference does
	 * nothing. If any screen from the insertion point upward is already painted this frame, the
	 * new one is marked painted too. For example, with [A, B] where B is painted, inserting C
	 * before B makes C wait for the next frame rather than drawing over B.
	 */
	public synchronized void insertScreen(GameScreen gameScreen,
			GameScreen referScreen, boolean overlay) {
		if ((gameScreen == null) || (referScreen == null)) {
			return;
		}
		try {
			int index = vctScreenList.indexOf(referScreen);
			if (index == -1) {
				return;
			}
			if (overlay) {
				index++;
			}
			int start = index;
			/* 如屏已显示，则继承脏标志位，立即刷新 */
			for (int i = start; i < vctScreenList.size(); i++) {
				GameScreen screen = vctScreenList.elementAt(i);
				if (screen.painted) {
					gameScreen.painted = true;
					break;
				}
			}
			if (index >= vctScreenList.size()) {
				vctScreenList.addElement(gameScreen);
			} else {
				vctScreenList.insertElementAt(gameScreen, index);
			}
			gameScreen.init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception from clear is ignored. If the removed screen was active, activeScreen stays
	 * null until checkScreen picks the top screen after the next update.
	 */
	public synchronized void removeScreen(GameScreen gameScreen) {
		if (gameScreen == null) {
			return;
		}
		try {// 如果清理失败有可能没有实现clear函数
			gameScreen.clear();
		} catch (Exception e) {
		}
		try {
			vctScreenList.removeElement(gameScreen);
			if (gameScreen == activeScreen) {
				setActiveScreen(null);
			}
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Removes screens from the top down, so clear runs on upper screens first; it ends with no
	 * active screen.
	 */
	public synchronized void removeAllScreen() {
		while (vctScreenList.size() > 0) {
			removeScreen(vctScreenList.elementAt(vctScreenList.size() - 1));
		}
		setActiveScreen(null);
	}

	public int getScreenCount() {
		return vctScreenList.size();
	}

	/**
	 * Returns the first match in list order, or null if none matches.
	 */
	public GameScreen getScreenById(int screenId) {
		for (int i = 0; i < vctScreenList.size(); i++) {
			GameScreen screen = vctScreenList.elementAt(i);
			if (screen.screenId == screenId) {
				return screen;
			}
		}
		return null;
	}

	/**
	 * Returns the screen's index, or -1 both for null, which clears the active screen, and for a
	 * screen not in the list, which leaves the active screen unchanged. Input is cleared even when
	 * the screen was already active.
	 */
	public synchronized int setActiveScreen(GameScreen screen) {
		if (screen == null) {
			activeScreen = null;
			return -1;
		}
		int index = vctScreenList.indexOf(screen);
		if (index == -1) {
			return index;
		}

		if (activeScreen != screen) {
			activeScreen = screen;
			currFocus = false;
		}

		// 屏前置后，需清除事件
		keyClear();
		pointerClear();

		return index;
	}

	public GameScreen getActiveScreen() {
		return activeScreen;
	}

	public boolean isActiveScreen(GameScreen screen) {
		return (activeScreen == screen);
	}

	/**
	 * Returns true whenever platformRequest does not throw.
	 */
	public boolean openWapBrowser(String url) {
		try {
			application.platformRequest(url);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Plays only when both sound_on and Global.soundEnable are set, and only for the SE and ZTE
	 * device types. On ZTE, switching to a different id first closes and nulls the previous
	 * player.
	 */
	public void Play_Sound(int sound_id, int volume) {
		if (sound_on && Global.soundEnable) {
			if (Global.mobileType == Global.MOBILE_TYPE_SE) {
				soundPlayer.play(player[sound_id]);
				soundId = sound_id;
			} else if (Global.mobileType == Global.MOBILE_TYPE_ZTE) {
				if (soundId != sound_id) {
					if (player[soundId] != null) {
						player[soundId].close();
						player[soundId] = null;
					}
				}
				soundPlayer.play(player[sound_id]);
				soundId = sound_id;
			}
		}
	}

	/**
	 * Same as the other Play_Sound, except that looping is set through SoundPlayer before playing.
	 */
	public void Play_Sound(int sound_id, int volume, boolean Loop) {
		if (sound_on && Global.soundEnable) {
			if (Global.mobileType == Global.MOBILE_TYPE_SE) {
				soundPlayer.play(player[sound_id], Loop);
				soundId = sound_id;
			} else if (Global.mobileType == Global.MOBILE_TYPE_ZTE) {
				if (soundId != sound_id) {
					if (player[soundId] != null) {
						player[soundId].close();
						player[soundId] = null;
					}
				}
				soundPlayer.play(player[sound_id], Loop);
				soundId = sound_id;
			}
		}
	}

	/**
	 * Stops every player whatever sound_on is; SoundPlayer.stop skips null entries.
	 */
	public void Stop_Sound() {
		if (player == null || !Global.soundEnable)
			return;

		for (int i = 0; i < player.length; i++) {
			soundPlayer.stop(player[i]);
		}
	}

	/**
	 * Unlike Stop_Sound, this does nothing when sound_on is off.
	 */
	public void Pause_Sound() {
		if (!sound_on || player == null || !Global.soundEnable)
			return;

		for (int i = 0; i < player.length; i++) {
			soundPlayer.pause(player[i]);
		}
	}

	/**
	 * Stores both flags under the keys that readData reads back.
	 */
	public void saveData() {
		getRMS().put("sound_on", sound_on);
		getRMS().put("vib_on", vib_on);
	}

	/**
	 * Missing keys default to true, so sound and vibration start switched on.
	 */
	public void readData() {
		sound_on = getRMS().getDefaultBoolean("sound_on", true);
		vib_on = getRMS().getDefaultBoolean("vib_on", true);
	}

	public abstract void Init_Sound();

	/**
	 * 初始化游戏
	 */
	public abstract void initGame();

	/**
	 * 获取首界面
	 */
	public abstract GameScreen getInitialScreen();

	/**
	 * Sound is released only when Global.soundEnable is set, and soundPlayer and player are left
	 * null afterwards. Bluetooth is quit and finished only if a service is present.
	 */
	public void doReferCleanUp() {
		if (Global.soundEnable) {
			Stop_Sound();
			if (player != null) {
				for (int i = 0; i < player.length; i++) {
					soundPlayer.close(player[i]);
				}
			}
			soundPlayer = null;
			player = null;
		}

		if (bs != null) {
			bs.quitMultiGame();
			bs.finish();
			bs = null;
		}

		
	}

	/**
	 * Static and set in every constructor, so all canvases read from the archive opened by the
	 * most recently built one.
	 */
	private static BinManager gpak = null;

	public Image loadImage(String filename) {
		return gpak.ReadImage(filename);
	}

	/**
	 * These getters return the last-frame coordinates even when the point is not valid.
	 */
	public int getPressPointerX() {
		return lastPressPointer.x;
	}

	public int getPressPointerY() {
		return lastPressPointer.y;
	}

	public int getReleasePointerX() {
		return lastReleasePointer.x;
	}

	public int getReleasePointerY() {
		return lastReleasePointer.y;
	}

	public BluetoothService bs;
}
