package com.fentera.growaway_360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.demo.push.PushServerHelper;
import com.fentera.sign.MsgDialog;
import com.socoGameEngine.GameManager;

/**
 * Starts the game (mvn -q test -Dtest=Start): the push server stand-in, then Main on a 480x800
 * phone; runs the game loop through logo, loading and title and saves each screen as a PNG
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * Relative to the working directory; it is created if missing but never cleared, so files from
	 * earlier runs stay.
	 */
	static final File DIR = new File("target/screens");

	@Test
	public void start() throws Exception {
		PushServerHelper.pushServer(true);
		// the phone's decoder: the silent placeholders play for a second
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		DIR.mkdirs();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// the signature warning (SocoSign) and the update question (PushApplication, asked off the UI thread)
		PushServerHelper.waitUntil(() -> ShadowDialog.getShownDialogs().size() > 1);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View view = dialog.getWindow().getDecorView();
			// Each dialog is drawn at its decor view's own size.
			save(view, view.getWidth(), view.getHeight(), dialog instanceof MsgDialog ? "0-warning" : "0-update");
		}
		View game = GameManager.getGameManager();
		String[] screens = { "2-logo", "3-title" };
		int shown = 0;
		boolean loadingSaved = false;
		int loadingTicks = 0;
		// The loop stops after two minutes of real time even if not every screen was reached.
		long end = System.currentTimeMillis() + 120000;
		while (shown < screens.length && System.currentTimeMillis() < end) {
			// The state before the tick is kept so that a loading ending during this tick can be
			// seen.
			byte state = GameManager.getLoadState();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Bitmap screen = draw(game, 480, 800);
			// loadingTicks counts ticks in state 2 across all loadings, so only the 40th such tick
			// is saved.
			if (GameManager.getLoadState() == 2 && ++loadingTicks == 40 && !loadingSaved) {
				write(screen, "1-loading");
				loadingSaved = true;
			}
			if (state != 0 && GameManager.getLoadState() == 0) {
				// Ten more frames, half a second, pass before the new screen is saved.
				for (int i = 0; i < 10; i++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
					screen = draw(game, 480, 800);
				}
				write(screen, screens[shown++]);
			}
			Thread.sleep(2);
		}
		System.out.println("screens saved in " + DIR.getAbsolutePath() + ": " + String.join(", ", DIR.list()));
		main.finish();
	}

	static Bitmap draw(View view, int w, int h) {
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}

	static void save(View view, int w, int h, String name) throws Exception {
		write(draw(view, w, h), name);
	}

	static void write(Bitmap bmp, String name) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(DIR, name + ".png"));
		// The quality argument is ignored for PNG, which is lossless.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
