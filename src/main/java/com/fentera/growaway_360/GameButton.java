package com.fentera.growaway_360;

/**
 * A touch area placed at (x, y) by its anchor, as GameLibrary.DrawBitmap places a bitmap:
 * 0 top-left, 1 left-bottom, 4 centre, 6 bottom-centre, 7 left-middle, 8 right-middle.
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
		int left = x, top = y;
		switch (anchor) {
		case 1:
			top = y - h;
			break;
		case 4:
			left = x - w / 2;
			top = y - h / 2;
			break;
		case 6:
			left = x - w / 2;
			top = y - h;
			break;
		case 7:
			top = y - h / 2;
			break;
		case 8:
			left = x - w;
			top = y - h / 2;
			break;
		}
		return tx >= left && tx < left + w && ty >= top && ty < top + h;
	}
}
