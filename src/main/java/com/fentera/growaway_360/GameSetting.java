package com.fentera.growaway_360;

public class GameSetting {
	/** Size the game is drawn for; Main.start turns it into the real screen size. */
	public static int GameScreenWidth = 480;
	public static int GameScreenHeight = 800;
	public static float f_zoomx = 1f;
	public static float f_zoomy = 1f;
	/** Folder of the pictures that carry words: language/<Language>/... */
	public static String Language = "zh";
	/** Set while a page outside the game is open; Main.Resume resumes the music and clears it. */
	public static boolean eaAbout = false;
	/** The start shows the logo before the title. */
	public static boolean b_logo = true;
	public static boolean isFlurry = false;
	public static boolean isandroidJishu = false;
	public static boolean isIAP = false;
}
