package javax.microedition.media;

import java.io.IOException;

import javax.microedition.lcdui.GameActivity;

/**
 * J2ME Manager: a player plays the raw resource of the given name ("bgm.mid" is R.raw.bgm).
 */
public class Manager {

	public static Player createPlayer(String name, String contentType) throws IOException {
		int id = GameActivity.getIdByName(name, "raw");
		if (id == 0)
			throw new IOException("no raw resource for " + name + " (" + contentType + ")");
		return new Player(GameActivity.myContext, id);
	}
}
