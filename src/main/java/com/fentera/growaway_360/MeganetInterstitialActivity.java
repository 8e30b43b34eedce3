/*
 * Activity subclass that adds nothing to Activity's default behavior.
 */
package com.fentera.growaway_360;

import android.app.Activity;

public class MeganetInterstitialActivity extends Activity {
}
