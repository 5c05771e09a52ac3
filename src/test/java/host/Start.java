package host;

import com.gt.game.bf2.BTBowlingActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import stubs.radio.Pad;
import stubs.radio.Radio;
import stubs.server.GameServer;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the game under Robolectric and plays a script of user input.
 *
 * <pre>mvn -B test -Dtest=Start -Dscript=examples/demo.txt [-Dsize=240x320|320x480|480x800] [-Dseed=server seed file]</pre>
 *
 * Script lines (# starts a comment): tap X Y | press X Y | release X Y | drag X Y | key NAME [hold MS] |
 * tilt X Y Z | wait MS | shot NAME | click TEXT (a view, list row or dialog button showing TEXT) |
 * type TEXT (into the focused field) | focus TEXT (the field showing TEXT or that hint) | clear [TEXT] (empties that field, else the
 * focused one) | answer (the other app the app last asked for a result answers: camera, gallery, crop) |
 * menu TITLE (an options-menu item) | key BACK and key MENU are keys too.
 * The game's own GWSDK calls, where its screens cannot be reached: sdk openSw (the menus' GAMEwe row) |
 * sdk openAchievement | sdk openLeadvoards [NAME] | sdk gwview | sdk achieve ID (an achievement the game submits) |
 * sdk score BOARD N (the score after a finished game). restart (closes the game and starts it again on the same SD
 * card: the next start) | relaunch (the app again on a fresh SD card, same server: a second phone).
 * Each shot writes the top window (dialog or activity) to target/shots/NAME.png and its texts to NAME.txt. The run ends with the script,
 * or when the app finishes its last activity. The game-server stand-in (stubs/host/stubs/server) runs beside it,
 * and the run gets a fresh SD card (/sdcard).
 * rms KEY VALUE stores an int in the game's record store before the launch (e.g. rms rms_init 1, rms Blueth 1).
 * pad BUTTON X Y Z sends a frame from the stand-in controller (stubs.radio.Pad; BUTTON none|left|right|select|up|down|soft2).
 * -Dradio=host:PORT / -Dradio=guest:PORT join two start processes' Bluetooth over 127.0.0.1:PORT (stubs.radio.Radio);
 * the guest uses the host's server stand-in and SD card. link MS waits up to MS for the link to the other instance.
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
    String radio = System.getProperty("radio");
    boolean guest = radio != null && radio.startsWith("guest");
    if (!guest) {
      Host.insertSdCard();
    }
    GameServer server = guest ? null : GameServer.start(new File(System.getProperty("seed", "stubs/host/stubs/server/seed.txt")),
        new File("stubs/host/stubs/server/images"));
    if (radio != null) {
      Radio.start(radio);
    }
    for (String raw : lines) {
      String[] a = raw.replaceAll("#.*", "").trim().split("\\s+");
      if (a[0].equals("rms")) {
        javax.microedition.lcdui.GameActivity.myContext = org.robolectric.RuntimeEnvironment.getApplication();
        game.engine.RmsAdapter.getInstance().put(a[1], i(a[2]));
      } else if (a[0].equals("pad")) {
        Pad.install();
      }
    }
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
          case "click": host.click(rest(line).replace("\\n", "\n")); break; // \n: a line break in the text
          case "type": host.type(rest(line)); break;
          case "focus": host.focus(rest(line)); break;
          case "menu": host.menu(rest(line)); break;
          case "relaunch": host.relaunch(BTBowlingActivity.class); break;
          case "restart": host.close(); host.launch(BTBowlingActivity.class); break;
          case "clear": host.clear(a.length > 1 ? rest(line) : null); break;
          case "answer": host.answer(); break;
          case "sdk": host.sdk(a[1], a.length > 2 ? rest(rest(line)) : null); break;
          case "shot": System.out.println("[start] wrote " + host.shot(a[1])); break;
          case "rms": break;
          case "link": // waits up to MS for the radio's link to the other instance
            for (long end = System.currentTimeMillis() + i(a[1]); !Radio.linked() && System.currentTimeMillis() < end; ) {
              host.run(200);
            }
            System.out.println("[start] " + (Radio.linked() ? "linked" : "no link"));
            break;
          case "tapuntil": // taps X Y every 1.5 s until the game's active screen is SCREEN, for up to MS
            for (long end = System.currentTimeMillis() + i(a[4]); !onScreen(a[3]) && System.currentTimeMillis() < end; ) {
              host.tap(i(a[1]), i(a[2]));
              for (int t = 0; t < 15 && !onScreen(a[3]); t++) {
                host.run(100);
              }
            }
            System.out.println("[start] " + (onScreen(a[3]) ? "on " : "not on ") + a[3]);
            break;
          case "pad":
            Pad.send(a[1], i(a[2]), i(a[3]), i(a[4]));
            host.run(100);
            break;
          default: throw new IllegalArgumentException("unknown script command: " + line);
        }
      }
      for (android.content.Intent intent : host.foreignIntents) {
        System.out.println("[start] the app started " + intent);
      }
      System.out.println(host.finished() ? "[start] the app has finished" : "[start] script done");
    } finally {
      host.close();
      if (server != null) {
        server.stop();
      }
      Radio.stop();
    }
  }

  private static boolean onScreen(String name) {
    game.engine.PlayCanvas canvas = game.engine.MainMIDlet.getCanvas();
    return canvas != null && canvas.getActiveScreen() != null && canvas.getActiveScreen().getClass().getSimpleName().equals(name);
  }

  private static String rest(String line) {
    return line.substring(line.indexOf(' ') + 1).trim();
  }

  private static int i(String s) {
    return Integer.parseInt(s);
  }
}
