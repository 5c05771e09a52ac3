/*
 * Connects BluetoothControlService to a shadow device, feeds it 100 bytes in two uneven writes,
 * and collects the Handler messages. The check is that the device name arrives and the stream is
 * cut into two whole 50-byte frames, however the bytes were split.
 */
package game.engine.gtbt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import host.JmeRunner;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(JmeRunner.class)
public class BluetoothControlServiceTest {
  @Test public void controllerFramesReachTheHandlerWhole() throws Exception {
    final List<Message> got = new ArrayList<Message>();
    Handler handler = new Handler(Looper.getMainLooper()) {
      // The looper recycles a Message after handleMessage, so a copy is kept.
      @Override public void handleMessage(Message m) { got.add(Message.obtain(m)); }
    };
    BluetoothDevice pad = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
    shadowOf(pad).setName("pad");
    // the shadow hands out one socket per process: the same one the service connects
    BluetoothSocket socket = pad.createRfcommSocketToServiceRecord(UUID.randomUUID());
    OutputStream controller = shadowOf(socket).getInputStreamFeeder();

    new BluetoothControlService(RuntimeEnvironment.getApplication(), handler).connect(pad);
    byte[] bytes = new byte[100];
    for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
    // Writing 30 then 70 bytes makes the service join a partial frame with the next read, giving
    // frames 0..49 and 50..99.
    controller.write(bytes, 0, 30); // frames arrive in pieces
    controller.write(bytes, 30, 70);
    controller.flush();

    List<byte[]> frames = new ArrayList<byte[]>();
    String name = null;
    // Polls up to 200 times at 10 ms, idling the main looper so posted messages reach the handler.
    for (int wait = 0; wait < 200 && frames.size() < 2; wait++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
      for (Message m : got) {
        // got is scanned again on every pass. contains compares arrays by identity, so an array
        // already taken is not added twice.
        if (m.what == BluetoothControlService.MESSAGE_READ && !frames.contains(m.obj)) frames.add((byte[]) m.obj);
        if (m.what == BluetoothControlService.MESSAGE_DEVICE_NAME) name = m.getData().getString(BluetoothControlService.DEVICE_NAME);
      }
    }
    assertEquals("pad", name);
    assertEquals(2, frames.size());
    assertArrayEquals(java.util.Arrays.copyOfRange(bytes, 0, 50), frames.get(0));
    assertArrayEquals(java.util.Arrays.copyOfRange(bytes, 50, 100), frames.get(1));
  }
}
