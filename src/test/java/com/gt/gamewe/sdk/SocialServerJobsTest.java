/*
 * Checks the social part's work against a running server that records the code of each request it
 * receives, in arrival order. The tests cover the calls made at launch, the automatic login at the
 * next launch, the account dialogs, and game uploads that wait on disk until someone logs in.
 * waitFor polls a condition for up to fifteen seconds, and settle waits until no new request
 * arrives during 1.5 seconds. login and fill set the dialog fields directly and then tap the
 * buttons.
 */
package com.gt.gamewe.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import com.gt.game.bf2.BTBowlingActivity;
import com.gt.socialwe.Config;
import host.AppTest;
import host.Host;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The social part's jobs against the server stand-in: the start's handshake, entering, accounts, the game's uploads. */
public class SocialServerJobsTest extends AppTest {

  @Test
  public void handshakeRoutesAndSilentReloginAtTheNextStart() {
    waitFor(() -> server.received.size() >= 2);
    // The launch sends exactly two requests, code 24 and then code 22.
    assertEquals(List.of(24, 22), new ArrayList<>(server.received));

    GWSDK.openSw();
    waitFor(() -> onTop("GameCenter"));
    login("alice", "alice123");
    waitFor(() -> onTop("HomePage"));
    // settle lets the home page's own requests arrive first, so they are not counted after before
    // is taken.
    settle();

    host.close();
    int before = server.received.size();
    host.launch(BTBowlingActivity.class);
    waitFor(() -> "Login alice".equals(ShadowToast.getTextOfLatestToast()));
    // The second launch sends five requests in this order; the toast shows that alice is logged in
    // without the dialog.
    assertEquals(List.of(24, 22, 23, 18, 1), new ArrayList<>(server.received).subList(before, before + 5));

    GWSDK.openSw();
    waitFor(() -> onTop("HomePage") && host.texts().contains("alice"));
  }

  @Test
  public void accountFormsHelpDownloadLogoutAndExit() {
    waitFor(() -> server.received.contains(22));
    GWSDK.openSw();
    waitFor(() -> onTop("GameCenter"));

    host.menu("Help");
    assertTrue(host.texts().contains("Help message"));
    host.click("Yes");

    // Empty fields give a dialog, and no request with code 1 is sent.
    login("", "");
    assertTrue(host.texts().contains("Account required"));
    assertFalse(server.received.contains(1));
    host.click("Yes");

    login("alice", "wrongpw");
    waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(onTop("GameCenter"));
    // A wrong password leaves the game centre on top and userId at 0.
    assertEquals(0, Config.userId);

    host.menu("Login/Register");
    host.click("Forgot");
    host.type("bob@example.com");
    host.click("Yes");
    waitFor(() -> Host.dialog() != null && host.texts().contains("The password of bob has been sent to bob@example.com"));
    host.click("Yes");

    host.menu("Login/Register");
    host.click("Register");
    // The four fields are nickname, password, repeated password and email; fill fails if the
    // dialog shows a different number of fields.
    fill("new bie", "secret1", "secret1", "newbie@example.com"); // pasted: the nickname field drops the space
    host.click("Register");
    waitFor(() -> onTop("HomePage") && host.texts().contains("newbie"));
    settle();

    host.menu("Logout");
    host.click("Yes");
    waitFor(() -> onTop("GameCenter"));
    assertEquals(0, Config.userId);
    host.menu("Login/Register");
    // BACK closes the login dialog, so the game centre's list can be clicked.
    host.key("BACK", 100);

    waitFor(() -> host.texts().contains("Block Stack"));
    host.click("Block Stack");
    waitFor(() -> onTop("GameInfo") && host.texts().contains("Download"));
    host.click("Download");
    // The last intent the app sent to another app carries the download address.
    Intent view = host.foreignIntents.get(host.foreignIntents.size() - 1);
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("http://media.example:8068/download/blockstack.apk", view.getDataString());

    host.key("BACK", 100);
    waitFor(() -> onTop("GameCenter"));
    host.menu("Exit");
    assertTrue(host.texts().contains("Exit confirm"));
    host.click("Yes");
    // Confirming Exit leaves the social part and returns to the game's activity.
    waitFor(() -> onTop("BTBowlingActivity"));
  }

  @Test
  public void gameUploadsWaitForALoginThenReachTheServer() {
    waitFor(() -> server.received.contains(22));
    settle();
    assertTrue(GWSDK.submitGAMEwe(1, new String[] {"dc84nh7fhr5kgd71", "true"}));
    assertTrue(GWSDK.submitGAMEwe(2, new String[] {"YOUR_LEADERBOARD_ID", "150", "150", "true"}));
    host.run(1000);
    // Without a login, both submits return true, but after a second neither a code 14 nor a code
    // 13 request has been sent.
    assertFalse(server.received.contains(14) || server.received.contains(13));
    // Both uploads wait in these files on the SD card.
    assertTrue(new File("/sdcard/socialwe/achieve.db").exists() && new File("/sdcard/socialwe/lbs.db").exists());

    GWSDK.openSw();
    waitFor(() -> onTop("GameCenter"));
    login("bob", "bob12345");
    waitFor(() -> server.received.contains(14) && server.received.contains(13));
    // The files are deleted only after the uploads have reached the server.
    waitFor(() -> !new File("/sdcard/socialwe/achieve.db").exists() && !new File("/sdcard/socialwe/lbs.db").exists());
    settle();

    host.key("BACK", 100);
    host.click("Yes");
    waitFor(() -> onTop("BTBowlingActivity"));
    assertTrue(GWSDK.submitGAMEwe(2, new String[] {"YOUR_LEADERBOARD_ID", "171", "171", "true"}));
    // Now that bob is logged in, a new score is uploaded at once, and the toast reports it with
    // its rank.
    waitFor(() -> "New best on Best game: 171 (rank 3)".equals(ShadowToast.getTextOfLatestToast()));
  }

  /** Opens the login dialog from the options menu, fills account and password, and taps Login. */
  private void login(String account, String password) {
    host.menu("Login/Register");
    fill(account, password);
    host.click("Login");
  }

  /** Sets the shown text fields of the top window, in order (the dialogs keep what an earlier try typed). */
  private void fill(String... values) {
    List<EditText> fields = new ArrayList<>();
    for (android.view.View v : Host.views(host.window())) {
      if (v instanceof EditText && v.isShown()) {
        fields.add((EditText) v);
      }
    }
    // The number of values must match the number of shown fields, so a dialog with extra or
    // missing fields fails here.
    assertEquals(values.length, fields.size());
    for (int i = 0; i < values.length; i++) {
      // setText replaces whatever an earlier attempt left in the field.
      fields.get(i).setText(values[i]);
    }
  }

  private boolean onTop(String activity) {
    // Compares only the simple class name; with no activity on top, the result is false.
    return host.top() != null && host.top().getClass().getSimpleName().equals(activity);
  }

  /** Lets the requests that a screen sends on its own be answered. */
  private void settle() {
    int n;
    do {
      n = server.received.size();
      // If three requests are logged, then five after 1.5 s, it waits again; five and then five
      // ends the loop.
      host.run(1500);
    } while (n != server.received.size());
  }

  private void waitFor(BooleanSupplier condition) {
    for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
      host.run(100);
    }
    // On failure, the message gives the top activity, whether a dialog is open, and every text
    // shown.
    assertTrue("on top: " + host.top() + (Host.dialog() != null ? " + dialog " : " ") + host.texts(), condition.getAsBoolean());
  }
}
