/*
 * Data for one dropped money item: position, target y, kind, size, value and count, plus a
 * deceleration countdown converted from seconds to frames at construction.
 */
package com.fentera.growaway_360;

import com.socoGameEngine.GameConfig;

class DropMoney {

	float x;
	float y;
	float aimy;
	int kind;
	int w;
	int h;
	int value;
	int num;

	// 减速时间
	float timelimit = 0.2f;
	int time = 0;

	public DropMoney(int _k, float _x, float _y, int _w, int _h, float _aimy,
			int _v,int _num) {
		kind = _k;
		x = _x;
		y = _y;
		w = _w;
		h = _h;
		value = _v;
		aimy = _aimy;
		// With a 50 ms sleep time, 0.2 * 1000 / 50 gives 4 frames; the int cast drops any
		// fraction.
		time = (int) (timelimit * 1000 / GameConfig.getSleepTime());

		num = _num;
	}

}
