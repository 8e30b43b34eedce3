/*
 * One enemy projectile with two modes. Type_Bullet1 and Type_Bullet2 draw frames from a bitmap
 * array and move straight down. Type_Bullet2 stops when b_atk is set, plays through to its last
 * frame, and then damages GameUnit once per second for three seconds. Any other type is drawn as a
 * pair of rounded rectangles that first grow to their size limits and only then fall. run advances
 * the state, paint draws it, and getRect gives the hit box for the two bitmap types.
 */
package com.fentera.growaway_360;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.socoGameEngine.GameConfig;
import com.socoGameEngine.GameLibrary;

public class DrawBullet {

	/**
	 * Only these two types use bitmaps; any other byte value selects the rounded-rectangle mode in
	 * paint and run.
	 */
	final static byte Type_Bullet1 = 0;
	final static byte Type_Bullet2 = 1;

	byte B_type;

	float f_x;
	float f_y;
	float f_speed;

	int B_frame;
	int i_widthlimit;
	int i_heightlimit;

	public int B_exist;

	// 特殊设置
	boolean b_atk = false;
	// 绘图工具
	RectF rectf = new RectF();
	Paint paint = new Paint();
	Matrix matrix = new Matrix();
	private int i_frametime;
	// 攻击力
	int i_damage;
	private int i_time;
	// bullet2特殊，射击完毕时间
	private int i_atktime = -1;

	// bullet3特殊:逐渐变大的尺寸、描点色和填充色;位图子弹的绘制锚点
	int i_width;
	int i_height;
	int i_fcolor;
	int i_bcolor;
	int i_anchor;

	/**
	 * Rectangle-mode constructor: damage is 0, and width and height stay at 0 from init so that
	 * run grows them to the given limits.
	 */
	public DrawBullet(byte _type, float _x, float _y, int _width, int _height,
			float _speed, int _fcolor, int _bcolor) {
		init(_type, _x, _y, _width, _height, _speed, 0);

		i_fcolor = _fcolor;
		i_bcolor = _bcolor;
	}

	/**
	 * Bitmap-mode constructor: width and height are set to full size at once, overriding the zeros
	 * from init, so no growth phase happens.
	 */
	public DrawBullet(byte _type, float _x, float _y, int _width, int _height,
			int _anchor, float _speed, int _damage) {
		init(_type, _x, _y, _width, _height, _speed, _damage);
		i_anchor = _anchor;
		i_width = _width;
		i_height = _height;
	}

	private void init(byte _type, float _x, float _y, int _width, int _height,
			float _speed, int _damage) {
		B_type = _type;
		f_x = _x;
		f_y = _y;

		// The current size starts at 0 and the arguments become limits; only the rectangle mode
		// grows toward them.
		i_width = 0;
		i_height = 0;
		i_widthlimit = _width;
		i_heightlimit = _height;
		f_speed = _speed;

		// 攻击力
		i_damage = _damage;
		B_exist = 1;
	}

	public void paint(Canvas canvas, Bitmap[] bitmap) {
		if (B_type != Type_Bullet1 && B_type != Type_Bullet2) {
			paint.setColor(i_fcolor);

			// The outer rectangle is centred on f_x and hangs down from f_y. The inner rectangle
			// is inset by a sixth of the width on each side and 2 pixels top and bottom, and it is
			// drawn only when the two colours differ.
			rectf.set(f_x - i_width / 2, f_y, f_x + i_width / 2, f_y + i_height);
			canvas.drawRoundRect(rectf, i_width / 2, i_width / 2, paint);

			if (i_bcolor != i_fcolor) {
				paint.setColor(i_bcolor);
				rectf.set(f_x - i_width / 3f, f_y + 2, f_x + i_width / 3f, f_y
						+ i_height - 2);
				canvas.drawRoundRect(rectf, i_width * 2 / 3, i_width * 2 / 3,
						paint);
			}

		} else {
			GameLibrary.DrawBitmap(canvas, bitmap[B_frame],
					f_x, f_y, matrix, i_anchor, paint);
		}
	}

	/**
	 * Bullet1's box is centred on (f_x, f_y), while Bullet2's box hangs down from f_y. Any other
	 * type returns an empty Rect.
	 */
	public Rect getRect() {
		Rect rect = new Rect();
		if (B_type == Type_Bullet1) {
			rect.set((int) (f_x - i_width / 2), (int) (f_y - i_height / 2),
					(int) (f_x + i_width / 2), (int) (f_y + i_height / 2));
		} else if (B_type == Type_Bullet2) {
			rect.set((int) (f_x - i_width / 2), (int) f_y,
					(int) (f_x + i_width / 2), (int) (f_y + i_height));
		}
		return rect;
	}

	public void run() {
		// 射击面bullet1与paint中保持一致
		if (B_type == Type_Bullet1 || B_type == Type_Bullet2) {
			// 时间增加
			if (i_frametime > 1) {
				if ((B_type != Type_Bullet2)
						|| (B_type == Type_Bullet2 && b_atk)) {
					B_frame++;
				}

				int B_framelimit = 2;
				if (B_type == Type_Bullet2) {
					B_framelimit = 5;
				}
				if (B_frame > B_framelimit - 1) {
					if (B_type == Type_Bullet2) {
						B_frame = B_framelimit - 1;
						// The seconds are computed as i_time steps times the sleep time; with 50
						// ms that is i_time 0, 20 and 40, giving seconds 0, 1 and 2, and each is a
						// new second, so ObjectHurt fires three times. At i_time 60 the value
						// reaches 3 and the bullet is removed. i_time only rises on frame steps,
						// so those are step counts, not run counts.
						if (i_time * GameConfig.getSleepTime() / 1000 >= 3) {
							B_exist = 0;
							i_time = 0;
						} else {
							// 进入攻击帧给角色减血
							if (i_time * GameConfig.getSleepTime() / 1000 != i_atktime) {
								GameUnit.instance.ObjectHurt(i_damage);
								i_atktime = i_time * GameConfig.getSleepTime()
										/ 1000;
							}
							i_time++;
						}
					} else {
						// Bullet1 loops its two frames.
						B_frame = 0;
					}
				}
				i_frametime = 0;
			} else {
				i_frametime++;
			}

			// 一直飞行;遇见角色花时间加载
			if (!b_atk) {
				f_y += f_speed;
			}
		} else {
			// Width grows by 10 and height by a third of its limit per call, each clamped. With a
			// height limit of 30 the height goes 10, 20, 30, and with a width limit of 25 the
			// width goes 10, 20, 25. Falling begins only when both sizes are at their limits.
			if (i_width < i_widthlimit) {
				i_width += 10;

				if (i_width >= i_widthlimit) {
					i_width = i_widthlimit;
				}
			}
			if (i_height < i_heightlimit) {
				i_height += i_heightlimit / 3;

				if (i_height >= i_heightlimit) {
					i_height = i_heightlimit;
				}
			}

			if (i_width == i_widthlimit && i_height == i_heightlimit) {
				f_y += f_speed;
			}
		}
	}
}
