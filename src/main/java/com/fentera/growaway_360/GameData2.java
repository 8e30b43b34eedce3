package com.fentera.growaway_360;

import android.content.Context;
import android.content.SharedPreferences;

import com.socoGameEngine.MainActivity;

/** Activation and the disclaimer flag; loadGame reads back all that the saves wrote. */
public class GameData2 {
	/** All stages were activated (bought). */
	public static boolean activation = false;
	/** The disclaimer is still to be shown. */
	public static boolean tishi = true;

	static SharedPreferences save() {
		return MainActivity.getActivity().getSharedPreferences("save", Context.MODE_PRIVATE);
	}

	public void saveGame() {
		save().edit().putBoolean("activation", activation).putBoolean("tishi", tishi).commit();
	}

	public void loadGame() {
		SharedPreferences save = save();
		activation = save.getBoolean("activation", false);
		tishi = save.getBoolean("tishi", true);
		GameData.gem = save.getInt("gem", 0);
		GameData.money = save.getInt("money", 0);
		for (int i = 0; i < GameData.item.length; i++) {
			GameData.item[i] = (short) save.getInt("item" + i, 0);
			GameData.itemopen[i] = save.getInt("itemopen" + i, 0);
		}
	}
}
