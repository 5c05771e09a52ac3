/*
 * Stand-in for the Bluetooth motion controller, not a real one: a device named "pad" that discovery finds (through
 * Radio), and that sends the 50-byte frames the game reads (GameActivity.parseMessage) once the game has connected it:
 * [2] the button held (0x01 left, 0x02 right, 0x04 select, 0x08 up, 0x10 down, 0x20 soft key 2, 0 none),
 * [4..9] the accelerometer x, y, z as little-endian int16; the other fields stay 0.
 */
package stubs.radio;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import org.robolectric.shadows.ShadowBluetoothDevice;

public final class Pad {
  public static final String ADDRESS = "00:00:7F:00:0C:01";
  public static final String NAME = "pad";

  private Pad() {}

  /** Puts the pad within reach of discovery. */
  public static void install() throws IOException {
    Radio.get().addNearby(ADDRESS, NAME);
  }

  private static final java.util.List<String> BUTTONS =
      java.util.Arrays.asList("none", "left", "right", "select", "up", "down", "soft2");

  /** Sends one frame: the button held (a name of BUTTONS) and the tilt. */
  public static void send(String button, int x, int y, int z) throws IOException {
    int b = BUTTONS.indexOf(button);
    if (b < 0) {
      throw new IllegalArgumentException("no pad button " + button);
    }
    // ShadowBluetoothDevice hands out one RFCOMM socket per JVM: the one the game's control service connected
    BluetoothSocket s = ShadowBluetoothDevice.newInstance(ADDRESS).createRfcommSocketToServiceRecord(UUID.randomUUID());
    if (!s.isConnected()) {
      throw new IllegalStateException("the game has not connected the pad");
    }
    byte[] f = new byte[50];
    f[1] = 50;
    f[2] = (byte) (b == 0 ? 0 : 1 << (b - 1));
    int[] acc = {x, y, z};
    for (int i = 0; i < 3; i++) {
      f[4 + 2 * i] = (byte) acc[i];
      f[5 + 2 * i] = (byte) (acc[i] >> 8);
    }
    OutputStream out = shadowOf(s).getInputStreamFeeder();
    out.write(f);
    out.flush();
  }
}
