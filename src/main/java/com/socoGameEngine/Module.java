package com.socoGameEngine;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * One screen of the game. GameManager calls initialize once (off the UI thread when it comes
 * through a loading), then run and paint every tick, and Release when the module is left.
 */
public abstract class Module {

	/** Loads what the module needs; the return value is not used by the engine. */
	public abstract boolean initialize();

	public abstract void Release();

	/** Loads the pictures that carry words of the current language. */
	public abstract void initwordpic();

	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

	public abstract boolean onKeyUp(int keyCode, KeyEvent event);

	public abstract void onTouchEvent(MotionEvent event);

	public abstract void paint(Canvas canvas);

	public abstract void run();
}
