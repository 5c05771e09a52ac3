package game.engine.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;

import javax.microedition.lcdui.GameActivity;

/**
 * Sends one SMS through SmsManager. isSent/isSentOK report only the result the system gives the
 * sent broadcast (MessageManager.SEND_SMS_ACTION); until it arrives nothing counts as sent.
 */
public class SMSService {
	private static volatile boolean sent = false;
	private static volatile boolean sentOK = false;
	private static BroadcastReceiver sentReceiver = null;

	public static synchronized void sendSMS(String phoneNumber, String message) {
		sent = false;
		sentOK = false;
		Context ctx = GameActivity.myContext.getApplicationContext();
		if (sentReceiver == null) {
			sentReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					sentOK = getResultCode() == Activity.RESULT_OK;
					sent = true;
				}
			};
			IntentFilter filter = new IntentFilter(MessageManager.SEND_SMS_ACTION);
			if (Build.VERSION.SDK_INT >= 33)
				ctx.registerReceiver(sentReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			else
				ctx.registerReceiver(sentReceiver, filter);
		}
		Intent sentIntent = new Intent(MessageManager.SEND_SMS_ACTION).setPackage(ctx.getPackageName());
		PendingIntent sentPI = PendingIntent.getBroadcast(ctx, 0, sentIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		try {
			SmsManager.getDefault().sendTextMessage(phoneNumber, null, message, sentPI, null);
		} catch (RuntimeException e) {
			// the system refused the message (bad number, no permission): sent, not OK
			e.printStackTrace();
			sentOK = false;
			sent = true;
		}
	}

	/** True once the system has reported on the last message. */
	public static boolean isSent() {
		return sent;
	}

	/** True only if the system reported the last message sent (RESULT_OK). */
	public static boolean isSentOK() {
		return sent && sentOK;
	}
}
