package com.fentera.growaway_360;

import com.socoGameEngine.GameLibrary;

/**
 * A touch area placed at (x, y) by its anchor, as GameLibrary.DrawBitmap places a bitmap.
 */
public class GameButton {
	/** what the button stands for (the shop's pack kind) */
	int i_index;
	int x, y, w, h;
	int anchor;
	/** offset the shop bobs a selected item by */
	int i_r;

	public GameButton(int index, int _x, int _y, int _w, int _h, int _anchor) {
		i_index = index;
		x = _x;
		y = _y;
		w = _w;
		h = _h;
		anchor = _anchor;
	}

	public boolean getTouch(int tx, int ty) {
		float left = GameLibrary.left(x, w, anchor), top = GameLibrary.top(y, h, anchor);
		return tx >= left && tx < left + w && ty >= top && ty < top + h;
	}
}
