package host;

import com.gt.game.bf2.BTBowlingActivity;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import stubs.server.GameServer;

/** Base of the job tests: each test starts the app as the start does, with the server stand-in and an SD card. */
@RunWith(JmeRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
  protected Host host;
  protected GameServer server;

  @Before
  public void startApp() throws Exception {
    Host.setScreen("320x480");
    Host.insertSdCard();
    server = GameServer.start(new File("stubs/host/stubs/server/seed.txt"), new File("stubs/host/stubs/server/images"));
    host = new Host();
    host.launch(BTBowlingActivity.class);
  }

  @After
  public void closeApp() {
    if (host != null) {
      host.close();
    }
    if (server != null) {
      server.stop();
    }
  }
}
