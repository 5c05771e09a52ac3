/*
 * Drives the app through turning Bluetooth on and picking a paired pad in DeviceListActivity. It
 * then writes raw controller frames into the pad's socket and checks the canvas's held-key bits
 * and its static tilt values.
 */
package game.engine.gtbt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import game.engine.Global;
import game.engine.PlayCanvas;
import host.AppTest;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.UUID;
import javax.microedition.lcdui.GameActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** The Bluetooth controller: Bluetooth turned on, chosen in the device list, its 50-byte frames become key presses and tilt. */
public class ControllerTest extends AppTest {
  /**
   * Buttons go in byte 2, and each axis goes as a little-endian 16-bit value at bytes 4 to 9. For
   * example, 384 becomes 0x80, 0x01 and -2 becomes 0xFE, 0xFF.
   */
  private static byte[] frame(int buttons, int x, int y, int z) {
    byte[] f = new byte[BluetoothControlService.FRAME_SIZE];
    f[2] = (byte) buttons;
    int[] acc = {x, y, z};
    for (int i = 0; i < 3; i++) {
      f[4 + 2 * i] = (byte) acc[i];
      f[5 + 2 * i] = (byte) (acc[i] >> 8);
    }
    return f;
  }

  /**
   * Reads currHoldKey from the canvas held in BaseScreen's static canvas field.
   */
  private int heldKeys() throws Exception {
    Field f = PlayCanvas.class.getDeclaredField("currHoldKey");
    f.setAccessible(true);
    Field c = game.screen.BaseScreen.class.getDeclaredField("canvas");
    c.setAccessible(true);
    return f.getInt(c.get(null));
  }

  @Test public void framesFromThePickedControllerPressAndReleaseKeysAndTilt() throws Exception {
    BluetoothDevice pad = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
    shadowOf(pad).setName("pad");
    // The adapter starts off, so startBluetooth must first ask to enable it.
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(pad));
    // the shadow hands out one socket per process: the one the control service connects
    OutputStream controller = shadowOf(pad.createRfcommSocketToServiceRecord(UUID.randomUUID())).getInputStreamFeeder();

    ((GameActivity) host.top()).startBluetooth();
    host.run(300);
    assertEquals("the adapter is off: only the enable request is asked",
        BluetoothAdapter.ACTION_REQUEST_ENABLE, host.foreignIntents.get(host.foreignIntents.size() - 1).getAction());
    assertEquals(com.gt.game.bf2.BTBowlingActivity.class, host.top().getClass());
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the user turns it on
    // Replies to request code 2 with RESULT_OK, as the system would after the user enables
    // Bluetooth.
    shadowOf(host.top()).callOnActivityResult(2, android.app.Activity.RESULT_OK, null);
    host.run(300);
    assertEquals(DeviceListActivity.class, host.top().getClass());
    // Device rows read "name\naddress". Picking one returns to the game activity.
    host.click("pad\n00:11:22:33:44:55");
    assertEquals(com.gt.game.bf2.BTBowlingActivity.class, host.top().getClass());

    controller.write(frame(0x04, 384, -2, 512)); // SELECT held, tilt (384, -2, 512)
    controller.flush();
    host.run(500);
    // Each axis comes out multiplied by 20. The y value -2 gives 40, so its sign is flipped.
    assertEquals(384 * 20, PlayCanvas.xacc);
    assertEquals(2 * 20, PlayCanvas.yacc);
    assertEquals(512 * 20, PlayCanvas.zacc);
    assertEquals(Global.KEY_SELECT, heldKeys() & Global.KEY_SELECT);

    // An all-zero frame holds no button, so the SELECT bit must clear.
    controller.write(frame(0, 0, 0, 0)); // SELECT let go
    controller.flush();
    host.run(500);
    assertEquals(0, heldKeys() & Global.KEY_SELECT);
  }
}
