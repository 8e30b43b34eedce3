package com.socoGameEngine;

public class GameConfig {
	/** Size of the real screen in pixels, set by MainActivity.initGame. */
	public static int GameScreen_Width = 480;
	public static int GameScreen_Height = 800;
	/** Scale of the real screen against the size the game was drawn for. */
	public static float f_zoom = 1f;
	public static float f_zoomy = 1f;
	/** Paints the used memory over the game. */
	public static boolean b_showMemory = false;
	/** Pictures are read from the assets as PNG files. */
	public static boolean b_PngRead = true;

	/** Milliseconds between two ticks of the game loop. */
	public static int getSleepTime() {
		return 50;
	}
}
