package com.gt.gamewe.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.gt.game.bf2.BTBowlingActivity;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import host.AppTest;
import host.Host;
import org.junit.Test;
import stubs.server.GameServer;

/** The people jobs of the social part: friends, search, add/delete friend, another user's home, profile, password, avatar. */
public class PeopleTest extends AppTest {

  /** MyFriends: both tabs (cmd 9) with paging; a friend opens their HomePage with their games (cmd 6) and the MyGame bars. */
  @Test
  public void friendsPagesAndAFriendsHome() throws Exception {
    seedFans();
    login("alice", "alice123");
    host.tap(160, 465); // bottom tab 1: friends
    waitFor("bob");
    click("Next page");
    waitFor("fan32"); // 23 friends: the second page holds the last three
    assertFalse(shown("bob"));
    click("Prev page");
    waitFor("bob");
    click("Pending title");
    waitFor("carol"); // carol's request waits for alice
    click("Friends title");
    click("bob");
    waitFor("Bowling"); // bob's games
    assertTrue(shown("Gutter ball again") && shown("Delete friend") && shown("10 / 200"));
    click("Achievements");
    waitFor("Game list title 1");
    waitFor("Bowling");
    click("Back");
    click("Leaderboards");
    waitFor("Game list title 2");
    waitFor("Bowling");
  }

  /** AddFriendType: contacts and share dialogs; search (cmd 21) with paging; add (cmd 15 op 1), accepted by the other side, deleted (op 2). */
  @Test
  public void searchAddAcceptAndDeleteFriend() throws Exception {
    seedFans();
    login("alice", "alice123");
    click("Add friend");
    click("Contacts");
    assertTrue(Host.dialog() != null && shown("Contacts invite"));
    Host.dialog().cancel();
    click("Share");
    assertTrue(Host.dialog() != null && shown("Share invite"));
    Host.dialog().cancel();
    host.run(200);
    click("Search");
    host.type("a");
    view(ImageButton.class).performClick();
    waitFor("dave"); // carol, dave, fan11..fan28 on page 1
    click("Next page");
    waitFor("fan32");
    assertFalse(shown("dave"));
    click("Prev page");
    waitFor("dave");
    click("dave");
    waitFor("30 / 100");
    click("Add friend");
    waitFor("Delete friend");

    host.relaunch(BTBowlingActivity.class); // dave, on his phone
    login("dave", "dave1234");
    host.tap(160, 465);
    click("Pending title");
    waitFor("alice"); // her request waits for dave
    click("alice");
    waitFor("Kart Dash");
    click("Add friend"); // accepts
    waitFor("Delete friend");
    host.tap(50, 465);
    host.tap(160, 465);
    waitFor("Strike!"); // alice is in dave's friends now
    click("alice");
    waitFor("Delete friend");
    click("Delete friend");
    waitFor("Add friend");
    host.tap(50, 465);
    host.tap(160, 465);
    waitFor("Pending title");
    assertFalse(shown("Strike!")); // and gone again
  }

  /** Profile → EditProfile: InputProfile's checks, save (cmd 5) shown at home, password (cmd 16), avatar from camera and gallery (cmd 4). */
  @Test
  public void editProfilePasswordAndAvatar() throws Exception {
    login("alice", "alice123");
    click("alice");
    click("Game list title 2");
    waitFor("Edit profile title");
    click("Name label");
    host.clear(null);
    click("Default hints");
    waitFor("Empty input");
    click("Yes");
    host.type("Alicia");
    click("Default hints");
    waitFor("Alicia");
    click("Age label");
    host.clear(null);
    host.type("ab");
    click("Default hints");
    waitFor("Invalid age");
    click("Yes");
    host.clear(null);
    host.type("25");
    click("Default hints");
    waitFor("25");
    click("Sign label");
    host.clear(null);
    host.type("Spare!");
    click("Default hints");
    waitFor("Spare!");
    click("Sex label");
    click("Male");
    waitFor("Male");
    click("Save");
    waitFor("Hotspots"); // home again, with the saved profile
    assertTrue(shown("Alicia") && shown("Spare!"));

    click("Alicia");
    click("Game list title 2");
    click("Security label");
    password("abc", "newpass1", "newpass1");
    waitFor("Password length");
    click("Yes");
    password("wrong12", "newpass1", "newpass2");
    waitFor("Password mismatch");
    click("Yes");
    password("wrong12", "newpass1", "newpass1");
    waitFor("Wrong password"); // the server checks the old one
    click("Yes");
    password("alice123", "newpass1", "newpass1");
    waitFor("Edit profile title");

    File avatar = new File("/sdcard/socialwe/image/uh1.png");
    avatar.delete();
    new File(avatar, "x").mkdirs(); // the SD card cannot take the cropped avatar
    click("Change avatar");
    click("Avatar source");
    host.answer();
    host.answer();
    click("Yes"); // the failure is told, no progress left waiting
    new File(avatar, "x").delete();
    avatar.delete();
    click("Change avatar");
    click("Avatar source"); // camera
    host.answer(); // the photo
    host.answer(); // cropped
    waitFor("Edit profile title");
    host.run(3000);
    assertEquals(0xFF2E7D32, avatarColor());
    click("Change avatar");
    click("Avatar source alt"); // gallery
    host.answer();
    host.answer();
    host.run(3000);
    assertEquals(0xFF1565C0, avatarColor());
    byte[] mine = Files.readAllBytes(new File("/sdcard/socialwe/image/uh1.png").toPath());
    try (InputStream in = new URL("http://images.example:8068/swimage/image/user/1/1/uh1.png").openStream()) {
      assertArrayEquals(mine, in.readAllBytes()); // what the server now hands out for alice
    }

    host.relaunch(BTBowlingActivity.class);
    login("Alicia", "newpass1");
    assertTrue(shown("Alicia") && shown("Spare!"));
  }

  /** Fills InputProfile's three password fields (old, new, again) and confirms. */
  private void password(String... values) {
    int i = 0;
    for (View v : Host.views(host.window())) {
      if (v instanceof android.widget.EditText && v.isShown()) {
        ((TextView) v).setText("");
        v.requestFocus();
        host.type(values[i++]);
      }
    }
    host.click("Sex hints");
  }

  /** The centre pixel of the avatar: the picture in the first table row of EditProfile. */
  private int avatarColor() {
    for (View v : Host.views(host.window())) {
      if (v instanceof ImageView && v.getParent() instanceof android.widget.TableRow) {
        Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
      }
    }
    throw new AssertionError("no avatar shown");
  }

  private <T extends View> T view(Class<T> type) {
    for (View v : Host.views(host.window())) {
      if (type.isInstance(v) && v.isShown()) {
        return type.cast(v);
      }
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  /** Logs in as the app does: the social row of the main menu, then the login dialog of the options menu. */
  private void login(String name, String password) {
    host.run(2500);
    host.sdk("openSw", null);
    waitFor("Game center title");
    host.menu("Login/Register");
    host.focus("Nickname/Email");
    host.type(name);
    host.focus("Hint password");
    host.type(password);
    host.click("Login");
    waitFor("Hotspots");
    host.run(3000); // the home page logs in once more (Key_Login); its answer must not land on the next page
  }

  /** 22 more users, fan11..fan32, all friends of alice. */
  private void seedFans() throws Exception {
    StringBuilder seed = new StringBuilder(new String(Files.readAllBytes(new File("stubs/host/stubs/server/seed.txt").toPath()),
        StandardCharsets.UTF_8));
    for (int i = 11; i <= 32; i++) {
      seed.append("user | ").append(i).append(" | fan").append(i).append(" | fan").append(i)
          .append("@example.com | fanpass | 1 | 20 | Fan number ").append(i).append(" | 1 | 0 | 100 | 0\n");
      seed.append("friend | 1 | ").append(i).append('\n');
    }
    File f = File.createTempFile("seed", ".txt");
    f.deleteOnExit();
    Files.write(f.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
    server.stop();
    server = GameServer.start(f, new File("stubs/host/stubs/server/images"));
  }

  private boolean shown(String text) {
    for (View v : Host.views(host.window())) {
      if (v instanceof TextView && v.isShown() && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
        return true;
      }
    }
    return false;
  }

  /** Clicks TEXT once it is shown (after a load, when the progress dialog has gone). */
  private void click(String text) {
    waitFor(text);
    host.click(text);
  }

  private void waitFor(String text) {
    for (int i = 0; i < 200 && !shown(text); i++) {
      host.run(100);
    }
    assertTrue("not shown: " + text, shown(text));
  }
}
