/*
 * Holds static app-wide constants and switches: the app name, a model id, product, factory and
 * game identifiers, flags for network checks, plus, ads and achievements, and an isfirst flag.
 */
package com.fentera.growaway_360;

public class PaopaoApplication {

	static final String AppName = "燃烧的蔬菜";
	static final int[] i_modelid = { 172 };
	static final String ProductKey = "YOUR_PRODUCT_KEY";
	static final String FactoryCode = "YOUR_FACTORY_CODE";
	static final String GameID = "YOUR_GAME_ID";

	/*---------联网检查---------*/
	static boolean iswangluojiance = false;

	static boolean isxinlang = false;

	/*---------Plus---------*/
	static boolean isplayplus = false;

	/*---------广告---------*/
	static boolean isguanggao = false;

	/*---------成就---------*/
	static final String[] AchievementID = {

	};
	static final String[] AchievementName = {

	};
	public static final boolean[] isAchievement = {

	};
	static boolean isfirst = true;

	public void onCreate() {

	}
}
