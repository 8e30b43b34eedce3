/*
 * Shows the logo centred on a white screen and counts game-loop ticks; on the tick where that
 * count times GameConfig.getSleepTime() equals 2000, it asks GameManager to change to the module
 * given at construction.
 */
package com.socoGameEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

/** Shows the logo for two seconds, then changes to the next module. */
public class GameLogo extends Module {

	private final Module next;
	private Bitmap logo;
	private int time;

	public GameLogo(Module _next) {
		next = _next;
	}

	@Override
	public boolean initialize() {
		logo = GameImage.getImage("logo");
		return false;
	}

	@Override
	public void paint(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		// Anchor 4 centres the logo on the middle of the screen.
		GameLibrary.DrawBitmap(canvas, logo, GameConfig.GameScreen_Width / 2, GameConfig.GameScreen_Height / 2,
				null, 4, null);
	}

	@Override
	public void run() {
		time++;
		if (time * GameConfig.getSleepTime() == 2000)
			GameManager.ChangeModule(next);
	}

	@Override
	public void Release() {
		GameImage.delImage(logo);
	}

	@Override
	public void initwordpic() {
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
	}
}
