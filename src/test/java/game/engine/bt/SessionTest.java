/*
 * Runs a host and a guest BluetoothService in one JVM. The guest discovers the host through shadow
 * broadcasts and connects over a shadow RFCOMM socket pair joined by a pump thread. Both then
 * exchange game data and see the host's quit. Events arrive on service threads, so every check
 * polls with waitFor.
 */
package game.engine.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import host.JmeRunner;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.microedition.lcdui.GameActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Two BluetoothService ends in one JVM, joined through Robolectric's Bluetooth shadows (bytes go over pipes). */
@RunWith(JmeRunner.class)
public class SessionTest {
  /**
   * Both ends must use the same service UUID, as the socket is created for it.
   */
  private static final String UUID_TEXT = "fa87c0d0-afac-11de-8a39-0800200c9a66";

  /**
   * Records each callback as a string, in a thread-safe list, so the test thread can look for it.
   */
  static class End extends BluetoothService {
    final List<String> events = new CopyOnWriteArrayList<String>();
    End() { super(UUID_TEXT, 2); }
    @Override public void GT_S2CALLBACK_ACCEPTDELEGATE(int type) { events.add("accept" + type); }
    @Override public void GT_S2CALLBACK_EVENT(byte event, int id, byte[] value) {
      events.add("ev" + event + "/" + id + "/" + Arrays.toString(value));
    }
  }

  private End host, guest;

  /**
   * Terminating both ends stops their threads, so they do not outlive the test.
   */
  @After public void stop() {
    if (host != null) host.GT_S2Terminate();
    if (guest != null) guest.GT_S2Terminate();
  }

  private static Object field(Object o, Class<?> c, String name) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /**
   * Polls up to 300 times at 10 ms, about three seconds. On failure it prints the events that did
   * arrive.
   */
  private static void waitFor(End end, String event) throws InterruptedException {
    for (int i = 0; i < 300 && !end.events.contains(event); i++) Thread.sleep(10);
    assertTrue(event + " not in " + end.events, end.events.contains(event));
  }

  @Test public void guestJoinsExchangesDataAndTheHostsQuitReachesBoth() throws Exception {
    GameActivity.myContext = RuntimeEnvironment.getApplication();
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    shadowOf(adapter).setEnabled(true);
    shadowOf(adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);

    host = new End();
    assertEquals(0, host.GT_S2Start((byte) 1));
    host.GT_S2ShowServer();
    guest = new End();
    assertEquals(0, guest.GT_S2Start((byte) 2));
    assertEquals(0, guest.GT_S2Search());

    // discovery finds the host
    BluetoothDevice hostDevice = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
    shadowOf(hostDevice).setName("host");
    RuntimeEnvironment.getApplication().sendBroadcast(
        new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, hostDevice));
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    // The broadcasts are delivered only when the main looper runs, so the search status is read
    // after idling it.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(BluetoothInterface.GT_S2_SEARCH_FINISHED, guest.GT_S2GetSearchStatus());
    assertEquals(1, guest.GT_S2GetFoundCount());
    assertEquals("host", guest.GT_S2GetFoundServerName(0));

    // the radio: the guest's socket (one per JVM in the shadow) and the socket the host accepts
    BluetoothSocket guestSide = hostDevice.createRfcommSocketToServiceRecord(UUID.fromString(UUID_TEXT));
    BluetoothServerSocket listening = (BluetoothServerSocket) field(field(host, BluetoothService.class, "btServer"), BluetoothServer.class, "mmServerSocket");
    // Simulates a client arriving at the host's listening socket and returns the socket the host
    // accepts.
    BluetoothSocket hostSide = shadowOf(listening).deviceConnected(ShadowBluetoothDevice.newInstance("00:11:22:33:44:02"));
    // Guest writes feed the host's input directly. The other direction needs the pump thread below
    // to copy the host's output into the guest's input.
    shadowOf(guestSide).setOutputStream(shadowOf(hostSide).getInputStreamFeeder());
    final InputStream fromHost = shadowOf(hostSide).getOutputStreamSink();
    final OutputStream toGuest = shadowOf(guestSide).getInputStreamFeeder();
    Thread pump = new Thread() {
      @Override public void run() {
        byte[] b = new byte[256];
        try {
          // The loop ends when read reports end of stream. The daemon flag keeps the thread from
          // holding the JVM open.
          for (int n; (n = fromHost.read(b)) > 0; ) { toGuest.write(b, 0, n); toGuest.flush(); }
        } catch (java.io.IOException e) { /* the test is over */ }
      }
    };
    pump.setDaemon(true);
    pump.start();

    // handshake: -127 up, -126 back with the guest's id
    assertEquals(0, guest.GT_S2ClientConnect(0));
    // Events read as "ev<event>/<id>/<data>". The host sees event 4 from id 1, and the guest sees
    // event 1 from id 0.
    waitFor(host, "ev4/1/[]");
    waitFor(guest, "ev1/0/[]");
    assertEquals("accept1", guest.events.get(0));
    assertEquals(1, guest.GT_S2GetID());

    // a game event each way: the guest's ready [7], the host's score [3, throw 1, 9 pins, frame 1]
    assertEquals(0, guest.GT_S2SendData(0, new byte[] {7}, 1));
    waitFor(host, "ev5/1/[7]");
    assertEquals(0, host.GT_S2SendData(1, new byte[] {3, 1, 9, 1}, 4));
    waitFor(guest, "ev2/0/[3, 1, 9, 1]");
    // a payload past 252 bytes: the length takes more than the last header byte
    byte[] big = new byte[300];
    big[0] = 3; big[299] = 9;
    assertEquals(0, guest.GT_S2SendData(0, big, big.length));
    waitFor(host, "ev5/1/" + Arrays.toString(big));
    assertEquals(0, host.GT_S2SendData(1, big, big.length));
    waitFor(guest, "ev2/0/" + Arrays.toString(big));

    // the host leaves: the guest is told (event 3) and answers, which the host sees as event 6
    assertEquals(0, host.GT_S2CloseServer());
    waitFor(guest, "ev3/0/[]");
    waitFor(host, "ev6/1/[]");
  }
}
