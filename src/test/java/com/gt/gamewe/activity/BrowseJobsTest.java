/*
 * Drives the app's social pages through the test host, as a game would reach them: the GWSDK
 * calls, then clicks, menu choices, typing and keys. Each test runs the host for fixed times and
 * then polls. texts gathers the visible non-empty TextView strings, assertShown waits until all
 * the given strings appear, and assertTop waits for an exact activity class on top. Logging in
 * follows a fixed order: open the social row, choose Login/Register, type the name, focus the
 * password field, type the password, tap Login. One test replaces the running server with another
 * seed, so it can page through more games.
 */
package com.gt.gamewe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;
import com.gt.gamewe.sdk.GWSDK;
import host.AppTest;
import host.Host;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import stubs.server.GameServer;

/** The browse jobs of the social part: home page, game centre, game info, leaderboards, achievements, my games, news; reached as a game reaches them. */
public class BrowseJobsTest extends AppTest {
  /**
   * Collected in view traversal order; the leaderboard test compares the positions of names in
   * this list.
   */
  private List<String> texts() {
    List<String> all = new ArrayList<>();
    for (View v : Host.views(host.window())) {
      if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
        all.add(((TextView) v).getText().toString());
      }
    }
    return all;
  }

  /** Waits up to ten seconds for a reply to show them all, then checks. */
  private void assertShown(String... shown) {
    // Stops polling as soon as every string is present, then asserts them one by one, so the
    // failure names the missing string and lists every text shown.
    for (int i = 0; i < 100 && !texts().containsAll(java.util.Arrays.asList(shown)); i++) {
      host.run(100);
    }
    List<String> t = texts();
    for (String s : shown) {
      assertTrue(s + " in " + t, t.contains(s));
    }
  }

  private void assertTop(Class<?> page) {
    // Compares exact classes, so a subclass of page does not match; 100 rounds of 100 ms give
    // about ten seconds.
    for (int i = 0; i < 100 && host.top().getClass() != page; i++) {
      host.run(100);
    }
    assertEquals(page, host.top().getClass());
  }

  /** The game's social row (GWSDK.openSw), then alice logs in through the login dialog. */
  private void openAndLogIn() {
    // Gives the game three seconds to start before openSw is called.
    host.run(3000);
    GWSDK.openSw();
    host.run(3000);
    host.menu("Login/Register");
    host.type("alice");
    // Clicking the password hint focuses that field, so the next type goes into it and not into
    // the name field.
    host.click("Hint password");
    host.type("alice123");
    host.click("Login");
    host.run(3000);
  }

  @Test
  public void homePageNewsPagesAndANewsItemsGame() {
    openAndLogIn();
    assertTop(HomePage.class);
    assertShown("alice", "Strike!", "Level 3", "40 / 300", "Bowling", "Achievements", "Leaderboard",
        "Bowling league opens", "Server maintenance");
    // The second page's item is absent until Next page is clicked, and the first page's items are
    // gone after it.
    assertTrue(!texts().contains("Spring cup results"));
    host.click("Next page");
    host.run(2000);
    assertShown("Spring cup results");
    assertTrue(!texts().contains("Bowling league opens"));
    host.click("Prev page");
    host.run(2000);
    // Back on the first page, clicking a news item opens Hotspot, and its play button then leads
    // to that game's GameInfo.
    host.click("Bowling league opens");
    host.run(2000);
    assertTop(Hotspot.class);
    assertShown("Join the spring league.", "2012-05-01");
    host.click("Play Bowling");
    host.run(2000);
    assertTop(GameInfo.class);
    assertShown("Bowling", "bob");
  }

  @Test
  public void gameCenterTabsPagesTypesGameInfoAndPlayers() throws Exception {
    server.stop(); // the example seed's 21 games: two pages of the new-games tab
    // The seed file and the image directory are both read from paths relative to the working
    // directory.
    server = GameServer.start(new File("examples/browse/seed-paging.txt"), new File("stubs/host/stubs/server/images"));
    host.run(3000);
    GWSDK.openSw();
    host.run(3000);
    assertTop(GameCenter.class);
    assertShown("Extra 18");
    host.click("Next page");
    host.run(2000);
    assertShown("Bowling", "Prev page");
    host.click("Game types tab");
    host.run(2000);
    host.click("Racing");
    host.run(2000);
    assertTop(MyGame.class);
    host.click("Kart Dash");
    host.run(3000);
    assertTop(GameInfo.class);
    assertShown("Race three laps around the track.", "Version", "0.9", "Download");
    Gallery gallery = null;
    for (View v : Host.views(host.window())) {
      // Keeps the last Gallery in view order; if none is shown, the count check below fails with a
      // NullPointerException.
      gallery = v instanceof Gallery ? (Gallery) v : gallery;
    }
    assertEquals(1, gallery.getAdapter().getCount());
    host.key("BACK", 100);
    // Two BACK presses leave GameInfo and then the game type list, which returns to the game
    // centre.
    host.key("BACK", 100);
    host.click("Recommend games tab"); // asks to log in first
    host.type("alice");
    host.click("Hint password");
    host.type("alice123");
    host.click("Login");
    host.run(3000);
    host.tap(266, 455); // the bottom bar's game centre
    host.run(3000);
    host.click("Recommend games tab");
    host.run(2000);
    assertShown("Bowling", "Kart Dash");
    // Recommended games leave out Block Stack, while Bowling and Kart Dash are listed.
    assertTrue(!texts().contains("Block Stack"));
    host.click("Bowling");
    host.run(3000);
    assertTop(GameInfo.class);
    // Clicking a player's name on GameInfo opens that player's HomePage, with their own status and
    // level.
    host.click("bob");
    host.run(3000);
    assertTop(HomePage.class);
    assertShown("bob", "Gutter ball again", "Level 2");
  }

  @Test
  public void leaderboardsAchievementsAndMyGameBars() {
    openAndLogIn();
    host.click("Leaderboard");
    host.run(2000);
    assertTop(GameLeaderboards.class);
    host.click("Best game");
    host.run(2000);
    assertTop(ItemLeaderboards.class);
    List<String> t = texts(); // ranked by the server's scores: dave 210, alice 187, bob 142
    // alice's name can show up above the ranking too, so her last occurrence is taken as her row,
    // which must lie between dave's and bob's.
    assertTrue(t.toString(), t.indexOf("dave") < t.lastIndexOf("alice") && t.lastIndexOf("alice") < t.indexOf("bob"));
    assertShown("1.", "210", "3.", "142");
    host.click("Friend tab titles");
    host.run(2000);
    // The friend tab ranks only alice and her friends, so dave, who is not among them, drops out.
    assertTrue(!texts().contains("dave"));
    assertShown("alice", "bob", "2.");
    host.key("BACK", 100);
    host.key("BACK", 100);
    host.click("Achievements");
    host.run(2000);
    assertTop(GameAchieve.class);
    assertShown("Achieve points label 30/200", "Perfect game");
    // Exactly two achievements are shown as achieved.
    assertEquals(2, java.util.Collections.frequency(texts(), "Achieved labels"));
    assertTrue(!texts().contains("Score more than 100"));
    host.click("Century");
    // A description appears only after its achievement is clicked; assertShown polls, so no fixed
    // run is needed first.
    assertShown("Score more than 100");
    host.key("BACK", 100);
    host.click("alice"); // the profile card
    host.run(2000);
    assertTop(Profile.class);
    host.click("Game list title 1");
    host.run(2000);
    assertTop(MyGame.class);
    assertShown("Game list title 1", "Bowling", "Kart Dash");
    host.key("BACK", 100);
    host.run(2000);
    host.click("Right button"); // the title bar's button
    host.run(4000);
    assertTop(MyGame.class);
    // The title bar's right button opens the second game list, which holds only Bowling.
    assertShown("Game list title 2", "Bowling");
  }

  @Test
  public void sdkCallsLoggedOutLocalScoresAndLoginPrompts() {
    host.run(3000);
    // Two scores, 95 and 120, are submitted while no one is logged in; the list then shows both
    // under one leaderboard.
    GWSDK.submitGAMEwe(2, new String[] {"YOUR_LEADERBOARD_ID", "95", "95", "true"});
    GWSDK.submitGAMEwe(2, new String[] {"YOUR_LEADERBOARD_ID", "120", "120", "true"});
    GWSDK.openLeadvoards("YOUR_LEADERBOARD_ID");
    host.run(3000);
    assertTop(ItemLeaderboards.class);
    assertShown("95", "120", "2.");
    // The comment's login prompt appears, and two BACK presses close it and the leaderboard.
    host.click("120"); // a local score: asks to log in
    assertShown("Login");
    host.key("BACK", 100);
    host.key("BACK", 100);
    // The id "0" opens the list of leaderboards and not a single one.
    GWSDK.openLeadvoards("0");
    host.run(3000);
    assertTop(GameLeaderboards.class);
    host.key("BACK", 100);
    GWSDK.openAchievement();
    host.run(3000);
    assertTop(GameAchieve.class);
    host.key("BACK", 100);
    // A GwView built on the top activity opens the game centre when clicked.
    new com.gt.gamewe.sdk.GwView(host.top()).performClick();
    host.run(3000);
    assertTop(GameCenter.class);
  }
}
