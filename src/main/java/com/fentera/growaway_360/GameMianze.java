/*
 * Disclaimer screen: initialize fits a white TextBox inside the screen less a margin on every side
 * and fills it with the current language's disclaimer, paint draws it over a blue vertical
 * gradient, and a released touch stores that the disclaimer was seen before changing to a GameLogo
 * module given a new GameBegin2.
 */
package com.fentera.growaway_360;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.socoGameEngine.GameConfig;
import com.socoGameEngine.GameLogo;
import com.socoGameEngine.GameManager;
import com.socoGameEngine.Module;
import com.socoGameEngine.TextBox;

/** The disclaimer; a tap clears GameData2.tishi and goes on to the logo and the title. */
public class GameMianze extends Module {
	TextBox textBox = new TextBox();
	/**
	 * Computed when the module is built, so GameConfig.f_zoom must already be set; at zoom 1 the
	 * margin is 30 and a 480 by 800 screen gives a 420 by 740 box.
	 */
	int margin = (int) (30 * GameConfig.f_zoom);

	@Override
	public boolean initialize() {
		textBox.setBoxSize(GameSetting.GameScreenWidth - 2 * margin, GameSetting.GameScreenHeight - 2 * margin);
		textBox.setDefaultColor(Color.WHITE);
		textBox.setTextSize((int) (26 * GameConfig.f_zoom));
		textBox.setString(GameWord.mianze[GameWord.useLanguage]);
		return false;
	}

	@Override
	public void paint(Canvas canvas) {
		Library2.paintjianbian(canvas, Color.rgb(15, 20, 79), Color.rgb(50, 90, 154));
		textBox.paintText(canvas, margin, margin);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Cleared before saving, so the stored tishi is false.
			GameData2.tishi = false;
			new GameData2().saveGame();
			GameManager.ChangeModule(new GameLogo(new GameBegin2()));
		}
	}

	@Override
	public void run() {
	}

	@Override
	public void initwordpic() {
	}

	@Override
	public void Release() {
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
