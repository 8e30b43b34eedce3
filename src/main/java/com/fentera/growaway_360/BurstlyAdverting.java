/*
 * Ad facade whose method bodies are all empty, so banner setup, interstitial requests, show, hide
 * and destroy calls and pause/resume events have no effect. The byte constants pick a banner
 * position for setBannerType, and the string constants are the publisher and zone ID values meant
 * to be passed to it and to showInterstitial.
 */
package com.fentera.growaway_360;

import android.app.Activity;
import android.view.View;

public class BurstlyAdverting{

	// Ads
	public static final byte SHOW_AD_UP_TYPE   = 0;
	public static final byte SHOW_AD_DOWN_TYPE = 1;
	public static final byte SHOW_AD_CENTER_TYPE = 2;
	
	public void init(View v, Activity t){}
	
	public void setBannerType(byte type, String pubid, String zoneid, int sec){}
	
	public void showInterstitial(String pubid, String zoneid){}
	
	public void closeBanner(){}
	
	public void onShow() {}

	public void onHide() {}

	public void onDestroy() {}

	public void bannerExternalEventsPause(){}
	
	public void bannerExternalEventsResume(){}

	public static final String Pub_ID     			= "YOUR_PUBLISHER_ID";
	public static final String Banner_ID_1			= "YOUR_BANNER_ZONE_ID_1";
	public static final String Banner_ID_2    		= "YOUR_BANNER_ZONE_ID_2";
	public static final String Interstitial_ID_1 	= "YOUR_INTERSTITIAL_ZONE_ID_1";
	public static final String Interstitial_ID_2 	= "YOUR_INTERSTITIAL_ZONE_ID_2";
	public static final String Interstitial_ID_3 	= "YOUR_INTERSTITIAL_ZONE_ID_3";

	protected volatile boolean mAdPrecached = false;

}
