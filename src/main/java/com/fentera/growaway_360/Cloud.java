/*
 * Drifting background cloud that moves left by its own speed on every logic call and is re-spawned
 * at the right edge by reset.
 */
package com.fentera.growaway_360;

import com.socoGameEngine.GameConfig;
import com.socoGameEngine.GameLibrary;

class Cloud {
	float f_x;
	float f_y;
	float f_speed;
	int i_alpha;
	byte B_kind;

	int i_width;
	int i_height;

	public Cloud(int _kind, int _x, int _y, int _width, int _height) {
		B_kind = (byte) _kind;
		i_width = _width;
		i_height = _height;
		f_x = _x;
		f_y = _y;
		f_speed = GameLibrary.getFloatRandom(0.1f, 0.2f);
	}

	/**
	 * Re-entry at the right screen edge, at a random height in the top half, with a new speed and
	 * an alpha of 224 minus getIntRandom(30, 50).
	 */
	public void reset(int _width) {
		i_width = _width;
		f_y = GameLibrary.getIntRandom(0, GameConfig.GameScreen_Height / 2);
		f_x = GameConfig.GameScreen_Width;
		i_alpha = 224 - GameLibrary.getIntRandom(30, 50);

		f_speed = GameLibrary.getFloatRandom(0.1f, 0.3f);
	}

	public void logic() {
		f_x -= f_speed;
	}
}
