package com.socoGameEngine;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import cn.game189.sms.SMSListener;

/**
 * The game's activity. onCreate calls start(); the life-cycle hooks call Pause, Resume, Destory
 * and ConfigurationChanged (the music is paused or resumed when the hook returns false); keys go
 * to keyDown/keyUp first, then to the current module.
 */
public abstract class MainActivity extends Activity implements SMSListener {

	private static MainActivity activity;
	/** Set by the game when it was opened from outside. */
	public boolean waibu;

	public static MainActivity getActivity() {
		return activity;
	}

	/**
	 * Sets the screen size and zoom from the real display against the size the game is drawn
	 * for (width x height), and creates the game view with its loading module. type is not
	 * read here (the manifest fixes the orientation).
	 */
	public static void initGame(MainActivity act, Loading loading, int type, int width, int height) {
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		GameConfig.GameScreen_Width = dm.widthPixels;
		GameConfig.GameScreen_Height = dm.heightPixels;
		GameConfig.f_zoomy = dm.heightPixels / (float) height;
		GameConfig.f_zoom = Math.min(dm.widthPixels / (float) width, GameConfig.f_zoomy);
		new GameManager(act, loading);
	}

	public abstract void start();

	/** Called on every tick of the game loop. */
	public abstract void run();

	public abstract boolean Pause();

	public abstract boolean Resume();

	public abstract void Destory();

	public abstract void ConfigurationChanged(Configuration config);

	public abstract void receiveMessage(int flag);

	public abstract boolean keyDown(int keyCode, KeyEvent event);

	public abstract boolean keyUp(int keyCode, KeyEvent event);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!Pause())
			GameMedia.pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!Resume())
			GameMedia.resumeMusic();
	}

	@Override
	protected void onDestroy() {
		Destory();
		if (GameManager.getGameManager() != null)
			GameManager.getGameManager().stop();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyDown(keyCode, event) || GameManager.moduleKeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyUp(keyCode, event) || GameManager.moduleKeyUp(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}
}
