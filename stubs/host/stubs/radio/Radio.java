/*
 * Stand-in for the Bluetooth radio, not a real one. There is no radio under Robolectric: its Bluetooth shadows carry
 * bytes only inside one JVM and their discovery finds nothing. This joins the Bluetooth of two game instances (two
 * start processes) over 127.0.0.1, and puts stand-in devices (the controller, Pad) within reach:
 * - discovery: when the app starts a discovery, the devices nearby are reported as ACTION_FOUND, then
 *   ACTION_DISCOVERY_FINISHED; the other instance is nearby when its radio answers on the port;
 * - "host" role: listens on 127.0.0.1:PORT; a peer's connection is handed to the app's listening RFCOMM server
 *   socket (its accept() returns it);
 * - "guest" role: when the app connects its RFCOMM socket, this connects to the host's port, and the connect
 *   succeeds only if the host app is listening;
 * - a connected link carries the socket streams both ways.
 * Started by the start with -Dradio=host:PORT or -Dradio=guest:PORT (the same PORT for both).
 */
package stubs.radio;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

public final class Radio {
  /** The addresses the two instances' adapters get. */
  static final String HOST_ADDRESS = "00:00:7F:00:00:01";
  static final String GUEST_ADDRESS = "00:00:7F:00:00:02";

  private static Radio current;

  private final String role;
  private final int port;
  private final Map<String, String> nearby = new LinkedHashMap<String, String>();
  private volatile boolean running = true;
  private volatile boolean linked;
  private ServerSocket listener;
  private final Handler main = new Handler(Looper.getMainLooper());

  private Radio(String role, int port) {
    this.role = role;
    this.port = port;
  }

  /** Starts the radio: spec "host:PORT", "guest:PORT", or null (no other instance; stand-in devices only). */
  public static synchronized Radio start(String spec) throws IOException {
    if (current != null) {
      return current;
    }
    String role = spec == null ? "alone" : spec.substring(0, spec.indexOf(':'));
    int port = spec == null ? 0 : Integer.parseInt(spec.substring(spec.indexOf(':') + 1));
    current = new Radio(role, port);
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (role.equals("host")) {
      shadowOf(adapter).setAddress(HOST_ADDRESS);
      adapter.setName("bowling-1");
      current.listener = new ServerSocket();
      current.listener.setReuseAddress(true);
      current.listener.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
      current.thread("radio-listen", current::listen);
    } else if (role.equals("guest")) {
      shadowOf(adapter).setAddress(GUEST_ADDRESS);
      adapter.setName("bowling-2");
      // ShadowBluetoothDevice hands out one RFCOMM socket per JVM: the one the app will connect
      BluetoothSocket s = ShadowBluetoothDevice.newInstance(HOST_ADDRESS).createRfcommSocketToServiceRecord(UUID.randomUUID());
      shadowOf(s).blockConnect();
      current.thread("radio-connect", () -> current.connectWhenAsked(s));
    }
    current.thread("radio-discovery", current::discovery);
    System.out.println("[radio] " + role + (port > 0 ? " on 127.0.0.1:" + port : ""));
    return current;
  }

  public static synchronized Radio get() throws IOException {
    return current != null ? current : start(null);
  }

  public static synchronized void stop() {
    if (current != null) {
      current.running = false;
      try {
        if (current.listener != null) {
          current.listener.close();
        }
      } catch (IOException e) {
        // closing anyway
      }
      current = null;
    }
  }

  /** True while a link to the other instance carries the socket streams. */
  public static boolean linked() {
    Radio r = current;
    return r != null && r.linked;
  }

  /** Puts a stand-in device within reach of discovery. */
  public synchronized void addNearby(String address, String name) {
    nearby.put(address, name);
  }

  private void thread(String name, Runnable r) {
    Thread t = new Thread(r, name);
    t.setDaemon(true);
    t.start();
  }

  // ---------------------------------------------------------------- discovery

  private void discovery() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    while (running) {
      sleep(100);
      if (!adapter.isDiscovering()) {
        continue;
      }
      Map<String, String> found;
      synchronized (this) {
        found = new LinkedHashMap<String, String>(nearby);
      }
      if (role.equals("guest")) {
        String peer = ask("FIND");
        if (peer != null && peer.contains("\t")) {
          found.put(peer.substring(peer.indexOf('\t') + 1), peer.substring(0, peer.indexOf('\t')));
        }
      }
      sleep(500);
      for (Map.Entry<String, String> d : found.entrySet()) {
        BluetoothDevice device = adapter.getRemoteDevice(d.getKey()); // the adapter keeps it, name and all
        shadowOf(device).setName(d.getValue());
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        System.out.println("[radio] found " + d.getValue() + " " + d.getKey());
      }
      sleep(1000);
      adapter.cancelDiscovery();
      broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    }
  }

  private void broadcast(final Intent intent) {
    main.post(() -> RuntimeEnvironment.getApplication().sendBroadcast(intent));
  }

  /** One request line to the host's radio; its one-line answer, or null when no host answers. */
  private String ask(String request) {
    try (Socket s = new Socket(InetAddress.getByName("127.0.0.1"), port)) {
      s.getOutputStream().write((request + "\n").getBytes(StandardCharsets.UTF_8));
      return line(s.getInputStream());
    } catch (IOException e) {
      return null;
    }
  }

  // ---------------------------------------------------------------- host: answer finds, hand over connections

  private void listen() {
    while (running) {
      try {
        Socket peer = listener.accept();
        String request = line(peer.getInputStream());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        OutputStream out = peer.getOutputStream();
        if ("FIND".equals(request) && adapter.isEnabled()) {
          out.write((adapter.getName() + "\t" + adapter.getAddress() + "\n").getBytes(StandardCharsets.UTF_8));
          peer.close();
        } else if (request != null && request.startsWith("CONNECT ") && listening() != null) {
          String[] a = request.split(" ");
          BluetoothDevice guest = adapter.getRemoteDevice(a[1]);
          shadowOf(guest).setName(a[2]);
          BluetoothSocket s = shadowOf(listening()).deviceConnected(guest);
          out.write("OK\n".getBytes(StandardCharsets.UTF_8));
          System.out.println("[radio] " + a[2] + " connected");
          link(peer, s);
        } else {
          peer.close();
        }
      } catch (IOException e) {
        if (running) {
          System.out.println("[radio] " + e);
        }
      }
    }
  }

  /** The app's listening RFCOMM server socket (BluetoothService.btServer.mmServerSocket), or null. */
  private static BluetoothServerSocket listening() {
    try {
      Object canvas = field(Class.forName("game.screen.BaseScreen"), null, "canvas");
      Object bs = canvas == null ? null : field(Class.forName("game.engine.PlayCanvas"), canvas, "bs");
      Object server = bs == null ? null : field(Class.forName("game.engine.bt.BluetoothService"), bs, "btServer");
      return server == null ? null
          : (BluetoothServerSocket) field(Class.forName("game.engine.bt.BluetoothServer"), server, "mmServerSocket");
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Object field(Class<?> c, Object o, String name) throws ReflectiveOperationException {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  // ---------------------------------------------------------------- guest: connect when the app connects

  private void connectWhenAsked(BluetoothSocket s) {
    while (running && !s.isConnected()) {
      sleep(50);
    }
    if (!running) {
      return;
    }
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    try {
      Socket peer = new Socket(InetAddress.getByName("127.0.0.1"), port);
      peer.getOutputStream().write(("CONNECT " + adapter.getAddress() + " " + adapter.getName() + "\n")
          .getBytes(StandardCharsets.UTF_8));
      if ("OK".equals(line(peer.getInputStream()))) {
        System.out.println("[radio] connected to the host");
        link(peer, s);
        shadowOf(s).unblockConnect();
        return;
      }
      peer.close();
    } catch (IOException e) {
      System.out.println("[radio] " + e);
    }
    System.out.println("[radio] the host does not answer: the connect fails");
    try {
      s.close(); // the app's connect() throws
    } catch (IOException e) {
      // closed
    }
  }

  // ---------------------------------------------------------------- a link: socket streams over TCP

  private void link(final Socket peer, final BluetoothSocket s) {
    final InputStream fromApp = shadowOf(s).getOutputStreamSink();
    final OutputStream toApp = shadowOf(s).getInputStreamFeeder();
    linked = true;
    thread("radio-in", () -> {
      copy(in(peer), toApp, peer, "link to the other instance lost");
      linked = false;
    });
    thread("radio-out", () -> copy(fromApp, out(peer), peer, null));
  }

  private static void copy(InputStream in, OutputStream out, Socket peer, String onEnd) {
    byte[] b = new byte[1024];
    try {
      for (int n; in != null && out != null && (n = in.read(b)) > 0; ) {
        out.write(b, 0, n);
        out.flush();
      }
    } catch (IOException e) {
      // the link ends
    }
    if (onEnd != null) {
      System.out.println("[radio] " + onEnd);
    }
    try {
      peer.close();
    } catch (IOException e) {
      // closed
    }
  }

  private static InputStream in(Socket s) {
    try {
      return s.getInputStream();
    } catch (IOException e) {
      return null;
    }
  }

  private static OutputStream out(Socket s) {
    try {
      return s.getOutputStream();
    } catch (IOException e) {
      return null;
    }
  }

  /** One line, read byte by byte so that nothing after it is taken from the stream. */
  private static String line(InputStream in) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
      b.write(c);
    }
    return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8.name());
  }

  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
