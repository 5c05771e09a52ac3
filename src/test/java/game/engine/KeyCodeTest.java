package game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.BowlingCanvas;
import host.JmeRunner;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(JmeRunner.class)
public class KeyCodeTest {
  private static int bits(String field) throws Exception {
    Field f = PlayCanvas.class.getDeclaredField(field);
    f.setAccessible(true);
    return f.getInt(null);
  }

  @Test public void dpadKeysReachTheScreensAsKeyBits() throws Exception {
    BowlingCanvas canvas = new BowlingCanvas(null);
    int[][] keyToBit = {{19, 1}, {20, 2}, {21, 4}, {22, 8}, {23, 16}, {86, 32}, {4, 64}};
    for (int[] k : keyToBit) {
      canvas.keyClear();
      assertTrue(canvas.PressKey(k[0]));
      assertEquals("press " + k[0], k[1], bits("currPressKey"));
      assertTrue(canvas.ReleaseKey(k[0]));
      assertEquals("release " + k[0], k[1], bits("currReleaseKey"));
    }
    canvas.keyClear();
    assertFalse("a key with no game meaning goes back to the view", canvas.PressKey(29));
    assertEquals(0, bits("currPressKey"));
  }
}
