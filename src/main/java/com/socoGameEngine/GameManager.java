package com.socoGameEngine;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * The game's one view and its loop. The loop ticks every GameConfig.getSleepTime() ms on the
 * main looper: it runs the top module (or the loading module while one loads) and the activity,
 * then repaints. Modules lie in a stack: forbidModule covers the top one, ChangeModule(null)
 * uncovers it again, ChangeModule(m) replaces the top one through the loading module.
 */
public class GameManager extends View {

	private static GameManager manager;
	private static Loading loading;
	/** The modules shown, the current one last. */
	private static final ArrayList<Module> modules = new ArrayList<Module>();
	/** The module being loaded, and whether its initialize has returned. */
	private static Module next;
	private static boolean nextReady;
	private static boolean loadingOn;
	private static boolean anti;

	private final MainActivity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		public void run() {
			tick();
		}
	};

	GameManager(MainActivity act, Loading _loading) {
		super(act);
		activity = act;
		manager = this;
		loading = _loading;
		modules.clear();
		next = null;
		loadingOn = false;
		handler.postDelayed(tick, GameConfig.getSleepTime());
	}

	public static GameManager getGameManager() {
		return manager;
	}

	/** Paints bitmaps smoothed (filtered) when true. */
	public static void setAnti(boolean b) {
		anti = b;
	}

	/** 0 when no module is loading, else the loading module's state (1 to 4). */
	public static byte getLoadState() {
		return loadingOn ? loading.getLoadingState() : 0;
	}

	/**
	 * With a module: shows the loading module while m.initialize() runs off the UI thread, then
	 * makes m current in place of the old top module, which is released. With null: releases
	 * the top module and returns to the one it covered.
	 */
	public static void ChangeModule(final Module m) {
		if (m == null) {
			if (modules.size() > 1)
				modules.remove(modules.size() - 1).Release();
			return;
		}
		next = m;
		nextReady = false;
		Loading.Time = 0;
		loading.reset();
		loading.initialize();
		loadingOn = true;
		final Handler handler = manager.handler;
		new Thread() {
			public void run() {
				m.initialize();
				handler.post(new Runnable() {
					public void run() {
						if (next == m) {
							nextReady = true;
							Loading.Time = 100;
						}
					}
				});
			}
		}.start();
	}

	/** Covers the current module with m, without loading. */
	public static void forbidModule(Module m) {
		m.initialize();
		modules.add(m);
	}

	private static Module top() {
		return modules.isEmpty() || loadingOn ? null : modules.get(modules.size() - 1);
	}

	void tick() {
		if (manager != this)
			return;
		handler.postDelayed(tick, GameConfig.getSleepTime());
		if (loadingOn) {
			loading.run();
			byte state = loading.getLoadingState();
			if (state >= 3 && nextReady) {
				Module old = modules.isEmpty() ? null : modules.remove(modules.size() - 1);
				modules.add(next);
				next = null;
				nextReady = false;
				if (old != null)
					old.Release();
			}
			if (state >= 4) {
				loadingOn = false;
				loading.release();
			}
		} else if (top() != null) {
			top().run();
		}
		activity.run();
		invalidate();
	}

	void stop() {
		handler.removeCallbacks(tick);
		if (manager == this)
			manager = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(anti ? GameLibrary.pDrawFilter : null);
		for (int i = 0; i < modules.size(); i++)
			modules.get(i).paint(canvas);
		if (loadingOn)
			loading.paint(canvas);
		if (GameConfig.b_showMemory) {
			Runtime rt = Runtime.getRuntime();
			Paint paint = new Paint();
			paint.setColor(Color.RED);
			paint.setTextSize(20);
			canvas.drawText((rt.totalMemory() - rt.freeMemory()) / 1024 + " KB", 10, 20, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (top() != null)
			top().onTouchEvent(event);
		return true;
	}

	static boolean moduleKeyDown(int keyCode, KeyEvent event) {
		return top() != null && top().onKeyDown(keyCode, event);
	}

	static boolean moduleKeyUp(int keyCode, KeyEvent event) {
		return top() != null && top().onKeyUp(keyCode, event);
	}
}
