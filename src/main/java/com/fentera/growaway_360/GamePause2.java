/*
 * Pause overlay: the constructor takes the pause kind, initialize publishes it in the shared
 * B_Pausestate and loads the language's pause picture, paint darkens whatever lies under it and
 * centres the picture, and a released touch clears B_Pausestate, plays a click and calls
 * GameManager.ChangeModule with null. Release drops the picture from GameImage's cache.
 */
package com.fentera.growaway_360;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.socoGameEngine.GameImage;
import com.socoGameEngine.GameLibrary;
import com.socoGameEngine.GameManager;
import com.socoGameEngine.GameMedia;
import com.socoGameEngine.Module;

/** Covers the running module while the game is paused; a tap resumes it. */
public class GamePause2 extends Module {
	/** The pause that leaving the game (Main.Pause) shows. */
	public static final byte B_MobilePause = 1;
	/** 0 when not paused, else the kind of pause shown. */
	public static byte B_Pausestate = 0;
	byte B_type;
	Bitmap pausebitmap;

	public GamePause2(byte type) {
		B_type = type;
	}

	@Override
	public boolean initialize() {
		// B_Pausestate carries the kind only from initialize on, not from construction.
		B_Pausestate = B_type;
		initwordpic();
		return false;
	}

	@Override
	public void initwordpic() {
		pausebitmap = GameImage.getImage("language/" + GameSetting.Language + "/pause");
	}

	@Override
	public void paint(Canvas canvas) {
		// Black at alpha 160 of 255 dims the screen by about 63 percent while leaving it visible.
		canvas.drawARGB(160, 0, 0, 0);
		GameLibrary.DrawBitmap(canvas, pausebitmap, GameSetting.GameScreenWidth / 2, GameSetting.GameScreenHeight / 2,
				null, 4, null);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			B_Pausestate = 0;
			GameMedia.playSound(R.raw.click, 0);
			GameManager.ChangeModule(null);
		}
	}

	@Override
	public void run() {
	}

	@Override
	public void Release() {
		GameImage.delImage(pausebitmap);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
