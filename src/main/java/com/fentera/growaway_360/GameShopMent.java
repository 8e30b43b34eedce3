package com.fentera.growaway_360;

/** The item shop; only its flag is used by the gem shop (the item shop screen is not in this project). */
public class GameShopMent {
	/** set when the gem shop is left */
	public static boolean huahua = false;
}
