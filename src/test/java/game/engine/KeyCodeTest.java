/*
 * Feeds Android key codes into a BowlingCanvas and reads its static press and release bit fields
 * by reflection. This checks that each D-pad, stop or back key sets exactly its Global bit and
 * that other keys are refused.
 */
package game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import game.BowlingCanvas;
import host.JmeRunner;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(JmeRunner.class)
public class KeyCodeTest {
  /**
   * getInt(null) works only because the named fields are static.
   */
  private static int bits(String field) throws Exception {
    Field f = PlayCanvas.class.getDeclaredField(field);
    f.setAccessible(true);
    return f.getInt(null);
  }

  @Test public void dpadKeysReachTheScreensAsKeyBits() throws Exception {
    BowlingCanvas canvas = new BowlingCanvas(null);
    int[][] keyToBit = {{KeyEvent.KEYCODE_DPAD_UP, Global.KEY_UP}, {KeyEvent.KEYCODE_DPAD_DOWN, Global.KEY_DOWN},
        {KeyEvent.KEYCODE_DPAD_LEFT, Global.KEY_LEFT}, {KeyEvent.KEYCODE_DPAD_RIGHT, Global.KEY_RIGHT},
        {KeyEvent.KEYCODE_DPAD_CENTER, Global.KEY_SELECT}, {KeyEvent.KEYCODE_MEDIA_STOP, Global.KEY_OPTION},
        {KeyEvent.KEYCODE_BACK, Global.KEY_EXIT}};
    for (int[] k : keyToBit) {
      // Clears the bits left by the previous key, so each equality checks a single key's bit
      // alone.
      canvas.keyClear();
      assertTrue(canvas.PressKey(k[0]));
      assertEquals("press " + k[0], k[1], bits("currPressKey"));
      assertTrue(canvas.ReleaseKey(k[0]));
      assertEquals("release " + k[0], k[1], bits("currReleaseKey"));
    }
    canvas.keyClear();
    // A false return leaves the key to the Android view, and no bit may be set.
    assertFalse("a key with no game meaning goes back to the view", canvas.PressKey(KeyEvent.KEYCODE_A));
    assertEquals(0, bits("currPressKey"));
  }
}
