package com.fentera.growaway_360;

/** The game's texts, one per language; useLanguage picks the language. */
public class GameWord {
	public static int useLanguage = 0;
	/** One letter picture of language/<Language>/loading for each character. */
	public static String[] loading = { "加载中" };
	public static String[] mianze = { "免责声明\n本游戏中的计费点均为自愿购买，请在购买前确认。游戏内容纯属虚构。\n\n点击屏幕继续" };
}
