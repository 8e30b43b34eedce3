/*
 * Plain data holder for one star: position, a scale starting at 1 and a byte state starting at 0.
 */
package com.fentera.growaway_360;

class BigStar {
	int x;
	int y;
	float scale;
	byte B_State;

	public BigStar() {
		scale = 1f;
		B_State = 0;
	}
}
