package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The host's part of a run: plays the device around the app under Robolectric. It launches an activity at one of
 * the game's screen sizes, lets the main looper run in real time, feeds touches, keys and the accelerometer, follows
 * the activities that the app starts and finishes, and writes screenshots.
 */
public class Host {
  /** One started activity and the request code it was started with (-1: no result wanted). */
  private static final class Entry {
    final ActivityController<? extends Activity> controller;
    final Intent intent;
    final int requestCode;

    Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
      this.controller = controller;
      this.intent = intent;
      this.requestCode = requestCode;
    }
  }

  private final List<Entry> stack = new ArrayList<>();
  /** The last request to another app (camera, gallery, crop ...), for answer(). */
  private ShadowActivity.IntentForResult lastForeign;
  /** Intents that the app started and that this host does not run (market links, other apps). */
  public final List<Intent> foreignIntents = new ArrayList<>();
  private long lastReal;
  private Sensor accelerometer;

  /** Sets the display to the game's size "WxH" (240x320, 320x480 or 480x800), portrait, 1 px per dp. */
  public static void setScreen(String size) {
    String[] wh = size.split("x");
    RuntimeEnvironment.setQualifiers("w" + wh[0] + "dp-h" + wh[1] + "dp-port-mdpi");
  }

  /** Gives the run an SD card: a fresh, writable /sdcard in the mounted state (the code's literal paths). */
  public static void insertSdCard() throws IOException {
    File sd = new File("/sdcard");
    if (sd.exists()) {
      try (java.util.stream.Stream<java.nio.file.Path> walk = java.nio.file.Files.walk(sd.toPath())) {
        walk.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile)
            .filter(f -> !f.equals(sd)).forEach(File::delete);
      }
    }
    if (!sd.isDirectory() && !sd.mkdirs()) {
      throw new IOException("cannot make /sdcard");
    }
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
  }

  public <T extends Activity> T launch(Class<T> activityClass) {
    SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    ((ShadowSensorManager) org.robolectric.shadow.api.Shadow.extract(sm)).addSensor(accelerometer);
    // The device's media player: every sound resource plays, for one second.
    org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
        source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
    ActivityController<T> c = Robolectric.buildActivity(activityClass, intent).setup();
    stack.add(new Entry(c, intent, -1));
    lastReal = System.currentTimeMillis();
    follow();
    return c.get();
  }

  public boolean finished() {
    return stack.isEmpty();
  }

  public Activity top() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
  }

  /** Lets the app run for ms of real time: the main looper's clock follows the wall clock. */
  public void run(long ms) {
    long end = System.currentTimeMillis() + ms;
    do {
      long now = System.currentTimeMillis();
      long step = Math.min(50, Math.max(1, now - lastReal)); // a slow frame must not make the clock run away
      lastReal = now;
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
      follow();
      if (System.currentTimeMillis() == now) {
        SystemClock.sleep(0);
        try {
          Thread.sleep(1);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          return;
        }
      }
    } while (!finished() && System.currentTimeMillis() < end);
  }

  private void touch(int action, int x, int y) {
    long t = SystemClock.uptimeMillis();
    MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
    top().dispatchTouchEvent(e);
    e.recycle();
  }

  public void press(int x, int y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    run(50);
  }

  public void release(int x, int y) {
    touch(MotionEvent.ACTION_UP, x, y);
    run(50);
  }

  public void drag(int x, int y) {
    touch(MotionEvent.ACTION_MOVE, x, y);
    run(50);
  }

  public void tap(int x, int y) {
    press(x, y);
    release(x, y);
    run(100);
  }

  /** Key by Android name without the KEYCODE_ prefix (DPAD_LEFT, ENTER, BACK, MENU, 5 ...), held for holdMs. */
  public void key(String name, long holdMs) {
    int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
    if (code == KeyEvent.KEYCODE_UNKNOWN) {
      throw new IllegalArgumentException("unknown key " + name);
    }
    android.app.Dialog d = dialog();
    if (d != null) {
      d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
      d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    } else {
      if (top().getCurrentFocus() == null) {
        // A key press leaves touch mode, and the window gives focus to its first focusable view.
        top().getWindow().getDecorView().requestFocus(View.FOCUS_FORWARD);
      }
      top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
      run(holdMs);
      if (!finished()) {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
      }
    }
    run(100);
  }

  /** One accelerometer reading, delivered as the sensor service delivers it to registered listeners. */
  public void tilt(float x, float y, float z) throws ReflectiveOperationException {
    SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    java.lang.reflect.Constructor<SensorEvent> ctor = SensorEvent.class.getDeclaredConstructor(int.class);
    ctor.setAccessible(true);
    SensorEvent e = ctor.newInstance(3);
    e.sensor = accelerometer;
    e.values[0] = x;
    e.values[1] = y;
    e.values[2] = z;
    e.timestamp = System.nanoTime();
    ((ShadowSensorManager) org.robolectric.shadow.api.Shadow.extract(sm)).sendSensorEventToListeners(e);
    run(40);
  }

  /** The dialog on top of the app, if one is showing. */
  public static android.app.Dialog dialog() {
    android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    Context owner = d == null ? null : d.getContext();
    while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
      owner = ((android.content.ContextWrapper) owner).getBaseContext();
    }
    if (owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed())) {
      return null; // a finished activity's windows are gone
    }
    return d != null && d.isShowing() ? d : null;
  }

  /** The top window's root view: the showing dialog, else the top activity. */
  public View window() {
    android.app.Dialog d = dialog();
    return (d != null ? d.getWindow() : top().getWindow()).getDecorView();
  }

  /** Writes the top window (dialog or activity) as target/shots/NAME.png, and its texts as NAME.txt. */
  public File shot(String name) throws IOException {
    View root = window();
    Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new android.graphics.Canvas(b));
    File dir = new File("target/shots");
    dir.mkdirs();
    File f = new File(dir, name + ".png");
    try (OutputStream out = new FileOutputStream(f)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    StringBuilder text = new StringBuilder(top().getClass().getName()).append(dialog() != null ? " + dialog\n" : "\n");
    for (View v : views(root)) {
      CharSequence t = label(v);
      if (v.isShown() && t != null && t.length() > 0) {
        text.append(v.getClass().getSimpleName()).append(": ").append(t).append('\n');
      }
    }
    String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    if (toast != null) {
      text.append("latest toast: ").append(toast).append('\n');
    }
    java.nio.file.Files.write(new File(dir, name + ".txt").toPath(), text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    return f;
  }

  /** The texts shown in the top window (dialog or activity), as the shot's text dump lists them. */
  public List<String> texts() {
    List<String> all = new ArrayList<>();
    for (View v : views(window())) {
      CharSequence t = label(v);
      if (v.isShown() && t != null && t.length() > 0) {
        all.add(t.toString());
      }
    }
    return all;
  }

  private static CharSequence label(View v) {
    if (v instanceof android.widget.TextView) {
      CharSequence t = ((android.widget.TextView) v).getText();
      if (t != null && t.length() > 0) {
        return t;
      }
      return ((android.widget.TextView) v).getHint();
    }
    return v.getContentDescription();
  }

  /** Every view under root, depth first. */
  public static List<View> views(View root) {
    List<View> all = new ArrayList<>();
    all.add(root);
    for (int i = 0; i < all.size(); i++) {
      if (all.get(i) instanceof android.view.ViewGroup) {
        android.view.ViewGroup g = (android.view.ViewGroup) all.get(i);
        for (int c = 0; c < g.getChildCount(); c++) {
          all.add(g.getChildAt(c));
        }
      }
    }
    return all;
  }

  /** Clicks the shown view of the top window whose text is TEXT: a text field takes the focus, a list row as a row, else its clickable view. */
  public void click(String text) {
    // What a reply brings may take a moment to show: look again for up to ten seconds.
    for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; run(100)) {
      if (clickNow(text)) {
        return;
      }
    }
    throw new IllegalStateException("nothing shown says \"" + text + "\"");
  }

  private boolean clickNow(String text) {
    for (View v : views(window())) {
      CharSequence t = label(v);
      if (!v.isShown() || t == null || !t.toString().trim().equals(text)) {
        continue;
      }
      if (v instanceof android.widget.EditText) {
        v.requestFocus();
        run(100);
        return true;
      }
      for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
        if (c.getParent() instanceof android.widget.AdapterView) {
          android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c.getParent();
          int pos = list.getPositionForView(c);
          list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
          run(300);
          return true;
        }
        if (c.isClickable()) {
          c.performClick();
          run(300);
          return true;
        }
      }
    }
    return false;
  }

  /** Focuses the shown text field of the top window whose text or hint is TEXT (the next type goes there). */
  public void focus(String text) {
    for (View v : views(window())) {
      CharSequence t = label(v);
      if (v instanceof android.widget.EditText && v.isShown() && t != null && t.toString().trim().equals(text)) {
        v.requestFocus();
        run(100);
        return;
      }
    }
    throw new IllegalStateException("no text field says \"" + text + "\"");
  }

  /** Empties a text field of the top window: the one whose text or hint is TEXT (it takes the focus), else the focused one,
   * else the first shown one. */
  public void clear(String text) {
    if (text != null) {
      focus(text);
    }
    View f = window().findFocus();
    for (View v : views(window())) {
      if (!(f instanceof android.widget.EditText) && v instanceof android.widget.EditText && v.isShown()) {
        f = v;
      }
    }
    if (!(f instanceof android.widget.EditText)) {
      throw new IllegalStateException("no text field to clear");
    }
    ((android.widget.EditText) f).setText("");
    run(100);
  }

  /**
   * Answers the app's last request to another app as that system app would: the camera writes a photo to the
   * "output" file and returns OK without data; the gallery returns a picked picture's file; the cropper returns
   * the cropped picture, outputX x outputY, as the "data" extra.
   */
  public void answer() throws IOException {
    if (lastForeign == null) {
      throw new IllegalStateException("the app asked no other app for a result");
    }
    Intent asked = lastForeign.intent;
    Intent result = null;
    String action = String.valueOf(asked.getAction());
    if (action.equals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)) {
      writePicture(new File(((android.net.Uri) asked.getParcelableExtra("output")).getPath()), 0xFF2E7D32);
    } else if (action.equals(Intent.ACTION_GET_CONTENT)) {
      File picked = new File("/sdcard/DCIM/picked.png");
      writePicture(picked, 0xFF1565C0);
      result = new Intent().setData(android.net.Uri.fromFile(picked));
    } else if (action.equals("com.android.camera.action.CROP")) {
      Bitmap src = android.graphics.BitmapFactory.decodeFile(asked.getData().getPath());
      if (src == null) {
        throw new IllegalStateException("nothing to crop at " + asked.getData());
      }
      int side = Math.min(src.getWidth(), src.getHeight());
      Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
      result = new Intent().putExtra("data", Bitmap.createScaledBitmap(square,
          asked.getIntExtra("outputX", side), asked.getIntExtra("outputY", side), true));
    } else {
      throw new IllegalStateException("no system answer for " + asked);
    }
    int requestCode = lastForeign.requestCode;
    lastForeign = null;
    shadowOf(top()).callOnActivityResult(requestCode, Activity.RESULT_OK, result);
    run(300);
  }

  /** A photo as a camera or gallery holds it: 200 x 150, one colour, PNG. */
  private static void writePicture(File f, int color) throws IOException {
    f.getParentFile().mkdirs();
    Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
    b.eraseColor(color);
    try (OutputStream out = new FileOutputStream(f)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /** Types TEXT into the focused field of the top window. */
  public void type(String text) {
    View f = window().findFocus();
    if (!(f instanceof android.widget.EditText)) {
      for (View v : views(window())) {
        if (v instanceof android.widget.EditText && v.isShown()) {
          f = v;
          break;
        }
      }
    }
    if (!(f instanceof android.widget.EditText)) {
      throw new IllegalStateException("no text field to type into");
    }
    ((android.widget.EditText) f).getText().append(text);
    run(100);
  }

  /** Picks the top activity's options-menu item titled TITLE. */
  public void menu(String title) {
    Activity a = top();
    android.view.Menu m = shadowOf(a).getOptionsMenu();
    if (m == null) {
      a.openOptionsMenu();
      m = shadowOf(a).getOptionsMenu();
    }
    for (int i = 0; m != null && i < m.size(); i++) {
      if (title.equals(String.valueOf(m.getItem(i).getTitle()))) {
        a.onOptionsItemSelected(m.getItem(i));
        run(300);
        return;
      }
    }
    throw new IllegalStateException("no menu item \"" + title + "\"");
  }

  /** Closes the app and starts it again on a fresh SD card, as on a second phone (the server keeps its state). */
  public void relaunch(Class<? extends Activity> activityClass) throws IOException {
    close();
    insertSdCard();
    launch(activityClass);
  }

  /** Makes one of the social SDK's calls a game can make: openSw, openAchievement, openLeadvoards [NAME], a tap on a GwView button,
   * achieve ID (an achievement PlayScreen submits) or score "BOARD N" (the score after a finished game). */
  public void sdk(String call, String arg) {
    switch (call) {
      case "openSw": com.gt.gamewe.sdk.GWSDK.openSw(); break;
      case "openAchievement": com.gt.gamewe.sdk.GWSDK.openAchievement(); break;
      case "openLeadvoards": com.gt.gamewe.sdk.GWSDK.openLeadvoards(arg); break;
      case "gwview": new com.gt.gamewe.sdk.GwView(top()).performClick(); break;
      case "achieve": com.gt.gamewe.sdk.GWSDK.submitGAMEwe(1, new String[] {arg, "true"}); break;
      case "score": com.gt.gamewe.sdk.GWSDK.submitGAMEwe(2, new String[] {arg.split(" ")[0], arg.split(" ")[1], arg.split(" ")[1], "true"}); break;
      default: throw new IllegalArgumentException("unknown sdk call " + call);
    }
    run(300);
  }

  /** Starts what the app asked to start, and closes what it finished, handing results back. */
  private void follow() {
    boolean changed = true;
    while (changed && !stack.isEmpty()) {
      changed = false;
      ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
      if (next != null) {
        changed = true;
        Class<? extends Activity> cls = ownActivity(next.intent);
        if (cls == null) {
          foreignIntents.add(next.intent);
          lastForeign = next;
        } else {
          Entry below = stack.get(stack.size() - 1);
          below.controller.pause();
          ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next.intent);
          shadowOf(started.get()).setIsTaskRoot(false); // it runs on top of the launched one, in the same task
          stack.add(new Entry(started.setup(), next.intent, next.requestCode));
          below.controller.stop();
        }
      }
      Entry topEntry = stack.get(stack.size() - 1);
      Activity a = topEntry.controller.get();
      if (a.isFinishing() || a.isDestroyed()) {
        changed = true;
        ShadowActivity sa = shadowOf(a);
        stack.remove(stack.size() - 1);
        if (!a.isDestroyed()) {
          topEntry.controller.pause().stop().destroy();
        }
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).controller.get().isFinishing()) { // a finished one only closes
          Entry below = stack.get(stack.size() - 1);
          if (topEntry.requestCode >= 0) {
            shadowOf(below.controller.get()).callOnActivityResult(topEntry.requestCode, sa.getResultCode(), sa.getResultIntent());
          }
          below.controller.restart().resume();
        }
      }
      changed |= !stack.isEmpty() && closeFinishedBelowTop();
    }
  }

  /** An activity under the top that finished itself (it started the top, then finished): closed, its result handed down. */
  private boolean closeFinishedBelowTop() {
    for (int i = stack.size() - 2; i >= 0; i--) {
      Entry e = stack.get(i);
      Activity a = e.controller.get();
      if (a.isFinishing() && !a.isDestroyed()) {
        stack.remove(i);
        e.controller.destroy();
        if (i > 0 && e.requestCode >= 0) {
          shadowOf(stack.get(i - 1).controller.get()).callOnActivityResult(e.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        return true;
      }
    }
    return false;
  }

  @SuppressWarnings("unchecked")
  private static Class<? extends Activity> ownActivity(Intent intent) {
    if (intent.getComponent() == null) {
      return null;
    }
    try {
      Class<?> c = Class.forName(intent.getComponent().getClassName());
      return Activity.class.isAssignableFrom(c) ? (Class<? extends Activity>) c : null;
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  /** The user leaves the top activity and comes back to it. */
  public void pauseAndResume() {
    stack.get(stack.size() - 1).controller.pause().stop().restart().resume();
    run(100);
  }

  /** Ends the run: closes every activity still open, top first. */
  public void close() {
    boolean top = true;
    while (!stack.isEmpty()) {
      Entry e = stack.remove(stack.size() - 1);
      if (!e.controller.get().isDestroyed()) {
        // Only the top activity is still running; the ones below were paused and stopped when it started.
        (top ? e.controller.pause().stop() : e.controller).destroy();
      }
      top = false;
    }
  }
}
