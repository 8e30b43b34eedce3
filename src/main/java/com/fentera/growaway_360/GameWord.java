package com.fentera.growaway_360;

/** The game's texts, one per language; useLanguage picks the language. */
public class GameWord {
	public static int useLanguage = 0;
	/** One letter picture of language/<Language>/loading for each character. */
	public static String[] loading = { "加载中" };
	public static String[] mianze = { "免责声明\n本游戏中的计费点均为自愿购买，请在购买前确认。游戏内容纯属虚构。\n\n点击屏幕继续" };
	/** The gem shop's greeting. */
	public static String[] Shop2 = { "欢迎光临宝石商店！点击商品查看介绍，再点击购买。" };
	/** What each of the gem shop's six packs gives. */
	public static String[][] ItemWord2 = { {
			"10个红宝石。信息费1元。",
			"25个红宝石。信息费2元。",
			"70个红宝石。信息费5元。",
			"蔬菜小礼盒：18个红宝石，1000金币，稻草人×5。信息费1元。",
			"特权大礼包：88个红宝石，3000金币，龙卷风×3，觉醒药剂×3。信息费3元。",
			"尊享豪华礼包：150个红宝石，5000金币，龙卷风×5，觉醒药剂×5。信息费5元。" } };
}
