/*
 * Robolectric tests of the gem shop opened from the title. start sets the device id, launches Main
 * and ticks until GameBegin2 tops GameManager's private module list with no loading under way.
 * shop taps the screen center and returns the new top module, and buy selects a pack, presses the
 * buy button and ticks once so the billing stub's posted answer runs. Main.lll chooses which of
 * the three billing stubs gets the request, and each stub answers paid only when its static paid
 * flag was set before the call.
 */
package com.fentera.growaway_360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.emagsoftware.gamebilling.api.GameInterface;
import cn.game189.sms.SMS;

import com.bridetra.util.Keygen;
import com.multimode_billing_sms.ui.MultiModePay;
import com.socoGameEngine.GameManager;
import com.socoGameEngine.TextBox;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GemShopTest {
	static final String IMEI = "860000000000001";
	Main main;

	/**
	 * All three billing stubs start unpaid and no pack is selected, since these statics outlive a
	 * test.
	 */
	@Before
	public void reset() {
		Main.lll = 1;
		GameGemShopMent.B_select = -1;
		GameInterface.paid = MultiModePay.paid = SMS.paid = false;
	}

	void start() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
		main = Robolectric.buildActivity(Main.class).setup().get();
		// Gives up after 4000 ticks; the sleep lets module initialization on its own thread
		// proceed.
		for (int i = 0; i < 4000 && !(top() instanceof GameBegin2 && GameManager.getLoadState() == 0); i++) {
			tick(1);
			Thread.sleep(1);
		}
		assertTrue(top() instanceof GameBegin2);
	}

	static void tick(int n) {
		for (int i = 0; i < n; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/**
	 * Reads a field by reflection even when it is private; pass null as o for a static field.
	 */
	static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static Object top() throws Exception {
		List<?> modules = (List<?>) field(null, GameManager.class, "modules");
		// The last module in the list is the one on top; an empty list gives null.
		return modules.isEmpty() ? null : modules.get(modules.size() - 1);
	}

	/**
	 * A full press, down then up, at the same point.
	 */
	static void tap(int x, int y) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			GameManager.getGameManager().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static GameGemShopMent shop() throws Exception {
		tap(240, 400);
		return (GameGemShopMent) top();
	}

	static void buy(GameGemShopMent shop, int pack) {
		GameButton b = shop.itemButton[pack];
		// Taps the pack half its height above its y, then the buy button half its width right of
		// its x; the tick delivers the billing answer.
		tap(b.x, b.y - b.h / 2);
		tap(shop.buybutton.x + shop.buybutton.w / 2, shop.buybutton.y);
		tick(1);
	}

	@Test
	public void theTitleOpensTheShopWhosePacksShowTheirTextAndWhoseBackReturns() throws Exception {
		start();
		GameGemShopMent shop = shop();
		// Expected prices of packs 0 to 5, looked up through each button's i_index.
		float[] prices = { 1, 2, 5, 1, 3, 5 };
		assertEquals(6, shop.itemButton.length);
		// Before any pack is chosen, the text box shows the shop's first line; tapping pack i
		// selects it and shows that pack's own text.
		assertEquals(GameWord.Shop2[0], field(shop.textBox, TextBox.class, "text"));
		for (int i = 0; i < 6; i++) {
			assertEquals(prices[i], shop.getPrice(shop.itemButton[i].i_index), 0f);
			tap(shop.itemButton[i].x, shop.itemButton[i].y - shop.itemButton[i].h / 2);
			assertEquals(i, GameGemShopMent.B_select);
			assertEquals(GameWord.ItemWord2[0][i], field(shop.textBox, TextBox.class, "text"));
		}
		// A tap near the bottom-left corner, and later the back key, each close the shop and
		// return to the title.
		tap(10, 790);
		assertTrue(top() instanceof GameBegin2);
		shop();
		main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(top() instanceof GameBegin2);
	}

	@Test
	public void aPurchaseReachesTheChannelsBillingAndIsCreditedSavedAndReadBackOnlyWhenPaid() throws Exception {
		start();
		GameGemShopMent shop = shop();
		// One row per channel, indexed by lll minus 1: row one is checked against GameInterface's
		// billing index, row two against MultiModePay's code, and row three against the SMS fee
		// code.
		String[][] codes = { { "001", "002", "003", "004", "005", "006" },
				{ "130306173258", "130306173552", "130306174239", "130306174604", "130306175145", "130306175544" },
				{ Main.DianXin01, Main.DianXin02, Main.DianXin03, Main.DianXin04, Main.DianXin05, Main.DianXin06 } };
		// Each pack is bought once on every channel, first unpaid, when gems and money must stay
		// 0, then paid.
		for (boolean paid : new boolean[] { false, true }) {
			GameInterface.paid = MultiModePay.paid = SMS.paid = paid;
			for (Main.lll = 1; Main.lll <= 3; Main.lll++)
				for (int i = 0; i < 6; i++) {
					buy(shop, i);
					String[] last = { GameInterface.lastBillingIndex, MultiModePay.lastCode, SMS.lastFeeCode };
					assertEquals(codes[Main.lll - 1][i], last[Main.lll - 1]);
					if (!paid)
						assertEquals(0, GameData.getGem() + GameData.getMoney());
				}
		}
		// Clearing the in-memory data and starting again makes the counts come only from what was
		// saved.
		GameData.gem = GameData.money = 0;
		GameData.item = new short[10];
		GameData.itemopen = new int[10];
		start();
		// Three paid rounds of the six packs give gems 3 × (10 + 25 + 70 + 18 + 88 + 150) = 1083
		// and money 3 × 9000 = 27000, and items 9, 7 and 2 gain 5, 8 and 8 per round.
		assertEquals(3 * (10 + 25 + 70 + 18 + 88 + 150), GameData.getGem());
		assertEquals(3 * 9000, GameData.getMoney());
		assertEquals(3 * 5, GameData.item[9]);
		assertEquals(3 * 8, GameData.item[7]);
		assertEquals(3 * 8, GameData.item[2]);
		// The AND of the three open flags is 1, so each has its lowest bit set.
		assertEquals(1, GameData.itemopen[9] & GameData.itemopen[7] & GameData.itemopen[2]);
	}

	@Test
	public void unicomAndTelecomActivationsOpenThePartnerLinkWithTheDevicesCode() throws Exception {
		start();
		// The expected link ends with the Keygen code for IMEI.
		String link = "http://duokoo.baidu.com/wap/?pageid=Adstidla&drawid=" + new Keygen().generate(IMEI);
		MultiModePay.paid = SMS.paid = true;
		GameData2.activation = false;
		// The MultiModePay stub answers paid only when paid and enableSend are both true.
		MultiModePay.getInstance().setEnableSend(true);
		MultiModePay.getInstance().sms(main, "", "", "", "", "4.0", MsgCallBack.jifei1, new MsgCallBack());
		// The callback runs on the next tick, so setting currentjifei after the sms call still
		// comes before it.
		MsgCallBack.currentjifei = MsgCallBack.jifei1;
		tick(1);
		assertTrue(GameData2.activation);
		GameData2.activation = false;
		// Reloading with the flag cleared shows that the activation was saved.
		new GameData2().loadGame();
		assertTrue(GameData2.activation);
		// The activation also started the browser on the partner link.
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(link, it.getDataString());
		assertEquals("com.android.browser", it.getComponent().getPackageName());

		// The telecom channel's activation fee, DianXin00, opens the same link.
		SMS.checkFee("Mode_A", main, main, Main.DianXin00, "", "", true);
		tick(1);
		assertEquals(link, shadowOf(main).getNextStartedActivity().getDataString());
	}
}
