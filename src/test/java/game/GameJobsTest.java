package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import game.engine.MainMIDlet;
import game.engine.PlayCanvas;
import game.screen.PlayScreen;
import host.AppTest;
import javax.microedition.media.Player;
import org.junit.Test;

/** The game's jobs, each driven from the start through BTBowlingActivity as a user would. */
public class GameJobsTest extends AppTest {
  private static final int ROW0_Y = 480 * 7 / 18, ROW_H = 480 / 9;

  private static PlayCanvas canvas() {
    return MainMIDlet.getCanvas();
  }

  private static int screen() {
    return canvas().getActiveScreen().screenId;
  }

  private void toMenu() {
    host.run(3500);
    assertEquals("the splash leads to the main menu", GameConst.SCREEN_MAIN, screen());
  }

  /** Taps a main-menu row: the first tap selects it, the second runs it. */
  private void menuRow(int row) {
    host.tap(160, ROW0_Y + ROW_H * row);
    host.tap(160, ROW0_Y + ROW_H * row);
  }

  /** Presses select until the game reaches the state (tips may hold the input back for a while). */
  private void selectUntil(int state) {
    for (int i = 0; i < 20 && APP_VAR.get_app_var().game_2.state != state; i++) {
      host.key("DPAD_CENTER", 100);
      host.run(200);
    }
    assertEquals(state, APP_VAR.get_app_var().game_2.state);
  }

  @Test
  public void splashMenuAndExit() throws Exception {
    toMenu();
    assertEquals("the menu music plays", Player.STARTED, canvas().player[0].getState());
    java.lang.reflect.Field regions = PlayCanvas.class.getDeclaredField("vPointXYWH");
    regions.setAccessible(true);
    assertTrue("the touch regions of past frames are let go", ((java.util.Vector<?>) regions.get(canvas())).size() < 20);
    game.engine.Global.mobileType = game.engine.Global.MOBILE_TYPE_ZTE; // a phone that keeps one player: the next sound replaces the music
    try {
      game.screen.BaseScreen.Sys_Play_Sound(1, false);
      assertEquals("the new sound plays", Player.STARTED, canvas().player[1].getState());
    } finally {
      game.engine.Global.mobileType = game.engine.Global.MOBILE_TYPE_SE;
    }
    menuRow(5);
    host.run(500);
    assertTrue("exit from the main menu finishes the activity", host.finished());
  }

  @Test
  public void advertisingImageOpensTheMarket() {
    toMenu();
    host.tap(5, 5);
    Intent market = host.foreignIntents.get(0);
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    assertTrue(market.getDataString().startsWith("market://details?id="));
  }

  @Test
  public void singleGameThrowsScoreAndPauses() {
    toMenu();
    menuRow(0);
    assertEquals("character choice", GameConst.SCREEN_CHOICECHAR, screen());
    host.key("DPAD_CENTER", 100);
    host.run(3500);
    assertEquals("loading leads to the game", GameConst.SCREEN_GAME, screen());
    // The tips play first, and the game takes input once they are done.
    host.run(5000);
    host.key("DPAD_LEFT", 300);
    selectUntil(PlayScreen.GS_THROW); // the position is confirmed
    APP_VAR.GAME game = APP_VAR.get_app_var().game_2;
    for (int i = 0; i < 60 && game.throw_hit[0] < 0; i++) { // throw, then the pins fall
      if (game.state == PlayScreen.GS_THROW) {
        host.key("DPAD_CENTER", 100);
      }
      host.run(200);
    }
    byte first = game.throw_hit[0];
    assertTrue("the first throw is scored", first >= 0 && first <= 10);
    // Leaving and coming back to the activity pauses the game.
    host.pauseAndResume();
    host.run(300);
    assertEquals("the pause screen is on top", GameConst.SCREEN_PAUSE, screen());
    host.key("DPAD_CENTER", 100);
    assertEquals(GameConst.SCREEN_GAME, screen());
    // The in-game menu (bottom right): continue, then GAMEwe, then end back to the main menu.
    host.tap(300, 470);
    assertEquals(GameConst.SCREEN_GAMEMENU, screen());
    menuRow(1);
    assertEquals(GameConst.SCREEN_GAME, screen());
    host.tap(300, 470);
    menuRow(0);
    host.run(1000);
    assertTrue("GAMEwe opens the social part", host.top().getClass().getName().startsWith("com.gt.gamewe.activity."));
    host.key("BACK", 100);
    host.click("Yes");
    host.run(1000);
    assertEquals(com.gt.game.bf2.BTBowlingActivity.class, host.top().getClass());
    menuRow(4);
    assertEquals(GameConst.SCREEN_MAIN, screen());
  }

  @Test
  public void optionsAreSavedAndReadBackAfterARestart() throws Exception {
    toMenu();
    menuRow(3);
    assertEquals(GameConst.SCREEN_OPTION, screen());
    boolean sound = GameGlobe.sound;
    host.key("DPAD_RIGHT", 100);
    host.key("MEDIA_STOP", 100);
    assertEquals(GameConst.SCREEN_MAIN, screen());
    assertEquals(!sound, GameGlobe.sound);
    host.close();
    GameGlobe.sound = sound;
    host = new host.Host();
    host.launch(com.gt.game.bf2.BTBowlingActivity.class);
    toMenu();
    assertEquals("the option survives the restart", !sound, GameGlobe.sound);
  }

  @Test
  public void helpPagesTurnAndClose() {
    toMenu();
    menuRow(4);
    assertEquals(GameConst.SCREEN_HELP, screen());
    host.tap(315, 470);
    assertEquals("next page keeps the help open", GameConst.SCREEN_HELP, screen());
    host.key("DPAD_CENTER", 100);
    assertEquals(GameConst.SCREEN_MAIN, screen());
  }

  /** Joining in a crowded room: seven devices found, four to a page; the highlight keeps to listed rows; the seventh is picked on page two. */
  @Test
  public void joinSearchListsEveryFoundDeviceFourToAPage() throws Exception {
    for (int i = 1; i <= 7; i++) {
      stubs.radio.Radio.get().addNearby("00:00:7F:00:0D:0" + i, "phone-" + i);
    }
    try {
      toMenu();
      menuRow(1); // MULTI
      host.run(800);
      host.tap(20, 466); // character: OK
      host.run(800);
      host.tap(160, 240); // ChoiceMode row 1: join
      host.tap(160, 240);
      host.run(3500); // the search
      assertEquals(7, serverinfo.count);
      for (int i = 0; i < 4; i++) {
        host.key("DPAD_DOWN", 100);
      }
      assertEquals("down stops on the page's fourth row", 3, serverinfo.flag);
      host.key("DPAD_RIGHT", 100); // next page
      host.tap(160, 330); // its fourth row is empty: the tap selects nothing
      host.key("DPAD_DOWN", 100);
      host.key("DPAD_DOWN", 100);
      host.key("DPAD_CENTER", 100);
      assertEquals("phone-7", serverinfo.servername[serverinfo.curpage * 4 + serverinfo.flag]);
      assertTrue(canvas().getActiveScreen() instanceof game.screen.MakePairScreen);
    } finally {
      stubs.radio.Radio.stop();
    }
  }
}
