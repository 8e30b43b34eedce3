/*
 * Robolectric tests that launch Main on a 480x800 screen and drive it by hand: launch sets the
 * subscriber id before building the activity, tick advances the main looper in 50 ms steps, loaded
 * ticks until GameManager reports load state 0, and pixel renders the current frame and samples
 * its top left. As the asserts trace, the load state reads 1 right after a module change, 2 while
 * the loading waits for the next module's initialize, 3 once initialize has returned and 0 when
 * the new module runs. Tests read and write static game state, so reset runs before each.
 */
package com.fentera.growaway_360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.game189.sms.SMS;

import com.fentera.sign.MsgDialog;
import com.socoGameEngine.GameManager;
import com.socoGameEngine.Loading;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStartTest {
	/** The sky of title.png, at the screen's top left. */
	static final int SKY = 0xff4fa3d9;
	/**
	 * Controller of the activity built by the last launch, used to pause and resume it.
	 */
	ActivityController<Main> game;

	/**
	 * Main.lll picks the billing channel; the other two are music and pause flags. All are static
	 * and outlive a test, so each test starts from channel 1, no music and no pause.
	 */
	@Before
	public void reset() {
		Main.lll = 1;
		GameBegin2.i_musicstate = 0;
		GamePause2.B_Pausestate = 0;
	}

	/**
	 * The id must be on the shadow TelephonyManager before setup, because the channel is picked
	 * while the activity starts: null gives channel 1, an id starting 46001 gives 2, one starting
	 * 46003 gives 3.
	 */
	void launch(String imsi) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
		game = Robolectric.buildActivity(Main.class).setup();
	}

	/**
	 * Each step runs whatever the main looper has due within 50 ms of fake time, so 20 ticks are
	 * one second of game time.
	 */
	static void tick(int n) {
		for (int i = 0; i < n; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Ticks until the loading under way ends (the next module initializes on its own thread). */
	static int loaded() throws InterruptedException {
		// Fails after 2000 ticks. The 1 ms sleep lets the initializing thread run, since that
		// thread follows real time, not the looper's fake clock.
		int ticks = 0;
		for (; GameManager.getLoadState() != 0; ticks++) {
			assertTrue("loading hangs", ticks < 2000);
			tick(1);
			Thread.sleep(1);
		}
		return ticks;
	}

	/**
	 * Draws the current frame into an offscreen 480x800 bitmap and returns the color at (10, 10):
	 * SKY on the title, white on the logo.
	 */
	static int pixel() {
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		GameManager.getGameManager().draw(new Canvas(screen));
		return screen.getPixel(10, 10);
	}

	/**
	 * Brings the game to a running title: the logo's loading, its 40 ticks, then the title's
	 * loading.
	 */
	void title() throws InterruptedException {
		launch(null);
		loaded();
		tick(40);
		loaded();
		assertEquals(SKY, pixel());
	}

	/**
	 * Sends only a release at (100, 100), which is enough to clear the pause cover.
	 */
	static void tap() {
		GameManager.getGameManager().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void startPicksTheChannelWarnsOfTheSignatureThenShowsLogoLoadingAndTitle() throws Exception {
		// Each launch builds a fresh activity, and the channel follows the id given last. The
		// warning counts if any MsgDialog among the dialogs shown so far is still showing.
		launch(null);
		assertEquals(1, Main.lll);
		launch("460010123456789");
		assertEquals(2, Main.lll);
		launch("460030123456789");
		assertEquals(3, Main.lll);
		boolean warned = false;
		for (Dialog d : ShadowDialog.getShownDialogs())
			warned |= d instanceof MsgDialog && d.isShowing();
		assertTrue(warned);

		assertEquals(1, GameManager.getLoadState());
		loaded();
		assertEquals(Color.WHITE, pixel()); // logo
		// The logo lasts 40 ticks, two seconds: after 39 it still runs in state 0, and one more
		// tick starts the title's loading.
		tick(39);
		assertEquals(0, GameManager.getLoadState());
		tick(1);
		assertEquals(1, GameManager.getLoadState());
		loaded();
		assertEquals(SKY, pixel()); // title
		// The first frame the title runs turns i_musicstate from 1 to 2.
		tick(1);
		assertEquals(2, GameBegin2.i_musicstate);

		// With lll left at 3 by the last launch, buying pack 0 goes through the SMS stub, which
		// answers smsOK because paid is set; pack 0 adds 10 gems.
		SMS.paid = true;
		int gems = GameData.getGem();
		GemShopTest.buy(GemShopTest.shop(), 0);
		assertEquals(Main.DianXin01, SMS.lastFeeCode);
		assertEquals(gems + 10, GameData.getGem());
	}

	@Test
	public void theLoadingWaitsForTheNextModulesInitialize() throws Exception {
		launch(null);
		loaded();
		final CountDownLatch go = new CountDownLatch(1);
		// A title module whose initialize blocks on the latch, to show that the loading screen
		// neither leaves state 2 nor advances its Time while initialize runs.
		GameManager.ChangeModule(new GameBegin2() {
			public boolean initialize() {
				try {
					go.await();
				} catch (InterruptedException e) {
				}
				return super.initialize();
			}
		});
		// 200 ticks, ten seconds, pass with initialize still blocked.
		tick(200);
		assertEquals(2, GameManager.getLoadState());
		assertEquals(0, Loading.Time);
		go.countDown();
		int ticks = 0;
		for (; GameManager.getLoadState() == 2; ticks++) {
			tick(1);
			Thread.sleep(1);
		}
		// After the latch is released, state 2 holds for at least 120 ticks, six seconds.
		assertTrue(ticks >= 100 + 1000 / 50);
		assertEquals(3, GameManager.getLoadState());
		assertEquals(1, GameBegin2.i_musicstate); // initialized, not yet run
		loaded();
		tick(1);
		assertEquals(2, GameBegin2.i_musicstate);
		assertEquals(SKY, pixel());
	}

	@Test
	public void pauseCoversTheTitleOnceAndATapResumes() throws Exception {
		title();
		game.pause();
		// Pausing the activity on the title sets the mobile pause state and draws a cover over the
		// sky.
		assertEquals(GamePause2.B_MobilePause, GamePause2.B_Pausestate);
		assertNotEquals(SKY, pixel());
		// A second pause after resuming still needs only one tap to clear, and the tap brings back
		// the title.
		game.resume().pause();
		tap();
		assertEquals(0, GamePause2.B_Pausestate);
		assertEquals(SKY, pixel());

		game.resume();
		// Pausing while a module change is under way leaves the pause state at 0.
		GameManager.ChangeModule(new GameBegin2());
		game.pause();
		assertEquals(0, GamePause2.B_Pausestate);
	}

	@Test
	public void resumeStartsTheTitleMusicWhenItIsWantedElseResumesTheMusic() throws Exception {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every media source reports a 1000 ms length so the shadow players can prepare and play,
		// and each player created is collected.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		launch(null);
		game.pause();
		// Wanted title music (state 1) makes resume start one looping player and set state 2.
		GameBegin2.i_musicstate = 1;
		game.resume();
		assertEquals(2, GameBegin2.i_musicstate);
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying() && players.get(0).isLooping());
		game.pause();
		assertFalse(players.get(0).isPlaying());
		// Later resumes restart the same player instead of creating another.
		game.resume();
		assertTrue(players.get(0).isPlaying());
		assertEquals(1, players.size());
	}
}
