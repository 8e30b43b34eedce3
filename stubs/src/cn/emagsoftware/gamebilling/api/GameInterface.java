package cn.emagsoftware.gamebilling.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for China Mobile's game billing SDK: nothing is sent and nothing is charged. After
 * doBilling returns, the callback hears on the main looper that the billing failed; only when a
 * test has set {@link #paid} does it hear onBillingSuccess instead.
 */
public class GameInterface {

	public interface BillingCallback {
		void onBillingSuccess();

		void onBillingFail();

		void onUserOperCancel();
	}

	/** Set by a test's own call only: billings are then answered as paid. */
	public static boolean paid = false;
	/** The activity given to initializeApp, and the billing index of the last request. */
	public static Activity app;
	public static String lastBillingIndex;

	public static void initializeApp(Activity activity) {
		app = activity;
	}

	public static void doBilling(boolean showDialog, boolean repeated, String billingIndex,
			final BillingCallback callback) {
		lastBillingIndex = billingIndex;
		final boolean answer = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (answer)
					callback.onBillingSuccess();
				else
					callback.onBillingFail();
			}
		});
	}
}
