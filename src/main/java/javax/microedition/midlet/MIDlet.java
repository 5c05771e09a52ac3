package javax.microedition.midlet;

import android.content.Intent;
import android.net.Uri;

import javax.microedition.lcdui.GameActivity;

/**
 * J2ME MIDlet run by GameActivity: its lifecycle calls come from the activity's.
 */
public abstract class MIDlet {

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/** The MIDlet has ended: finish the activity. */
	public final void notifyDestroyed() {
		if (GameActivity.myActivity != null)
			GameActivity.Destroy();
	}

	/** Opens the URL in the platform's viewer (browser, market, dialler). */
	public final void platformRequest(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		GameActivity.myContext.startActivity(intent);
	}
}
