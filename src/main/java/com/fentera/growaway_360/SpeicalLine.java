/*
 * One effect object with two modes, advanced by run once per tick and drawn by paint: a line along
 * i_angle that, after i_appeartime ticks, slides toward the aim point and shrinks into it, or a
 * ring that grows from the aim point and fades. Either mode ends by setting B_exist to 0.
 */
package com.fentera.growaway_360;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 聚气线:沿角度 i_angle 的一段线,等 appeartime 次后出现,向瞄准点收拢,到达后消失。
 * initBig 为释放:从瞄准点扩散的光圈,渐隐后消失。
 */
public class SpeicalLine {

	byte B_exist = 0;
	boolean b_big = false;

	float f_aimx, f_aimy;
	/**线近端与瞄准点的距离,释放时为光圈半径*/
	float f_r;
	int i_angle;
	float f_length;
	int i_width;
	int i_color;
	int i_speed;
	int i_appeartime;
	int i_alpha;

	Paint paint = new Paint();

	public void init(float _aimx, float _aimy, int _r, int _angle,
			int _length, int _width, int _color, int _speed, int _appeartime) {
		f_aimx = _aimx;
		f_aimy = _aimy;
		f_r = _r;
		i_angle = _angle;
		f_length = _length;
		i_width = _width;
		i_color = _color;
		i_speed = _speed;
		i_appeartime = _appeartime;
		i_alpha = 255;
		b_big = false;
		B_exist = 1;
	}

	/**释放:以上次的瞄准点、宽度与颜色*/
	public void initBig() {
		f_r = 0;
		i_alpha = 255;
		i_appeartime = 0;
		b_big = true;
		B_exist = 1;
	}

	public void run() {
		if (B_exist == 0) {
			return;
		}
		if (i_appeartime > 0) {
			i_appeartime--;
			return;
		}
		if (b_big) {
			f_r += i_speed * 2;
			// The ring grows by twice i_speed and loses 25 alpha per tick, so from 255 it reaches
			// 5 after ten ticks and vanishes on the eleventh.
			i_alpha -= 25;
			if (i_alpha <= 0) {
				i_alpha = 0;
				B_exist = 0;
			}
		} else {
			f_r -= i_speed;
			// The overshoot comes off the length: f_r 2 with speed 4 gives f_r -2, so the length
			// drops by 2 and f_r rests at 0; each later tick cuts the length by i_speed.
			if (f_r <= 0) {
				// 近端已到瞄准点,线逐渐缩进
				f_length += f_r;
				f_r = 0;
				if (f_length <= 0) {
					f_length = 0;
					B_exist = 0;
				}
			}
		}
	}

	public void paint(Canvas canvas) {
		if (B_exist == 0 || i_appeartime > 0) {
			return;
		}
		paint.setColor(i_color);
		// Alpha is set after the colour because setColor replaces the alpha as well.
		paint.setAlpha(i_alpha);
		paint.setStrokeWidth(i_width);
		if (b_big) {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(f_aimx, f_aimy, f_r, paint);
		} else {
			paint.setStyle(Paint.Style.FILL);
			double rad = Math.toRadians(i_angle);
			float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
			canvas.drawLine(f_aimx + cos * f_r, f_aimy + sin * f_r, f_aimx
					+ cos * (f_r + f_length), f_aimy + sin * (f_r + f_length),
					paint);
		}
	}
}
