package host;

import com.gt.game.bf2.BTBowlingActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import stubs.server.GameServer;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the game under Robolectric and plays a script of user input.
 *
 * <pre>mvn -B test -Dtest=Start -Dscript=examples/demo.txt [-Dsize=240x320|320x480|480x800]</pre>
 *
 * Script lines (# starts a comment): tap X Y | press X Y | release X Y | drag X Y | key NAME [hold MS] |
 * tilt X Y Z | wait MS | shot NAME | click TEXT (a view, list row or dialog button showing TEXT) |
 * type TEXT (into the focused field) | focus TEXT (the field showing TEXT or the hint TEXT) |
 * clear TEXT (empties that field and focuses it) | menu TITLE (an options-menu item). key BACK and key MENU are keys too.
 * The game's own GWSDK calls, where its screens cannot be reached: sdk open (the menus' GAMEwe row) |
 * sdk achieve ID (an achievement the game submits) | sdk score BOARD N (the score after a finished game) |
 * restart (closes the game and starts it again on the same SD card: the next start).
 * Each shot writes the top window (dialog or activity) to target/shots/NAME.png and its texts to NAME.txt. The run ends with the script,
 * or when the app finishes its last activity. The game-server stand-in (stubs/host/stubs/server) runs beside it,
 * and the run gets a fresh SD card (/sdcard).
 */
@RunWith(JmeRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void run() throws Exception {
    String script = System.getProperty("script");
    List<String> lines = script == null ? List.of("wait 3000", "shot start")
        : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
    Host.setScreen(System.getProperty("size", "320x480"));
    Host.insertSdCard();
    GameServer server = GameServer.start(new File("stubs/host/stubs/server/seed.txt"),
        new File("stubs/host/stubs/server/images"));
    Host host = new Host();
    try {
      host.launch(BTBowlingActivity.class);
      for (String raw : lines) {
        String line = raw.replaceAll("#.*", "").trim();
        if (line.isEmpty()) {
          continue;
        }
        if (host.finished()) {
          System.out.println("[start] the app has finished");
          break;
        }
        System.out.println("[start] " + line);
        String[] a = line.split("\\s+");
        switch (a[0]) {
          case "tap": host.tap(i(a[1]), i(a[2])); break;
          case "press": host.press(i(a[1]), i(a[2])); break;
          case "release": host.release(i(a[1]), i(a[2])); break;
          case "drag": host.drag(i(a[1]), i(a[2])); break;
          case "key": host.key(a[1], a.length > 3 && a[2].equals("hold") ? i(a[3]) : 100); break;
          case "tilt": host.tilt(Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3])); break;
          case "wait": host.run(i(a[1])); break;
          case "click": host.click(rest(line)); break;
          case "type": host.type(rest(line)); break;
          case "focus": host.focus(rest(line)); break;
          case "clear": host.clear(rest(line)); break;
          case "menu": host.menu(rest(line)); break;
          case "sdk": sdk(a); host.run(300); break;
          case "restart": host.close(); host.launch(BTBowlingActivity.class); break;
          case "shot": System.out.println("[start] wrote " + host.shot(a[1])); break;
          default: throw new IllegalArgumentException("unknown script command: " + line);
        }
      }
      for (android.content.Intent intent : host.foreignIntents) {
        System.out.println("[start] the app started " + intent);
      }
      System.out.println(host.finished() ? "[start] the app has finished" : "[start] script done");
    } finally {
      host.close();
      server.stop();
    }
  }

  /** The calls that the game's menus (GWSDK.openSw) and PlayScreen (GWSDK.submitGAMEwe) make. */
  private static void sdk(String[] a) {
    switch (a[1]) {
      case "open": com.gt.gamewe.sdk.GWSDK.openSw(); break;
      case "achieve": com.gt.gamewe.sdk.GWSDK.submitGAMEwe(1, new String[] {a[2], "true"}); break;
      case "score": com.gt.gamewe.sdk.GWSDK.submitGAMEwe(2, new String[] {a[2], a[3], a[3], "true"}); break;
      default: throw new IllegalArgumentException("unknown sdk call " + a[1]);
    }
  }

  private static String rest(String line) {
    return line.substring(line.indexOf(' ') + 1).trim();
  }

  private static int i(String s) {
    return Integer.parseInt(s);
  }
}
