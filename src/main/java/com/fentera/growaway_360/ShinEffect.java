package com.fentera.growaway_360;

/**
 * 闪光效果
 */
class ShinEffect {
	/** 是否存在标志 */
	byte B_exist = 0;
	/** 效果位置x、y及半径、角度 */
	int x, y, r, angle;
	/** 效果块大小 */
	int w, h;
	/** 效果块颜色 */
	int i_color;
}
