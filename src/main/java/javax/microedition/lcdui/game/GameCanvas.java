package javax.microedition.lcdui.game;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import game.engine.Global;

import javax.microedition.lcdui.GameActivity;
import javax.microedition.lcdui.GameView;
import javax.microedition.lcdui.Graphics;
import javax.microedition.sensor.DataListener;

/**
 * J2ME GameCanvas joined to the Android GameView: the view draws its bitmap, drives the frames
 * and hands on keys, touches and the accelerometer.
 */
public abstract class GameCanvas {
	private GameView view;

	private final boolean suppressKeyEvents;

	protected GameCanvas(boolean suppressKeyEvents) {
		this.suppressKeyEvents = suppressKeyEvents;
	}

	public void setView(GameView view) {
		this.view = view;
	}

	/** One frame; the GameView calls it from its frame handler. */
	public abstract void run();

	public boolean PressKey(int keyCode) {
		if (suppressKeyEvents && getGameAction(keyCode) != 0)
			return false;
		return keyPressed(keyCode);
	}

	public boolean ReleaseKey(int keyCode) {
		if (suppressKeyEvents && getGameAction(keyCode) != 0)
			return false;
		return keyReleased(keyCode);
	}

	public void TouchScreenPressed(int x, int y) {
		pointerPressed(x, y);
	}

	public void TouchScreenReleased(int x, int y) {
		pointerReleased(x, y);
	}

	public void TouchScreenDragged(int x, int y) {
		pointerDragged(x, y);
	}

	protected abstract boolean keyPressed(int keyCode);

	protected abstract boolean keyReleased(int keyCode);

	protected abstract void pointerPressed(int x, int y);

	protected abstract void pointerReleased(int x, int y);

	protected abstract void pointerDragged(int x, int y);

	public abstract void showNotify(Bundle state);

	public abstract void hideNotify(Bundle state);

	public abstract void doReferCleanUp();

	/**
	 * The game actions are the Android DPAD key codes: 19 up, 20 down, 21 left, 22 right, 23 centre;
	 * any other key has none (0).
	 */
	public int getGameAction(int keyCode) {
		if (keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER)
			return keyCode;
		return 0;
	}

	public Graphics getGraphics() {
		return view.getGraphics();
	}

	/** Schedules the next frame through the GameView. */
	public void sleep(long ms) {
		view.sleep(ms);
	}

	public void setDataListener(DataListener listener) {
		view.setDataListener(listener);
	}

	public int getWidth() {
		return Global.screenWidth;
	}

	public int getHeight() {
		return Global.screenHeight;
	}

	public void setFullScreenMode(boolean mode) {
		if (GameActivity.myActivity == null)
			return;
		if (mode)
			GameActivity.myActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			GameActivity.myActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
