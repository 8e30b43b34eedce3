package com.multimode_billing_sms.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for China Unicom's SMS billing SDK: no message is sent and nothing is charged.
 * After sms returns, the callback hears on the main looper SmsResult(2) (failed); only when a
 * test has set {@link #paid} does it hear SmsResult(1) (paid) instead.
 */
public class MultiModePay {

	public interface SMSCallBack {
		void SmsResult(int code, String msg);

		void ButtonCLick(int paramInt);
	}

	/** Set by a test's own call only: purchases are then answered as paid. */
	public static boolean paid = false;
	/** The product code of the last request. */
	public static String lastCode;

	private static MultiModePay instance;
	private boolean enableSend;

	public static MultiModePay getInstance() {
		if (instance == null)
			instance = new MultiModePay();
		return instance;
	}

	public void setEnableSend(boolean enable) {
		enableSend = enable;
	}

	public void sms(Context context, String company, String tel, String game, String prop, String price,
			String code, final SMSCallBack callBack) {
		lastCode = code;
		final boolean answer = paid && enableSend;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (answer)
					callBack.SmsResult(1, "paid");
				else
					callBack.SmsResult(2, "not paid");
			}
		});
	}

	public void DismissProgressDialog() {
	}
}
