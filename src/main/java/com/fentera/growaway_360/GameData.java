/*
 * Keeps the player's gems, money, item counts and item-open flags in static fields that the add
 * and set methods change in place; saveGame writes them all to GameData2's preferences under keys
 * that GameData2.loadGame reads back.
 */
package com.fentera.growaway_360;

import android.content.SharedPreferences;

/** The player's gems, money and items; saveGame writes them, GameData2.loadGame reads them back. */
public class GameData {
	static int gem = 0;
	static int money = 0;
	static short[] item = new short[10];
	static int[] itemopen = new int[10];
	/** The ads were bought away. */
	public static boolean noguanggao = false;

	public static void addgem(int num) {
		gem += num;
	}

	public static void addmoney(int num) {
		money += num;
	}

	public static void additem(short kind, short num) {
		// kind must be 0 to 9; the compound assignment casts the sum back to short.
		item[kind] += num;
	}

	public static void setItemIsOpen(int kind, int open) {
		itemopen[kind] = open;
	}

	public static int getMoney() {
		return money;
	}

	public static int getGem() {
		return gem;
	}

	public void saveGame() {
		SharedPreferences.Editor editor = GameData2.save().edit();
		editor.putInt("gem", gem).putInt("money", money);
		// The keys item0 to item9 and itemopen0 to itemopen9 must match the ones
		// GameData2.loadGame reads.
		for (int i = 0; i < item.length; i++)
			editor.putInt("item" + i, item[i]).putInt("itemopen" + i, itemopen[i]);
		editor.commit();
	}
}
