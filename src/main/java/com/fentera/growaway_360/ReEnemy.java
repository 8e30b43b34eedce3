/*
 * Holds one pending enemy respawn, built in one of three forms: positioned with a time limit,
 * plain kind-and-row, or driven by a probability object.
 */
package com.fentera.growaway_360;

/**
 * 再生敌神确认
 */
class ReEnemy {
	/**再生的敌神代号*/
	byte kind;
	/**再生的敌神所在行*/
	byte list;
	/**再生的敌神y坐标*/
	int y;
	/**概率对象*/
	GambleRefresh gambleRefresh;
	/**再生的敌神时间*/
	int i_time = 0;
	/**再生的敌神时间限制*/
	int i_timelimit = 1000;
	/**再生的敌神类型*/
	byte refreshkind = 0;

	/**带定位与时间限制的敌神再生*/
	public ReEnemy(byte _kind, byte _location, int tempy, int _timelimit) {
		// Only this constructor sets refreshkind to 1; the other two leave it at 0.
		refreshkind = 1;
		kind = _kind;
		list = _location;
		y = tempy;
		i_timelimit = _timelimit;
	}

	/**一般敌神再生*/
	public ReEnemy(byte _kind, byte _list) {
		kind = _kind;
		list = _list;
	}

	/**概率再生*/
	public ReEnemy(GambleRefresh _gambleRefresh) {
		// Here kind and list stay 0.
		gambleRefresh = _gambleRefresh;
	}
}
