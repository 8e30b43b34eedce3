package cn.game189.sms;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for China Telecom's SMS billing SDK: no message is sent and nothing is charged.
 * After checkFee returns, the listener hears on the main looper that the fee failed; only when a
 * test has set {@link #paid} does it hear smsOK instead.
 */
public class SMS {

	/** Set by a test's own call only: fees are then answered as paid. */
	public static boolean paid = false;
	/** The fee code of the last request (what the SDK would have sent). */
	public static String lastFeeCode;

	public static boolean checkFee(final String feeName, Activity activity, final SMSListener listener,
			String feeCode, String tip, String okTip, boolean confirm) {
		lastFeeCode = feeCode;
		final boolean answer = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (answer)
					listener.smsOK(feeName);
				else
					listener.smsFail(feeName, 0);
			}
		});
		return true;
	}
}
