/*
 * Runs the gem shop screen: it lays out six purchasable items on shelves, shows a description of
 * the selected one, and starts a purchase through one of three billing paths. initialize loads all
 * bitmaps and builds the item and buy buttons, and must run before paint or onTouchEvent, which
 * read those fields. A touch on an item sets the shared static selection and refreshes the
 * description, and a touch on the buy button sends the selected slot to the billing path chosen by
 * Main.lll. Each frame, paint draws rotating light rays, background, balances, shelves, text and
 * exit button, while run animates falling money drops. On the first billing path, the success
 * callbacks grant gems, money or items and save the game.
 */
package com.fentera.growaway_360;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.emagsoftware.gamebilling.api.GameInterface;
import cn.game189.sms.SMS;

import com.multimode_billing_sms.ui.MultiModePay;
import com.socoGameEngine.Config;
import com.socoGameEngine.GameConfig;
import com.socoGameEngine.GameImage;
import com.socoGameEngine.GameLibrary;
import com.socoGameEngine.GameManager;
import com.socoGameEngine.GameMedia;
import com.socoGameEngine.MainActivity;
import com.socoGameEngine.TextBox;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * Screen module that the game manager drives through initialize, paint, run, the touch and key
 * handlers, and Release.
 */
public class GameGemShopMent extends com.socoGameEngine.Module {

	GameButton exitbutton;
	/**
	 * Index into itemButton of the selected slot, or -1 for none. Because it is static, it
	 * outlives Release and re-initialize, so inittext reopens the shop on the last chosen item's
	 * description.
	 */
	public static byte B_select = -1;
	GameButton buybutton;
	int iPage;
	private int gapx;
	private int gapx1;
	private int gapy;
	/**
	 * Eighteen light rays around one point; paint rotates each ray by 2 degrees per frame.
	 */
	ShinEffect[] shineeffect = new ShinEffect[18];
	Bitmap bg2bitmap, bg3bitmap;
	Bitmap framebgbitmap, boxbitmap, cabinetbitmap, cabinetbitmap2, pengbitmap, labelbitmap;
	Bitmap lightbitmap;
	boolean anjian_back = false;
	Bitmap tipbitmap;
	Bitmap saleBitmap;
	Bitmap tishiBitmap;
	Bitmap buybitmap;
	Bitmap exitbitmap;
	Bitmap[] numberbitmap;
	Bitmap[] itembitmap;
	Bitmap[] moneyiconbitmap;
	Bitmap[] gemiconbitmap;
	Bitmap[] htciconbitmap;
	/**
	 * Cut into 15 frames, one per glyph in numberchars, and used by drawMoney for the money and
	 * gem counts; it is loaded when the object is built, before initialize runs.
	 */
	Bitmap[] moneynumberbitmap = GameImage.getAutoSizecutBitmap("item/num1", 15, 1, (byte) 0);
	TextBox textBox = new TextBox();
	/**
	 * Glyph order must match the frame order of the item/num1 strip, since DrawNumber maps each
	 * character to the frame at its index here.
	 */
	char[] numberchars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '/', '-', '+', '*', ':' };
	/**
	 * Glyph set for prices; shop/number is cut into chars.length (13) frames, so '.' and '$' in a
	 * string such as "$5.0" each have a frame.
	 */
	char[] chars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '.', '$' };
	GameButton[] itemButton;
	/**
	 * Item kind codes for the six slots; each becomes a button's i_index, and subtracting 23 gives
	 * the index into itembitmap and the item word table.
	 */
	byte[] B_shoplist = new byte[] { 23, 24, 25, 26, 27, 28 };
	byte B_lv = 0;
	int y;
	private int i_movetime;
	private int i_movex;
	Bitmap[] talkbitmap;
	int floatstate = 0;
	/**
	 * Indexes into the price table in getPrice, one per kind from 23 upward; for example, baoshi3
	 * = 2 gives kind 25 the price 5f.
	 */
	byte baoshi1 = 0;
	byte baoshi2 = 1;
	byte baoshi3 = 2;
	byte baoshi4 = 3;
	byte baoshi5 = 4;
	byte baoshi6 = 5;
	byte baoshi7 = 6;
	byte noguanggao = 0;
	/**
	 * Falling coin or gem sprites drawn by paint and moved by run; a drop is removed once its
	 * b_exist flag is cleared.
	 */
	ArrayList<MoneyDrop> moneyDrops = new ArrayList<MoneyDrop>();
	Bitmap[] tishilibao;
	int baoshi = 0;
	/**
	 * Offsets in unscaled pixels; each use multiplies them by f_zoom, and pianYiY lifts shelves,
	 * box, buy button and floor band together.
	 */
	int pianYiX = 50;
	int pianYiY = 150;
	private int itemy;
	/**
	 * X of the preview box and buy button: a quarter of the screen width plus 10 scaled pixels,
	 * e.g. 800 wide at zoom 1 gives 210.
	 */
	int tempx = (int) ((GameSetting.GameScreenWidth >> 2) + 10 * GameConfig.f_zoom);

	/**
	 * Looks up a kind's price in yuan through the baoshi index fields; kind 24 goes to index 1 and
	 * gives 2f. Kinds without a case return 0f, and the kinds from 25 upward also store their
	 * table index in baoshi.
	 */
	public float getPrice(int kind) {
		float[] i_ItemPrice = new float[] { 1f, 2f, 5f, 1f, 3f, 5f, 3f };
		float temp = 0f;
		switch (kind) {
		case 23:
			temp = i_ItemPrice[baoshi1];
			break;
		case 24:
			temp = i_ItemPrice[baoshi2];
			break;
		case 25:
			temp = i_ItemPrice[baoshi3];
			baoshi = baoshi3;
			break;
		case 26:
			baoshi = baoshi4;
			temp = i_ItemPrice[baoshi4];
			break;
		case 27:
			baoshi = baoshi5;
			temp = i_ItemPrice[baoshi5];
			break;
		case 28:
			baoshi = baoshi6;
			temp = i_ItemPrice[baoshi6];
			break;
		case 29:
			baoshi = baoshi7;
			temp = i_ItemPrice[baoshi7];
			break;
		}
		return temp;
	}

	/**
	 * Maps a kind to an entry in the amount table through the same index fields; kinds 23, 24 and
	 * 25 give 10, 25 and 70, the gem counts granted by callback1 to callback3. Kinds without a
	 * case give 0.
	 */
	public int getgem(int kind) {
		int[] i_ItemPrice = new int[] { 10, 25, 70, 1000, 2500 };
		int temp = 0;
		switch (kind) {
		case 23:
			temp = i_ItemPrice[baoshi1];
			break;
		case 24:
			temp = i_ItemPrice[baoshi2];
			break;
		case 25:
			temp = i_ItemPrice[baoshi3];
			break;
		case 26:
			temp = i_ItemPrice[baoshi4];
			break;
		case 27:
			temp = i_ItemPrice[baoshi5];
			break;
		case 29:
			temp = i_ItemPrice[noguanggao];
			break;
		}
		return temp;
	}

	/**
	 * Frees the item images and tishiBitmap through GameImage.delImage; every other field listed
	 * here is only set to null, and the remaining bitmaps are left as they are.
	 */
	@Override
	public void Release() {
		shineeffect = null;
		for (int i = 0; i < itembitmap.length; i++)
			GameImage.delImage(itembitmap[i]);
		GameImage.delImage(tishiBitmap);
		tishiBitmap = null;
		itembitmap = null;
		itemButton = null;
		buybutton = null;
		textBox = null;
		bg3bitmap = null;
		bg2bitmap = null;
	}

	/**
	 * Loads all images and builds the layout. initwordpic runs first because the buy button takes
	 * its size from buybitmap. Returns false after the setup.
	 */
	@Override
	public boolean initialize() {

		initwordpic();
		initsell();
		bg3bitmap = GameImage.getImage("bg3");
		bg2bitmap = GameImage.getImage("bg2");
		int i_x = (int) (110 * GameConfig.f_zoom);
		int i_y = (int) (GameSetting.GameScreenHeight - 100 * GameConfig.f_zoom);
		// Rays start at angle 360 / 18 * (i + 1), so 20, 40 … 360 degrees, centred 110 scaled
		// pixels from the left and 100 from the bottom; a width of twice the screen height lets
		// each wedge reach past the screen edges.
		for (int i = 0; i < shineeffect.length; i++) {
			shineeffect[i] = new ShinEffect();
			shineeffect[i].x = i_x;
			shineeffect[i].y = i_y;
			shineeffect[i].angle = 360 / shineeffect.length * (i + 1);
			shineeffect[i].w = GameSetting.GameScreenHeight * 2;
		}
		anjian_back = false;
		tishiBitmap = GameImage.getImage("language/" + GameSetting.Language + "/011");
		exitbitmap = GameImage.getImage("back");
		framebgbitmap = GameImage.getImage("shop/framebg");
		boxbitmap = GameImage.getImage("shop/box");
		cabinetbitmap = GameImage.getImage("shop/kuang");
		cabinetbitmap2 = GameImage.getImage("shop/kuang6");
		pengbitmap = GameImage.getImage("shop/peng");
		labelbitmap = GameImage.getImage("shop/biaojia");
		lightbitmap = GameImage.getImage("equipment2/light");
		numberbitmap = GameImage.getAutoSizecutBitmap("shop/number", chars.length, 1, (byte) 0);
		tipbitmap = GameImage.getImage("shop/shou");
		exitbutton = new GameButton(0, -3, GameSetting.GameScreenHeight + 5, exitbitmap.getWidth(),
				exitbitmap.getHeight(), 1);
		// Loads baoshi1 to baoshi6 for the six slots; only slots 3 to 5 also load an "_2"
		// gift-hint image, stored at tishilibao[i - 3].
		String itemString = "gemshop/baoshi";
		itembitmap = new Bitmap[6];
		tishilibao = new Bitmap[3];
		for (int i = 0; i < itembitmap.length; i++) {
			itembitmap[i] = GameImage.getImage(itemString + (i + 1));
			if (i > 2)
				tishilibao[i - 3] = GameImage.getImage(itemString + (i + 1) + "_2");
		}
		moneyiconbitmap = GameImage.getAutoSizecutBitmap("function/moneyicon", 4, 1, (byte) 0);
		gemiconbitmap = GameImage.getAutoSizecutBitmap("function/gem", 4, 1, (byte) 0);
		talkbitmap = GameImage.getNolimitAutoSizeImage("shop/kuang");
		int tempnum = 3;
		int tempnum1 = 2;
		itemButton = new GameButton[B_shoplist.length];
		// Base line y for the counter: the screen height minus the frame image height and 401
		// scaled pixels, plus 48 scaled pixels; shelves, box, text panel and buy button are all
		// placed relative to it.
		y = (int) (GameSetting.GameScreenHeight - (framebgbitmap.getHeight() + 401 * GameConfig.f_zoom) + 48 * GameConfig.f_zoom);
		// gapx spaces three columns and gapx1 two columns across the same width; for example, a
		// cabinet 23 pixels wide at zoom 1 gives (23 + 433 - 80) / 3 = 125 for gapx and 188 for
		// gapx1.
		gapx = (int) ((cabinetbitmap.getWidth() + 433 * GameConfig.f_zoom - 80 * GameConfig.f_zoom) / tempnum);
		gapx1 = (int) ((cabinetbitmap.getWidth() + 433 * GameConfig.f_zoom - 80 * GameConfig.f_zoom) / tempnum1);
		gapy = (int) (cabinetbitmap.getHeight() + 20 * GameConfig.f_zoom);
		itemy = (int) (y + 100 * GameConfig.f_zoom);
		for (int i = 0; i < itemButton.length; i++) {
			if (i <= 2) {
				// Slots 0 to 2 sit on the first shelf, centred on the screen: x = centre -
				// gapx*3/2 + gapx/2 + i*gapx, so a width of 800 and gapx 125 give 275, 400 and
				// 525. For these slots, i / tempnum is 0, so they all share one row.
				itemButton[i] = new GameButton((int) B_shoplist[i], (GameSetting.GameScreenWidth >> 1) - gapx * tempnum
						/ 2 + gapx / 2 + (i % tempnum) * gapx, (int) (itemy + cabinetbitmap.getHeight()
						- (pianYiY + 35) * GameConfig.f_zoom + (i / tempnum) * gapy), itembitmap[0].getWidth(),
						itembitmap[0].getHeight() * 2, 6);

			}
			// Slots 3 and 5 take the left column and slot 4 the right column; slots 3 and 4 are
			// one gapy lower and slot 5 two gapy lower. Their hit width adds half a gift-hint
			// image.
			switch (i) {
			case 3:
				itemButton[i] = new GameButton((int) B_shoplist[i], (int) ((GameSetting.GameScreenWidth >> 1) - gapx1
						+ itembitmap[0].getWidth() + 20 * GameConfig.f_zoom), (int) (itemy + cabinetbitmap.getHeight()
						+ gapy - (pianYiY + 35) * GameConfig.f_zoom), itembitmap[0].getWidth()
						+ tishilibao[0].getWidth() / 2, itembitmap[0].getHeight() * 2, 6);
				break;
			case 4:
				itemButton[i] = new GameButton((int) B_shoplist[i], (GameSetting.GameScreenWidth >> 1) - gapx1 * 0
						+ itembitmap[0].getWidth(), (int) (itemy + cabinetbitmap.getHeight() + gapy
						- (pianYiY + 35) * GameConfig.f_zoom), itembitmap[0].getWidth() + tishilibao[0].getWidth() / 2,
						itembitmap[0].getHeight() * 2, 6);
				break;
			case 5:
				itemButton[i] = new GameButton((int) B_shoplist[i], (int) ((GameSetting.GameScreenWidth >> 1) - gapx1
						+ itembitmap[0].getWidth() + 20 * GameConfig.f_zoom), (int) (itemy + cabinetbitmap.getHeight()
						+ gapy * 2 - (pianYiY + 35) * GameConfig.f_zoom), itembitmap[0].getWidth()
						+ tishilibao[0].getWidth() / 2, itembitmap[0].getHeight() * 2, 6);
				break;
			case 6:
				itemButton[i] = new GameButton((int) B_shoplist[i], (GameSetting.GameScreenWidth >> 1) - gapx1 * 0
						+ itembitmap[0].getWidth(), (int) (itemy + cabinetbitmap.getHeight() + gapy * 2
						- (pianYiY + 35) * GameConfig.f_zoom), itembitmap[0].getWidth() + tishilibao[0].getWidth() / 2,
						itembitmap[0].getHeight() * 2, 6);
				break;
			case 7:
				itemButton[i] = new GameButton((int) B_shoplist[i], (GameSetting.GameScreenWidth >> 1) - gapx1 * 0
						+ itembitmap[0].getWidth(), (int) (itemy + cabinetbitmap.getHeight() + gapy * 2
						- (pianYiY + 35) * GameConfig.f_zoom), itembitmap[0].getWidth() + tishilibao[0].getWidth() / 2,
						itembitmap[0].getHeight() * 2, 6);
				break;
			}
		}
		// The buy button sits 30 scaled pixels right of tempx at the counter height, which lines
		// it up with the preview box drawn by drawbox.
		buybutton = new GameButton(0, (int) (tempx + 30 * GameConfig.f_zoom), (int) (y - pianYiY * GameConfig.f_zoom),
				buybitmap.getWidth(), buybitmap.getHeight(), 7);
		textBox.setBoxSize((int) (200 * GameConfig.f_zoom - 20), (int) (200 * GameConfig.f_zoom));
		textBox.setDefaultColor(Color.WHITE);
		textBox.setTextSize((int) (22 * GameConfig.f_zoom));
		// Runs after the buttons exist, because a saved selection indexes itemButton for its
		// description.
		inittext();
		return false;
	}

	/**
	 * Restores the fixed list of six kind codes before the buttons are built from it.
	 */
	private void initsell() {
		{
			B_shoplist = new byte[] { 23, 24, 25, 26, 27, 28 };
		}
	}

	/**
	 * Shows the general shop text when nothing is selected, or else the selected kind's entry at
	 * i_index - 23 in the current language.
	 */
	private void inittext() {
		if (B_select == -1)
			textBox.setString(GameWord.Shop2[GameWord.useLanguage]);
		else {
			textBox.setString(GameWord.ItemWord2[GameWord.useLanguage][itemButton[B_select].i_index - 23]);
		}
		// Resets the scroll offset to minus the panel height, so scrolling text in drawText starts
		// just below the visible area.
		iPage = (int) -(200 * GameConfig.f_zoom);
	}

	@Override
	public void initwordpic() {
		buybitmap = GameImage.getImage("language/" + GameSetting.Language + "/buy");
	}

	@Override
	public boolean onKeyDown(int arg0, KeyEvent arg1) {
		return false;
	}

	/**
	 * The back key leaves the shop the same way as the on-screen exit button: it plays a sound,
	 * switches the module to null and raises GameShopMent.huahua. Other keys return false.
	 */
	@Override
	public boolean onKeyUp(int arg0, KeyEvent arg1) {
		boolean b = false;
		if (arg0 == KeyEvent.KEYCODE_BACK) {
			GameMedia.playSound(R.raw.stageon, 0);
			GameManager.ChangeModule(null);
			GameShopMent.huahua = true;
			b = true;
		}
		return b;
	}

	/**
	 * Press and release are handled separately: a press selects items or starts a purchase, and a
	 * release completes the exit.
	 */
	@Override
	public void onTouchEvent(MotionEvent mEvent) {
		int x = (int) mEvent.getX();
		int y = (int) mEvent.getY();
		// A press on the exit button only arms anjian_back; the module changes on release, and
		// only if the finger is still on the button.
		if (mEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (exitbutton.getTouch(x, y)) {
				anjian_back = true;
			} else {
				// Every button is tested; a hit on a new slot updates the selection, refreshes the
				// description and plays a sound, while a repeat hit on the current slot does
				// nothing.
				for (int i = 0; i < itemButton.length; i++) {
					if (itemButton[i].getTouch(x, y)) {
						if (i != B_select) {
							B_select = (byte) i;
							inittext();
							GameMedia.playSound(R.raw.startstage, 0);
						}
					}
				}
			}
			// The buy test runs in the same press, after selection, and only once a slot has been
			// chosen.
			if (B_select != -1) {
				if (buybutton.getTouch(x, y)) {
					// Each branch below fires only when both the slot and its price agree, e.g.
					// slot 4 (kind 27) with 3f. Exact float comparison holds because the table
					// values 1, 2, 3 and 5 are exactly representable.
					float tempprice = getPrice(itemButton[B_select].i_index);
					// pick the billing SDK for the current channel
					if (Main.lll == 1) {
						if (B_select == 0 && tempprice == 1f) {
							GameInterface.doBilling(true, true, "001", callback1);
						}
						if (B_select == 1 && tempprice == 2f) {
							GameInterface.doBilling(true, true, "002", callback2);
						}
						if (B_select == 2 && tempprice == 5f) {
							GameInterface.doBilling(true, true, "003", callback3);
						}
						if (B_select == 3 && tempprice == 1f) {
							GameInterface.doBilling(true, true, "004", callback4);
						}
						if (B_select == 4 && tempprice == 3f) {
							GameInterface.doBilling(true, true, "005", callback5);
						}
						if (B_select == 5 && tempprice == 5f) {
							GameInterface.doBilling(true, true, "006", callback6);
						}
					} else if (Main.lll == 2) {
						if (B_select == 0 && tempprice == 1f) {
							MultiModePay.getInstance().setEnableSend(true);
							MultiModePay.getInstance().sms(
								Main.getActivity(), 
								"示例工作室", 
								Config.tel, 
								"燃烧的蔬菜经典版",
								"10宝石",
								"1.0", 
								"130306173258",
								new MsgCallBack());
							// The product code of the request just sent is stored in a static
							// field of MsgCallBack, so the callback's handling can use it when the
							// reply comes.
							MsgCallBack.currentjifei="130306173258";
						}
						if (B_select == 1 && tempprice == 2f) {
							MultiModePay.getInstance().setEnableSend(true);
							MultiModePay.getInstance().sms(
								Main.getActivity(), 
								"示例工作室", 
								Config.tel, 
								"燃烧的蔬菜经典版",
								"25宝石",
								"2.0", 
								"130306173552",
								new MsgCallBack());
							MsgCallBack.currentjifei="130306173552";
						}
						if (B_select == 2 && tempprice == 5f) {
							MultiModePay.getInstance().setEnableSend(true);
							MultiModePay.getInstance().sms(
								Main.getActivity(), 
								"示例工作室", 
								Config.tel, 
								"燃烧的蔬菜经典版",
								"70宝石",
								"5.0", 
								"130306174239",
								new MsgCallBack());
							MsgCallBack.currentjifei="130306174239";
						}
						if (B_select == 3 && tempprice == 1f) {
							MultiModePay.getInstance().setEnableSend(true);
							MultiModePay.getInstance().sms(
								Main.getActivity(), 
								"示例工作室", 
								Config.tel, 
								"燃烧的蔬菜经典版",
								"蔬菜小礼盒",
								"1.0", 
								"130306174604",
								new MsgCallBack());
							MsgCallBack.currentjifei="130306174604";
						}
						if (B_select == 4 && tempprice == 3f) {
							MultiModePay.getInstance().setEnableSend(true);
							MultiModePay.getInstance().sms(
								Main.getActivity(), 
								"示例工作室", 
								Config.tel, 
								"燃烧的蔬菜经典版",
								"特权大礼包",
								"3.0", 
								"130306175145",
								new MsgCallBack());
							MsgCallBack.currentjifei="130306175145";
						}
						if (B_select == 5 && tempprice == 5f) {
							MultiModePay.getInstance().setEnableSend(true);
							MultiModePay.getInstance().sms(
								Main.getActivity(), 
								"示例工作室", 
								Config.tel, 
								"燃烧的蔬菜经典版",
								"尊享豪华礼包",
								"5.0", 
								"130306175544",
								new MsgCallBack());
							MsgCallBack.currentjifei="130306175544";
						}
					} else if (Main.lll == 3) {
						// The third path builds its SMS text from three string resources per slot
						// and passes a mode name, a confirmation prompt and a success message to
						// SMS.checkFee.
						if (B_select == 0 && tempprice == 1f) {
							
							SMS.checkFee("Mode_B", MainActivity.getActivity(), MainActivity.getActivity(),
									MainActivity.getActivity().getString(R.string.dianxin_01_01)
											+ MainActivity.getActivity().getString(R.string.dianxin_01_02)
											+ MainActivity.getActivity().getString(R.string.dianxin_01_03),
									"立即购买10个红宝石！信息费1元（不含通信费），通过短信代收，是否确定购买？",
									"发送成功!", true);
						}
						if (B_select == 1 && tempprice == 2f) {
							
							SMS.checkFee("Mode_C", MainActivity.getActivity(), MainActivity.getActivity(),
									MainActivity.getActivity().getString(R.string.dianxin_02_01)
											+ MainActivity.getActivity().getString(R.string.dianxin_02_02)
											+ MainActivity.getActivity().getString(R.string.dianxin_02_03),
									"立即购买25个红宝石！信息费2元（不含通信费），通过短信代收，是否确定购买？",
									"发送成功!", true);
						}
						if (B_select == 2 && tempprice == 5f) {
							
							SMS.checkFee("Mode_D", MainActivity.getActivity(), MainActivity.getActivity(),
									MainActivity.getActivity().getString(R.string.dianxin_03_01)
											+ MainActivity.getActivity().getString(R.string.dianxin_03_02)
											+ MainActivity.getActivity().getString(R.string.dianxin_03_03),
									"立即获得70个红宝石！信息费5元（不含通信费），通过短信代收，是否确定购买？",
									"发送成功!", true);
						}
						if (B_select == 3 && tempprice == 1f) {
							
							SMS.checkFee("Mode_E", MainActivity.getActivity(), MainActivity.getActivity(),
									MainActivity.getActivity().getString(R.string.dianxin_04_01)
											+ MainActivity.getActivity().getString(R.string.dianxin_04_02)
											+ MainActivity.getActivity().getString(R.string.dianxin_04_03),
									"立即获得宝石18颗，1000枚金币，稻草人*5！信息费1元（不含通信费），通过短信代收，是否确定购买？",
									"发送成功!", true);
						}
						if (B_select == 4 && tempprice == 3f) {
							
							SMS.checkFee("Mode_F", MainActivity.getActivity(), MainActivity.getActivity(),
									MainActivity.getActivity().getString(R.string.dianxin_05_01)
											+ MainActivity.getActivity().getString(R.string.dianxin_05_02)
											+ MainActivity.getActivity().getString(R.string.dianxin_05_03),
									"立即获得宝石88颗，3000枚金币，龙卷风*3，觉醒药剂*3！信息费3元（不含通信费），通过短信代收，是否确定购买？",
									"发送成功!", true);
						}
						if (B_select == 5 && tempprice == 5f) {
							
							SMS.checkFee("Mode_G", MainActivity.getActivity(), MainActivity.getActivity(),
									MainActivity.getActivity().getString(R.string.dianxin_06_01)
											+ MainActivity.getActivity().getString(R.string.dianxin_06_02)
											+ MainActivity.getActivity().getString(R.string.dianxin_06_03),
									"立即获得宝石150颗，5000枚金币，龙卷风*5，觉醒药剂*5！信息费5元（不含通信费），通过短信代收，是否确定购买？",
									"发送成功!", true);
						}
					}
				}
			}
		} else if (mEvent.getAction() == MotionEvent.ACTION_UP) {
			// Releasing anywhere disarms the exit button, so pressing it and sliding off cancels
			// the exit.
			if (anjian_back && exitbutton.getTouch(x, y)) {
				GameMedia.playSound(R.raw.stageon, 0);
				GameManager.ChangeModule(null);
				GameShopMent.huahua = true;
			}
			anjian_back = false;
		}
	}

	/**
	 * Draw order sets layering: gradient, rays, background and counter, balances, shelves and
	 * items, description panel, exit button, then falling drops on top.
	 */
	@Override
	public void paint(Canvas canvas) {
		Library2.paintjianbian(canvas, Color.argb(255, 15, 20, 79), Color.argb(255, 50, 90, 154));
		Paint paint = new Paint();
		// Each ray is a 10-degree wedge at alpha 86; its angle advances 2 degrees per frame and
		// wraps back once it passes 360.
		for (ShinEffect _shinEffect : shineeffect) {
			paint.setColor(Color.WHITE);
			paint.setAlpha(86);
			RectF oval = new RectF(_shinEffect.x - _shinEffect.w / 2, _shinEffect.y - _shinEffect.w / 2, _shinEffect.x
					+ _shinEffect.w / 2, _shinEffect.y + _shinEffect.w / 2);
			canvas.drawArc(oval, _shinEffect.angle, 10, true, paint);
			_shinEffect.angle += 2;
			if (_shinEffect.angle > 360)
				_shinEffect.angle -= 360;

		}

		drawbg(canvas);
		drawMoney(canvas);
		drawcabinet(canvas);
		drawText(canvas);
		// When pressed, the exit button is drawn at 1.2 scale and shifted up and left by 10% of
		// its size, half the added 20%, so it grows about its centre. Its y is the bitmap's bottom
		// edge.
		Library2.drawImage(canvas, exitbitmap, exitbutton.x - (anjian_back ? exitbitmap.getWidth() * 0.1f : 0f),
				exitbutton.y - exitbitmap.getHeight() - (anjian_back ? exitbitmap.getHeight() * 0.1f : 0f),
				anjian_back ? 1.2f : 1f, anjian_back ? 1.2f : 1f, 255, 0, 0, 0);
		
		// Drops with B_kind 1 use gem icon frames; every other kind uses money icon frames.
		for (MoneyDrop _moneyDrop : moneyDrops) {
			if (_moneyDrop.b_exist) {
				Bitmap bitmap = moneyiconbitmap[_moneyDrop.B_frame];
				if (_moneyDrop.B_kind == 1)
					bitmap = gemiconbitmap[_moneyDrop.B_frame];
				GameLibrary.DrawBitmap(
						canvas,
						bitmap,
						_moneyDrop.x,
						_moneyDrop.y,
						null,
						4,
						null);
			}
		}
	}

	/**
	 * Draws the money count near the top-left corner and the gem count ending near the screen's
	 * middle, each number placed just right of its icon.
	 */
	private void drawMoney(Canvas canvas) {
		int coinx = (int) (10 * GameConfig.f_zoom);
		int coiny = (int) (10 * GameConfig.f_zoom);
		String numString = String.valueOf(GameData.getMoney());
		Paint paint = new Paint();
		GameLibrary.DrawNumber(
				canvas,
				moneynumberbitmap,
				moneyiconbitmap[0].getWidth() + coinx + 10 * GameConfig.f_zoom,
				moneyiconbitmap[0].getHeight() / 2 + coiny,
				numberchars,
				numString,
				paint,
				(byte) 7,
				0);
		Matrix matrix = new Matrix();
		GameLibrary.DrawBitmap(canvas, moneyiconbitmap[0], coinx, coiny, matrix, 0, null);
		
		numString = String.valueOf(GameData.getGem());
		// Places the gem icon so the icon, its 10-pixel gap and the number start left of the
		// centre line.
		coinx = (int) ((GameSetting.GameScreenWidth >> 1) - 10 * GameConfig.f_zoom - gemiconbitmap[0].getWidth());
		GameLibrary.DrawNumber(
				canvas,
				moneynumberbitmap,
				(int)(gemiconbitmap[0].getWidth() + coinx + 10 * GameConfig.f_zoom),
				gemiconbitmap[0].getHeight() / 2 + coiny,
				numberchars,
				numString,
				paint,
				(byte) 7,
				0);
		GameLibrary.DrawBitmap(canvas, gemiconbitmap[0], coinx, coiny, matrix, 0, null);
	}

	/**
	 * Draws three shelves, then the item, price and hints for each slot, with the draw filter
	 * applied inside a save/restore pair.
	 */
	private void drawcabinet(Canvas canvas) {
		for (int i = 0; i < 3; i++) {
			int tempH = (int) (456 * GameConfig.f_zoom);
			int tempx = GameSetting.GameScreenWidth / 2 - tempH / 2;
			int tempy = (int) (pianYiY * GameConfig.f_zoom);
			// Each shelf is 456 scaled pixels wide and centred; its left cap is the end-piece
			// image mirrored by an x scale of -1.
			Library2.drawImage(canvas, cabinetbitmap, tempx, itemy + gapy * i - tempy, -1f, 1f, 255, 0, 0, 0);
			tempx += cabinetbitmap.getWidth();
			// Middle pieces are tiled until there is no room for the right cap, which is then
			// drawn at the fixed right end, so the last tile may be overlapped.
			while (tempx < GameSetting.GameScreenWidth / 2 + tempH / 2 - cabinetbitmap.getWidth()) {
				Library2.drawImage(canvas, cabinetbitmap2, tempx, itemy + gapy * i - tempy, 1f, 1f, 255, 0, 0, 0);
				tempx += cabinetbitmap2.getWidth();
			}
			tempx = GameSetting.GameScreenWidth / 2 + tempH / 2 - cabinetbitmap.getWidth();
			Library2.drawImage(canvas, cabinetbitmap, tempx, itemy + gapy * i - tempy, 1f, 1f, 255, 0, 0, 0);
		}
		canvas.save();
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		canvas.setDrawFilter(GameLibrary.pDrawFilter);
		int tempfixy = (int) (10 * GameConfig.f_zoom);
		for (int i = 0; i < itemButton.length; i++) {
			if (i == B_select) {
				matrix.reset();
				// The glow under the selected slot is drawn at 1.5 times its size, scaled about
				// its bottom centre.
				matrix.setScale(1.5f, 1.5f, lightbitmap.getWidth() / 2, lightbitmap.getHeight());
				GameLibrary.DrawBitmap(canvas, lightbitmap, itemButton[i].x, itemButton[i].y, matrix, itemButton[i].anchor, null);
			}

			matrix.reset();
			int fixx = 0;
			switch (itemButton[i].i_index) {
			case 0:
			case 1:
				fixx = (int) (-10 * GameConfig.f_zoom);
				break;
			case 2:
				fixx = (int) (-5 * GameConfig.f_zoom);
				break;
			}
			// selected item bobs up and down between 0 and 5
			if (i == B_select) {
				// Only the selected slot bobs: i_r climbs 0 to 5, then falls back to 0, with
				// floatstate holding the direction; every other slot is reset to rest.
				if (floatstate == 0) {
					itemButton[i].i_r += 1;
					if (itemButton[i].i_r > 5) {
						itemButton[i].i_r = 5;
						floatstate = 1;
					}
				} else {
					itemButton[i].i_r -= 1;
					if (itemButton[i].i_r < 0) {
						itemButton[i].i_r = 0;
						floatstate = 0;
					}
				}
			} else {
				itemButton[i].i_r = 0;
			}
			Log.e("jure jure jure ", Integer.toString(i));

			GameLibrary.DrawBitmap(
					canvas,
					itembitmap[itemButton[i].i_index - 23],
					itemButton[i].x + fixx,
					itemButton[i].y - itemButton[i].i_r,
					null,
					itemButton[i].anchor,
					
					 paint);
			Library2.drawImage(
					canvas,
					labelbitmap,
					itemButton[i].x - labelbitmap.getWidth() / 2 - labelbitmap.getWidth()
							/ 10,
					itemButton[i].y - labelbitmap.getHeight() / 3,
							1.3f, 1f, 255, 0, 0, 0);
			// Slots 3 to 5 also show a gift-hint image above and to the right of the item.
			if (i > 2)
				canvas.drawBitmap(tishilibao[i - 3], itemButton[i].x + 20 * GameConfig.f_zoom, itemButton[i].y
						- itemButton[i].h, null);
			// The price is shown with a dollar glyph, so 5f prints as "$5.0"; a price of -1 would
			// print "---" instead.
			String tempString = "---";
			float price = getPrice(itemButton[i].i_index);
			if (price != -1) {
				tempString = "$" + String.valueOf(Math.abs(price));
			}
			GameLibrary.DrawNumber(
					canvas,
					numberbitmap,
					itemButton[i].x,
					itemButton[i].y + tempfixy,
					chars,
					tempString,
					null,
					(byte) 4,
					0);
		}
		canvas.restore();
	}

	/**
	 * Tiles the bg2 image over the top quarter of the screen and puts bg3 at both sides, mirrored
	 * on the right, then draws a brown floor band from the counter line down, the frame image
	 * along its top edge, and the peng image along the top of the screen.
	 */
	private void drawbg(Canvas canvas) {
		// The loop bounds use <=, so one more tile is drawn than fits whole, which covers any
		// leftover strip.
		for (int j = 0; j <= GameSetting.GameScreenHeight / 4 / bg2bitmap.getHeight(); j++) {
			for (int i = 0; i <= GameSetting.GameScreenWidth / bg2bitmap.getWidth(); i++) {
				Library2.drawImage(canvas, bg2bitmap, i * bg2bitmap.getWidth(), j * bg2bitmap.getHeight(),
						1f, 1f, 255, 0, 0, 0);
			}
		}
		Library2.drawImage(canvas, bg3bitmap, 0, 0, 1f, 1f, 255, 0, 0, 0);
		Library2.drawImage(canvas, bg3bitmap, GameSetting.GameScreenWidth - bg3bitmap.getWidth(), 0, -1f, 1f, 255, 0, 0, 0);

		Paint paint = new Paint();
		paint.setColor(Color.rgb(116, 55, 16));
		canvas.drawRect(0, y - pianYiY * GameConfig.f_zoom, GameSetting.GameScreenWidth, GameSetting.GameScreenHeight,
				paint);
		for (int i = 0; i <= GameSetting.GameScreenWidth / framebgbitmap.getWidth(); i++)
			GameLibrary.DrawBitmap(canvas, framebgbitmap, framebgbitmap.getWidth() * i, y - pianYiY * GameConfig.f_zoom,
					null, 0, null);
		for (int i = 0; i <= GameSetting.GameScreenWidth / pengbitmap.getWidth(); i++)
			GameLibrary.DrawBitmap(canvas, pengbitmap, pengbitmap.getWidth() * i, 0, null, 0,
					null);
		drawbox(canvas);
		GameLibrary.DrawBitmap(canvas, buybitmap, buybutton.x, buybutton.y, null, buybutton.anchor, null);
		// A pointing hand is drawn beside the buy button only when a slot is selected; i_movex
		// nudges it sideways.
		if (B_select != -1) {
			Library2.drawImage(canvas, tipbitmap, buybutton.x - buybitmap.getWidth() + i_movex, (int) (buybutton.y
					+ buybitmap.getHeight() / 2 - 40 * GameConfig.f_zoom), -1f, 1f, 255, 0, 0, 0);
		}
		// i_movex steps 0, 1, 2, 3 and back to 0, advancing once every four frames as i_movetime
		// counts to 3.
		if (i_movetime > 2) {
			if (i_movex > 2)
				i_movex = 0;
			else
				i_movex++;
			i_movetime = 0;
		} else
			i_movetime++;
	}

	/**
	 * Draws the description panel in the right half, with the text clipped to a square whose side
	 * is 200 scaled pixels and whose bottom edge is y.
	 */
	private void drawText(Canvas canvas) {
		int width = (int) ((GameSetting.GameScreenWidth >> 1) - 30 * GameConfig.f_zoom);
		int height = (int) (200 * GameConfig.f_zoom);
		int fixx = (int) ((GameSetting.GameScreenWidth >> 1) + 20 * GameConfig.f_zoom);
		
		GameLibrary.paintUI(canvas, talkbitmap[0], fixx, y, width, height, 1, 0, null);
		GameLibrary.DrawBitmap(canvas, talkbitmap[1], fixx + 3, y - height / 2, null, 8, null);
		canvas.save();
		canvas.clipRect(fixx, y - 200 * GameConfig.f_zoom, fixx + 200 * GameConfig.f_zoom, y);
		// text longer than one page scrolls upward and restarts from below
		if (textBox.page() > 1) {
			// Text longer than one page scrolls up 2 pixels per frame. Once iPage passes the text
			// height plus 10, it resets to minus the panel height, and the text comes back in from
			// below.
			iPage += 2;
			if (iPage > textBox.height() + 10 * 1.0f)
				iPage = (int) -(200 * GameConfig.f_zoom);
			textBox.paintText(
					canvas,
					(int) (fixx + 10 + 200 * GameConfig.f_zoom / 2 - textBox
							.width
							/ 2),
					y - (int) (200 * GameConfig.f_zoom) - iPage);
		} else
			textBox.paintText(
					canvas,
					(int) (fixx + 10 + 200 * GameConfig.f_zoom / 2 - textBox
							.width
							/ 2),
					(int) (y - height / 2 - textBox.height() / 2f));
		canvas.restore();
	}

	/**
	 * Shows a large copy of the selected item in the preview box left of the buy button.
	 */
	private void drawbox(Canvas canvas) {
		GameLibrary.DrawBitmap(canvas, boxbitmap,
				tempx - pianYiX * GameConfig.f_zoom,
				y - pianYiY * GameConfig.f_zoom, null, 4, null);
		byte B_selectkind = -1;
		if (B_select != -1) {
			B_selectkind = (byte) itemButton[B_select].i_index;
		}
		if (B_selectkind != -1) {
			// Kinds 23 to 28 become image indexes 0 to 5; kind 29 keeps its code and maps to the
			// sixth image, which is drawn only while GameData.noguanggao is false.
			if (B_selectkind != 29)
				B_selectkind -= 23;
			int fixx = 0;
			if (B_selectkind != 29 || (B_selectkind == 29 && !GameData.noguanggao)) {
				if (B_selectkind == 29) {
					GameLibrary.DrawBitmap(canvas, 
							itembitmap[5],
							tempx + fixx - pianYiX * GameConfig.f_zoom,
							y - 10 - pianYiY * GameConfig.f_zoom,
							null,
							6,
							null);
				} else
					GameLibrary.DrawBitmap(canvas, 
							itembitmap[B_selectkind],
							tempx + fixx - pianYiX * GameConfig.f_zoom,
							y - 10 - pianYiY * GameConfig.f_zoom,
							null,
							6,
							null);
				
			}
		}
	}

	/**
	 * Called each tick to animate falling drops.
	 */
	@Override
	public void run() {
		for (MoneyDrop _moneyDrop : moneyDrops) {
			// Removes at most one finished drop per tick; the break is needed because continuing a
			// for-each loop after remove would throw ConcurrentModificationException.
			if (!_moneyDrop.b_exist) {
				moneyDrops.remove(_moneyDrop);
				break;
			}
			// The icon frame advances every third tick and wraps at B_framelimit.
			if (_moneyDrop.i_time > 1) {
				_moneyDrop.B_frame++;
				if (_moneyDrop.B_frame > _moneyDrop.B_framelimit - 1)
					_moneyDrop.B_frame = 0;
				_moneyDrop.i_time = 0;
			} else
				_moneyDrop.i_time++;
			// Each tick a drop falls by its speed, and the speed grows by 1; once it passes 10,
			// the drop is marked gone and removed on a later tick.
			_moneyDrop.y += _moneyDrop.f_speed;
			_moneyDrop.f_speed += 1;
			if (_moneyDrop.f_speed > 10) {
				_moneyDrop.b_exist = false;
			}
		}
	}

	/**
	 * Result handlers for the first billing path, one per slot. Cancel and failure only print a
	 * message; success records an analytics event, grants the goods and saves.
	 */
	GameInterface.BillingCallback callback1 = new GameInterface.BillingCallback() {
		public void onUserOperCancel() {
			System.out.println("Callback when user cancel billing.");
		}

		// Grants 10 gems and saves through a new GameData instance, so the purchase persists.
		public void onBillingSuccess() {
			TCAgent.onEvent(Main.getActivity(), "移动1元宝石", "移动1元宝石");
			GameData.addgem(1 * 10);
			GameData data=new GameData();
			data.saveGame();
		}

		public void onBillingFail() {
			System.out.println("Callback when billing fail, such as no available SIM card.");
		}
	};

	GameInterface.BillingCallback callback2 = new GameInterface.BillingCallback() {
		public void onUserOperCancel() {
			System.out.println("Callback when user cancel billing.");
		}

		public void onBillingSuccess() {
			TCAgent.onEvent(Main.getActivity(), "移动2元宝石", "移动2元宝石");
			GameData.addgem(25);
			GameData data=new GameData();
			data.saveGame();
		}

		public void onBillingFail() {
			System.out.println("Callback when billing fail, such as no available SIM card.");
		}
	};

	GameInterface.BillingCallback callback3 = new GameInterface.BillingCallback() {
		public void onUserOperCancel() {
			System.out.println("Callback when user cancel billing.");
		}

		public void onBillingSuccess() {
			TCAgent.onEvent(Main.getActivity(), "移动5元宝石", "移动5元宝石");
			GameData.addgem(70);
			GameData data=new GameData();
			data.saveGame();
		}

		public void onBillingFail() {
			System.out.println("Callback when billing fail, such as no available SIM card.");
		}
	};

	GameInterface.BillingCallback callback4 = new GameInterface.BillingCallback() {
		public void onUserOperCancel() {
			System.out.println("Callback when user cancel billing.");
		}

		public void onBillingSuccess() {
			TCAgent.onEvent(Main.getActivity(), "移动蔬菜小礼盒", "移动蔬菜小礼盒");
			// The small gift box grants 18 gems and 1000 money, and unlocks item 9 before adding
			// five of it.
			GameData.addgem(1 * 18);
			GameData.addmoney(1000);
			GameData.setItemIsOpen(9, 1);
			GameData.additem((short) 9, (short) 5);
			GameData data=new GameData();
			data.saveGame();
		}

		public void onBillingFail() {
			System.out.println("Callback when billing fail, such as no available SIM card.");
		}
	};

	GameInterface.BillingCallback callback5 = new GameInterface.BillingCallback() {
		public void onUserOperCancel() {
			System.out.println("Callback when user cancel billing.");
		}

		// Grants 88 gems and 3000 money, and unlocks and adds three each of items 7 and 2.
		public void onBillingSuccess() {
			TCAgent.onEvent(Main.getActivity(), "移动特权大礼包", "移动特权大礼包");
			GameData.addgem(88);
			GameData.addmoney(3000);
			GameData.setItemIsOpen(7, 1);
			GameData.additem((short) 7, (short) 3);
			GameData.setItemIsOpen(2, 1);
			GameData.additem((short) 2, (short) 3);
			GameData data=new GameData();
			data.saveGame();
		}

		public void onBillingFail() {
			System.out.println("Callback when billing fail, such as no available SIM card.");
		}
	};

	GameInterface.BillingCallback callback6 = new GameInterface.BillingCallback() {
		public void onUserOperCancel() {
			System.out.println("Callback when user cancel billing.");
		}

		// Grants 150 gems and 5000 money, and unlocks and adds five each of items 7 and 2.
		public void onBillingSuccess() {
			TCAgent.onEvent(Main.getActivity(), "移动至尊豪华礼包", "移动至尊豪华礼包");
			GameData.addgem(150);
			GameData.addmoney(5000);
			GameData.setItemIsOpen(7, 1);
			GameData.additem((short) 7, (short) 5);
			GameData.setItemIsOpen(2, 1);
			GameData.additem((short) 2, (short) 5);
			GameData data=new GameData();
			data.saveGame();
		}

		public void onBillingFail() {
			System.out.println("Callback when billing fail, such as no available SIM card.");
		}
	};

}
