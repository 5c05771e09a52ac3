/*
 * Writes records through RmsAdapter, then reads them back with a fresh adapter on the same store
 * name. This checks overwrite, defaults for missing keys, the record count, the store listing and
 * removeAll.
 */
package game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.JmeRunner;
import javax.microedition.lcdui.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(JmeRunner.class)
public class RmsTest {
  @Test public void recordsSurviveClosingAndReopeningTheStore() {
    // RmsAdapter needs the Android context set before it can open its file.
    GameActivity.myContext = RuntimeEnvironment.getApplication();
    RmsAdapter rms = new RmsAdapter("3gtbttetris");
    rms.put("rms_init", 1);
    rms.put("sound_on", false);
    rms.put("Sound", 0);
    rms.put("Sound", 1); // one record per key, overwritten

    // Global.rmsCallback closes the store after each call; a new adapter reads the file again
    RmsAdapter again = new RmsAdapter("3gtbttetris");
    assertEquals(1, again.getDefaultInt("rms_init", 0));
    assertEquals(false, again.getDefaultBoolean("sound_on", true));
    assertEquals(1, again.getInt("Sound"));
    // "vib_on" was never stored, so the given default 7 comes back.
    assertEquals(7, again.getDefaultInt("vib_on", 7));
    // Three distinct keys were put; the two "Sound" writes count once.
    assertEquals(3, again.getNumRecords());
    assertTrue(java.util.Arrays.asList(RmsAdapter.getAllDbNames()).contains("3gtbttetris"));

    again.removeAll();
    assertEquals(0, new RmsAdapter("3gtbttetris").getNumRecords());
  }
}
