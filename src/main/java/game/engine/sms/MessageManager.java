/*
 * Reads the device's telephony service to classify the SIM, and passes SMS sending and its status
 * checks to SMSService. On each call GT_Sim_Identity refreshes static copies of the device and
 * network details, so those fields hold the most recent values for all instances.
 */
package game.engine.sms;

import android.content.Context;
import android.telephony.TelephonyManager;

import javax.microedition.lcdui.GameActivity;

/**
 * 短信系统的实现类
 */
public class MessageManager {
	private static String id = null;
	private static String countIso = null;
	private static String Operator = null;
	private static String OperatorName = null;
	private static String simSerialNum = null;
	private static int networkType = -1;
	private static int phoneType = -1;
	private static int simState = -1;

	public static final int GT_SIM_CHINA_MOBILE = 0x01;// 移动
	public static final int GT_SIM_CHINA_UNICOM = 0x02;// 联通
	public static final int GT_SIM_UNIDENTIFIED_NET = 0x03;// 非移动和联通 ，既非特定显示
	public static final int GT_SIM_INVALID = 0x04;// 无效的SIM卡
	public static final String SEND_SMS_ACTION = "SEND_SMS_ACTION";

	private TelephonyManager tm = null;

	private final String TYPE_CM = "China Mobile";
	private final String TYPE_CU = "China Unicom";

	public MessageManager() {
		tm = (TelephonyManager) GameActivity.myContext
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public int GT_Sim_Identity() {
		int ret = GT_SIM_INVALID;
		// The service is fetched again in case the constructor got none; if there is still none,
		// id becomes "NONE" and the SIM counts as invalid.
		if (tm == null) {
			tm = (TelephonyManager) GameActivity.myContext
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		if (tm != null) {
			id = tm.getDeviceId();
			countIso = tm.getNetworkCountryIso();
			Operator = tm.getNetworkOperator();
			OperatorName = tm.getNetworkOperatorName();
			networkType = tm.getNetworkType();
			phoneType = tm.getPhoneType();
			simSerialNum = tm.getSimSerialNumber();
			simState = tm.getSimState();
		} else {
			id = "NONE";
			return ret;
		}
		// The listed lock and absence states, and any state not listed here, leave the result at
		// GT_SIM_INVALID.
		switch (tm.getSimState()) {
		case TelephonyManager.SIM_STATE_ABSENT:
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
		case TelephonyManager.SIM_STATE_UNKNOWN:
			ret = GT_SIM_INVALID;
			break;
		case TelephonyManager.SIM_STATE_READY:
			// For a ready SIM the operator name is compared exactly, case included, with TYPE_CM
			// and then TYPE_CU; any other name gives GT_SIM_UNIDENTIFIED_NET.
			if (tm.getNetworkOperatorName().equals(TYPE_CM)) {
				ret = GT_SIM_CHINA_MOBILE;
			} else if (tm.getNetworkOperatorName().equals(TYPE_CU)) {
				ret = GT_SIM_CHINA_UNICOM;
			} else {
				ret = GT_SIM_UNIDENTIFIED_NET;
			}
			break;
		}
		return ret;
	}

	/**
	 * 发送短信
	 * 
	 * @param phoneNumber
	 *            对方电话号码
	 * @param message
	 *            发送内容
	 */
	public void GT_Send_Sms(String phoneNumber, String message) {

		// After this call, isSent and isSuccess report the outcome by reading it from SMSService.
		SMSService.sendSMS(phoneNumber, message);

	}

	public boolean isSuccess() {
		return SMSService.isSentOK();
	}

	public boolean isSent() {
		return SMSService.isSent();
	}
}
