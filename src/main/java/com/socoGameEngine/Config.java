package com.socoGameEngine;

/** The channels this build is made for. */
public class Config {
	/** China Mobile billing is available. */
	public static boolean bMobile = true;
	/** China Unicom billing is available. */
	public static boolean bUnicom = true;
	/** An activation opens the partner's page with the device's code. */
	public static boolean bBaiduLink = true;
	/** Service telephone shown by the Unicom billing. */
	public static String tel = "4000000000";
}
