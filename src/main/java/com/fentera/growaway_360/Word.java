package com.fentera.growaway_360;

/** One letter of the loading text: it jumps up from inity and falls back (state 1), then rests (2). */
class Word {
	int x, y, inity;
	int state = 0;
	int initspeed = -12;
	int speed = initspeed;
}
