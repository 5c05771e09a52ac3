/*
 * Sends SMS through MessageManager and fires the system's sent PendingIntent with chosen result
 * codes. This checks that isSent turns true on any report, that isSuccess needs RESULT_OK, and
 * that a new send clears the previous success.
 */
package game.engine.sms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;
import host.JmeRunner;
import javax.microedition.lcdui.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(JmeRunner.class)
public class SMSServiceTest {
  /**
   * Fires the last message's sent intent with the given result, then idles the main looper so the
   * receiver runs before the checks.
   */
  private static void systemReports(int resultCode) throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    PendingIntent sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
    sent.send(ctx, resultCode, null);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void unpaidUnlessTheSystemReportsTheMessageSent() throws Exception {
    GameActivity.myContext = RuntimeEnvironment.getApplication();
    MessageManager mm = new MessageManager();

    mm.GT_Send_Sms("10000", "m");
    assertFalse("no result yet", mm.isSent());
    assertFalse(mm.isSuccess());

    // An error result still counts as sent, but never as success.
    systemReports(SmsManager.RESULT_ERROR_NO_SERVICE);
    assertTrue(mm.isSent());
    assertFalse("no network: unpaid", mm.isSuccess());

    // Sending again clears the success flag before any result arrives.
    mm.GT_Send_Sms("10000", "m");
    assertFalse("a new message starts unpaid", mm.isSuccess());
    systemReports(Activity.RESULT_OK);
    assertTrue(mm.isSent());
    assertTrue(mm.isSuccess());
  }
}
