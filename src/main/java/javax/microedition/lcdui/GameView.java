/*
 * Android view that acts as the game's screen: the canvas draws into an off-screen RGB_565 bitmap
 * through a Graphics wrapper, and onDraw copies that bitmap to the screen. Frames come from
 * RefreshHandler, whose message runs one canvas step and invalidates; onSizeChanged starts the
 * first one after allocating the bitmap, and resume schedules another. Key, touch and
 * accelerometer input go to the canvas or a DataListener, with landscape input turned to the
 * game's portrait axes. GameActivity fills in the size statics and CanvasInstanse during onCreate.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import game.engine.Global;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.sensor.DataListener;

public class GameView extends View implements SensorListener {

	/**
	 * Real display size in pixels, set by GameActivity before init allocates the bitmap.
	 */
	public static int SCREEN_WIDTH, SCREEN_HEIGHT;

	private boolean isInitialized = false;

	public GameCanvas CanvasInstanse = null;

	private RefreshHandler refreshHandler;

	public MIDlet midlet = null;

	private boolean activity_paused = false, activity_destroyed = false;

	public GameView(Context context) {
		super(context);

		refreshHandler = new RefreshHandler();

		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHandler = new RefreshHandler();

		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		refreshHandler = new RefreshHandler();

		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void pause() {
		activity_paused = true;
	}

	public void resume() {
		activity_paused = false;
		activity_destroyed = false;
		refreshHandler.sleep(10);
	}

	/**
	 * Drops the canvas, MIDlet, handler and drawing surfaces; the paused flag stays set, and a
	 * null canvas makes any queued frame message do nothing.
	 */
	public void destroy() {
		activity_paused = true;
		isInitialized = false;
		CanvasInstanse = null;
		midlet = null;
		refreshHandler = null;
		myBitmap = null;
		myGraphics = null;
	}

	/**
	 * Only flags the view: frames and drawing stop but references are kept, unlike destroy.
	 */
	public void setDestroy() {
		activity_destroyed = true;
	}

	public class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Each message runs a single frame; another frame happens only when sleep is called
			// again.
			if (CanvasInstanse != null && !activity_paused
					&& !activity_destroyed && isInitialized) {
				CanvasInstanse.run();
				invalidate();
			}
		}

		// Schedules the next frame, then busy-waits for the same delay.
		public void sleep(long delayMillis) {
			// Dropping the pending message keeps at most one frame queued.
			this.removeMessages(0);
			this.sendMessageDelayed(obtainMessage(0), delayMillis);
			long timeout = System.currentTimeMillis();
			while (System.currentTimeMillis() - timeout < delayMillis)
				;
		}
	};

	private Bitmap myBitmap = null;

	private Graphics myGraphics = null;

	private DataListener myDataListener = null;

	public Graphics getGraphics() {
		return myGraphics;
	}

	public boolean isInitialized() {
		return isInitialized;
	}

	public void repaint() {
		postInvalidate();
	}

	public void sleep(long time) {

		refreshHandler.sleep(time);

	}

	/**
	 * The bitmap is allocated once at the real display size, but a new Graphics is made on every
	 * call.
	 */
	public void init() {
		if (myBitmap == null) {
			myBitmap = Bitmap.createBitmap(SCREEN_WIDTH, SCREEN_HEIGHT,
					Bitmap.Config.RGB_565);
		}
		myGraphics = new Graphics(myBitmap);

	}

	@Override
	public void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);

		if (myBitmap != null && !activity_destroyed)
			canvas.drawBitmap(myBitmap, 0, 0, new Paint());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The first layout pass starts the game loop, so frames never run before the bitmap
		// exists.
		if (!isInitialized) {
			isInitialized = true;
			init();
			refreshHandler.sleep(10);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Enter is treated as the D-pad centre; keys the canvas does not consume go to the default
		// View handling.
		return CanvasInstanse.PressKey(keyCode == KeyEvent.KEYCODE_ENTER ? KeyEvent.KEYCODE_DPAD_CENTER
				: keyCode) ? true : super.onKeyDown(keyCode, msg);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		// Back is handled on release and always consumed, so the canvas never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (GameActivity.myActivity != null) {
				GameActivity.myActivity.onBackPressed();

			}
			return true;
		}
		return CanvasInstanse.ReleaseKey(keyCode == KeyEvent.KEYCODE_ENTER ? KeyEvent.KEYCODE_DPAD_CENTER
				: keyCode) ? true : super.onKeyUp(keyCode, msg);
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	public void setDataListener(DataListener dataListener) {
		myDataListener = dataListener;
	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER && CanvasInstanse != null && !activity_paused
				&& !activity_destroyed && isInitialized) {
			// Landscape readings are rotated to portrait axes: values 2, 5, 9 become -5, -2, 9.
			if (!Global.isPortrait) {
				float temp = values[0];
				values[0] = -values[1];
				values[1] = -temp;
			}
			if (myDataListener != null)
				myDataListener.dataReceived(values);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// In landscape the touch point is rotated into the game's portrait
		// coordinates.
		float ox = event.getX();
		float oy = event.getY();
		// Uses the logical Global.screenHeight, not the view height: in landscape with height 480,
		// a touch at (100, 50) reaches the canvas as (50, 380).
		float x = oy, y = Global.screenHeight - ox;
		if (Global.isPortrait) {
			x = ox;
			y = oy;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			CanvasInstanse.TouchScreenPressed((int) x, (int) y);
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("GameViwe_onTouchEvent1111 x=" + x);
			System.out.println("GameViwe_onTouchEvent1111 y=" + y);
			CanvasInstanse.TouchScreenReleased((int) x, (int) y);
			break;
		case MotionEvent.ACTION_MOVE:
			CanvasInstanse.TouchScreenDragged((int) x, (int) y);
			break;
		default:
			break;
		}
		// Consuming every event keeps the whole gesture coming to this view.
		return true;
	}
}
