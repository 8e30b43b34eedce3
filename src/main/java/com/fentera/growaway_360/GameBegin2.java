/*
 * Title screen driven by the engine's Module calls: initialize loads the background and the
 * current language's tap prompt and asks for music, run counts ticks and starts the music once,
 * paint stretches the background over the screen and blinks the prompt from the tick count, and a
 * released touch opens GameGemShopMent through GameManager.forbidModule. Release drops both
 * pictures from GameImage's cache.
 */
package com.fentera.growaway_360;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.socoGameEngine.GameImage;
import com.socoGameEngine.GameLibrary;
import com.socoGameEngine.GameManager;
import com.socoGameEngine.GameMedia;
import com.socoGameEngine.Module;

/** The title screen. */
public class GameBegin2 extends Module {
	/** Title music: 0 none, 1 wanted (started by the next tick or by Main.Resume), 2 playing. */
	public static int i_musicstate = 0;
	/** The title goes on to the map at once (the map is not in this project). */
	public static boolean gotoGamemap2 = false;
	Bitmap bgbitmap, touchbitmap;
	int i_time;

	@Override
	public boolean initialize() {
		bgbitmap = GameImage.getImage("title");
		initwordpic();
		// Only requests the music; run starts it on the next tick.
		i_musicstate = 1;
		return false;
	}

	@Override
	public void initwordpic() {
		touchbitmap = GameImage.getImage("language/" + GameSetting.Language + "/touch");
	}

	@Override
	public void paint(Canvas canvas) {
		canvas.drawBitmap(bgbitmap, null, new Rect(0, 0, GameSetting.GameScreenWidth, GameSetting.GameScreenHeight), null);
		// The prompt shows for 14 of every 20 ticks and hides for 6, so at i_time 15 it is hidden
		// and at i_time 20 it shows again.
		if (i_time % 20 < 14)
			GameLibrary.DrawBitmap(canvas, touchbitmap, GameSetting.GameScreenWidth / 2,
					GameSetting.GameScreenHeight * 3 / 4, null, 4, null);
	}

	@Override
	public void run() {
		i_time++;
		// Moving to state 2 right after starting keeps later ticks from starting the music again.
		if (i_musicstate == 1) {
			GameMedia.playMusic2(R.raw.gamebegin, true, true);
			i_musicstate = 2;
		}
	}

	@Override
	public void Release() {
		GameImage.delImage(bgbitmap);
		GameImage.delImage(touchbitmap);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			GameManager.forbidModule(new GameGemShopMent());
	}
}
