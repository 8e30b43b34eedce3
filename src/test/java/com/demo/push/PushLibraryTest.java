package com.demo.push;

import static com.demo.push.PushServerHelper.pushServer;
import static com.demo.push.PushServerHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaridex.push.GameToExit;
import com.quaridex.push.HttpConnect;
import com.quaridex.push.PushApplication;
import com.quaridex.push.PushService;
import com.quaridex.push.XMLContentHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The push library through its own calls, as the game makes them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushLibraryTest {
	/**
	 * This counter is static, so it counts set-ups across the whole run and each test gets its own
	 * id; the first is 860000000001.
	 */
	private static int devices = 0;
	private Application app;
	private Activity game;
	private String imei;
	/**
	 * Records whether a dialog was already up when init returned; the update test expects none.
	 */
	private boolean askedDuringInit;

	@Before
	public void initPush() throws Exception {
		pushServer(true);
		app = RuntimeEnvironment.getApplication();
		imei = "86000000000" + (++devices);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		ExitActivity.listGameIcons = null;
		PushApplication.init(game);
		askedDuringInit = ShadowAlertDialog.getLatestDialog() != null;
		waitUntil(() -> ExitActivity.listGameIcons != null && ShadowAlertDialog.getLatestDialog() != null);
	}

	/**
	 * Takes the next activity the game started and checks its class. It builds the activity from
	 * that same intent, so the activity gets the extras the library put in.
	 */
	private <T extends Activity> T open(Class<T> c) {
		Intent i = shadowOf(game).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Waits for the application to start an activity and checks that it is an APK install, that
	 * is, a VIEW of the package-archive type. Callers then check the file path in its data.
	 */
	private Intent nextInstall() throws Exception {
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/vnd.android.package-archive", i.getType());
		return i;
	}

	@Test
	public void initStartsServiceAndOffersNewerVersion() throws Exception {
		assertEquals(PushService.class.getName(), shadowOf(game).getNextStartedService().getComponent().getClassName());
		assertEquals(imei, PushService.IMEI);
		assertFalse("init waited on the network for the update check", askedDuringInit);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("发现新版本 1.1", shadowOf(d).getTitle().toString());
		assertEquals("1. 新增关卡\n2. 修正若干问题\n是否现在更新？", shadowOf(d).getMessage().toString());
		// Accepting the offer must download the new version to external storage, named as the app
		// name followed by 1.1.apk, and open it for install.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(new File(Environment.getExternalStorageDirectory(), game.getString(R.string.app_name) + "1.1.apk").getPath(),
				nextInstall().getData().getPath());
	}

	@Test
	public void serverTimeIsTheServersClock() {
		assertTrue(Math.abs(PushApplication.getServerTime() - System.currentTimeMillis()) < 3000);
	}

	@Test
	public void aRequestReadsItsOwnAnswerWhenAnotherThreadsRequestEndsFirst() throws Exception {
		assertTrue(new HttpConnect().sendUrl(game.getString(R.string.servertime_url), XMLContentHandler.getServerTimeCode, 1));
		// The other thread's whole request runs between this thread's request and its read.
		// getResponse must still give this thread's server time, which parses as a positive
		// number.
		Thread other = new Thread(PushApplication::getMoreGame);
		other.start();
		other.join();
		assertTrue(Long.parseLong((String) XMLContentHandler.getResponse()) > 0);
	}

	@Test
	public void rankShowsErrorWhenServerDownThenRanksOnRefresh() throws Exception {
		// With the server stopped, the rank screen must show the network error text and offer its
		// refresh button.
		pushServer(false);
		PushApplication.toRankView();
		RankActivity rank = open(RankActivity.class);
		TextView error = rank.findViewById(R.id.ErrorInfoTV);
		View refresh = rank.findViewById(R.id.rank_refresh);
		waitUntil(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(rank.getString(R.string.p_netword_error), error.getText().toString());
		assertEquals(View.VISIBLE, refresh.getVisibility());

		pushServer(true);
		// Four rivals upload under their own device ids. The first name holds &, < and >, so those
		// characters must come back unchanged.
		long[] scores = {9000, 8000, 7000, 6000};
		for (int i = 0; i < scores.length; i++) {
			PushService.IMEI = "rival" + i;
			assertTrue(PushApplication.uploadScore(scores[i], i == 0 ? "Tom & <Jerry>" : "对手" + i));
		}
		PushService.IMEI = imei;
		// 8500 lies between 9000 and 8000, so the player is expected in second place, with five
		// rows in all.
		assertTrue(PushApplication.uploadScore(8500, "我"));
		refresh.performClick();
		waitUntil(() -> rank.findViewById(R.id.PDialogLayout).getVisibility() == View.INVISIBLE);
		assertEquals("我的排名：2", ((TextView) rank.findViewById(R.id.MyRank)).getText().toString());
		assertEquals("分数：8500", ((TextView) rank.findViewById(R.id.MyScore)).getText().toString());
		ListView list = rank.findViewById(R.id.PlayerInfoListView);
		assertEquals(5, list.getAdapter().getCount());
		// The first three rows show the medal pictures in order; the fourth row has a bitmap
		// drawable without a bitmap.
		int[] medals = {R.drawable.rank_icon_first, R.drawable.rank_icon_second, R.drawable.rank_icon_third};
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			ImageView medal = row.findViewById(R.id.rank_icon);
			if (i < 3) {
				assertEquals(medals[i], shadowOf(medal.getDrawable()).getCreatedFromResId());
			} else {
				assertNull(((BitmapDrawable) medal.getDrawable()).getBitmap());
			}
			assertEquals("第" + (i + 1) + "名", ((TextView) row.findViewById(R.id.PlayerRank)).getText().toString());
		}
		assertEquals("Tom & <Jerry>", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.PlayerName)).getText().toString());
		assertEquals("我", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.PlayerName)).getText().toString());
	}

	@Test
	public void scoreUploadSendsNamedScoreOnly() throws Exception {
		PushApplication.toInputNameerrorView(4321);
		InputNameActivity input = open(InputNameActivity.class);
		View affirm = input.findViewById(R.id.affirm);
		// With no name typed, affirm keeps the screen open and uploads nothing, so the player's
		// rank still reads 0.
		affirm.performClick();
		assertFalse(input.isFinishing());
		assertEquals("0", PushApplication.getMyScore(game).getRank());

		((TextView) input.findViewById(R.id.inputName)).setText(" 小明 ");
		// A name with spaces around it is accepted. The screen finishes after the upload, returns
		// PushApplication.ResultCode, and the player's score becomes the 4321 that was passed in.
		affirm.performClick();
		waitUntil(input::isFinishing);
		assertEquals(input.getString(R.string.p_scoreUploadSuccess), ShadowToast.getTextOfLatestToast());
		assertEquals(PushApplication.ResultCode, shadowOf(input).getResultCode());
		assertEquals("4321", PushApplication.getMyScore(game).getScore());
	}

	@Test
	public void exitListsMoreGamesAndReportsChoice() throws Exception {
		final List<String> calls = new ArrayList<String>();
		PushApplication.toExit(new GameToExit() {
			public void onGameToCancel() {
				calls.add("cancel");
			}

			public void onGameToRelease() {
				calls.add("release");
			}
		});
		ExitActivity exit = open(ExitActivity.class);
		ListView list = exit.findViewById(R.id.list1);
		// The list must hold two games. Row 1 is the second game, and its download button must
		// start installing game2.apk.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("示例游戏乙", ((TextView) row.findViewById(R.id.moregame_name)).getText().toString());
		assertEquals("益智", ((TextView) row.findViewById(R.id.moregame_type)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.moregame_icon)).getDrawable());
		row.findViewById(R.id.moregame_download).performClick();
		assertTrue(nextInstall().getData().getPath().endsWith("/game2.apk"));

		// Yes must call onGameToRelease and No must call onGameToCancel, in that order, and the
		// exit screen then finishes.
		exit.findViewById(R.id.exit_yes).performClick();
		exit.findViewById(R.id.exit_no).performClick();
		assertEquals("[release, cancel]", calls.toString());
		assertTrue(exit.isFinishing());
	}

	@Test
	public void pushServiceNotifiesAndMessageScreenDownloads() throws Exception {
		// Creating the service is enough for it to post one notification. The service is destroyed
		// once that notification exists, and its content intent must open the message screen.
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		waitUntil(() -> shadowOf(nm).size() == 1);
		service.destroy();
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent i = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(PushMessageActivity.class.getName(), i.getComponent().getClassName());

		// Built from that intent, the message screen loads its message, and the progress layout
		// going invisible marks the load as done. The download must then leave a non-empty
		// game2.apk on disk.
		PushMessageActivity msg = Robolectric.buildActivity(PushMessageActivity.class, i).setup().get();
		waitUntil(() -> msg.findViewById(R.id.PushPDLayout).getVisibility() == View.INVISIBLE);
		assertEquals("新游戏上线", ((TextView) msg.findViewById(R.id.PushMessageTitle)).getText().toString());
		assertEquals("全新休闲游戏，免费下载。\n快来试试吧！", ((TextView) msg.findViewById(R.id.PushMessageContent)).getText().toString());
		assertEquals("休闲益智", ((TextView) msg.findViewById(R.id.PushMessageType)).getText().toString());
		assertEquals("1.2M", ((TextView) msg.findViewById(R.id.PushMessageSize)).getText().toString());
		assertNotNull(((ImageView) msg.findViewById(R.id.PushMessagePicture)).getDrawable());
		assertNotNull(((ImageView) msg.findViewById(R.id.PushMessageIcon)).getDrawable());
		msg.findViewById(R.id.DownloadButton).performClick();
		File apk = new File(nextInstall().getData().getPath());
		assertEquals("game2.apk", apk.getName());
		assertTrue(Files.size(apk.toPath()) > 0);
	}

	@Test
	public void messageWithNothingToDownloadClosesItsProgressDialog() throws Exception {
		// The download URL here names an HTML page rather than an APK, so the download must fail:
		// its progress dialog closes and the failure toast shows.
		Intent i = new Intent(app, PushMessageActivity.class).putExtra(PushMessageActivity.DownloadUrl, "http://localhost/news.html");
		PushMessageActivity msg = Robolectric.buildActivity(PushMessageActivity.class, i).setup().get();
		msg.findViewById(R.id.DownloadButton).performClick();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(msg.getString(R.string.p_downloadfail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void crashLogGetsTraceThenEarlierHandlerRuns() throws Exception {
		final List<Throwable> earlier = new ArrayList<Throwable>();
		// The handler set before app.onCreate records what it receives. This shows whether the
		// crash handler passes the exception on after writing its log. The earlier handler is put
		// back once the thread has died.
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> earlier.add(e));
		app.onCreate();
		File log = new File(ExceptionApplication.PATH_ERROR_LOG);
		log.getParentFile().mkdirs();
		log.delete();
		Thread t = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		t.start();
		t.join();
		Thread.setDefaultUncaughtExceptionHandler(old);
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		// Expected log: a line of six colon-separated numbers, the first of four digits, then the
		// exception line, then stack frames.
		assertTrue(text, text.matches("(?s)\\d{4}:\\d+:\\d+:\\d+:\\d+:\\d+\\njava.lang.IllegalStateException: boom\\n\\s+at .*"));
		assertEquals("boom", earlier.get(0).getMessage());
	}
}
