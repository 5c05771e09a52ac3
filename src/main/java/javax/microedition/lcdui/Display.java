package javax.microedition.lcdui;

import android.content.Context;
import android.os.Vibrator;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * J2ME Display: the current canvas is the one GameActivity runs.
 */
public class Display {
	private static Display display;

	private final MIDlet midlet;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	public static Display getDisplay(MIDlet m) {
		if (display == null || display.midlet != m)
			display = new Display(m);
		return display;
	}

	/** Hands the canvas (or null) to GameActivity, which joins it to the GameView. */
	public void setCurrent(GameCanvas canvas) {
		GameActivity.setCanvas(canvas);
	}

	public boolean vibrate(int duration) {
		if (GameActivity.myContext == null)
			return false;
		Vibrator v = (Vibrator) GameActivity.myContext.getSystemService(Context.VIBRATOR_SERVICE);
		if (v == null || !v.hasVibrator())
			return false;
		if (duration > 0)
			v.vibrate(duration);
		else
			v.cancel();
		return true;
	}
}
