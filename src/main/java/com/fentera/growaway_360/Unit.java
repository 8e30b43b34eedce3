/*
 * Abstract base for battle units: its constructors pass position and size to ObjectEvent, mark the
 * unit present with B_exist 1 and keep its kind, owning ShootBase and type, while subclasses
 * supply frames, effect coordinates, attack, death, hurt and per-tick logic.
 */
package com.fentera.growaway_360;

import android.graphics.Rect;

/**
 * 战斗单元:子弹、敌神与场上物件的共同基类。
 * 坐标 f_x, f_y 为单元底部中点(f_y 亦为排序关键字),fixy 为上下浮动的偏移。
 */
public abstract class Unit extends ObjectEvent {

	/**种类*/
	private int i_kind;
	/**类型*/
	private int i_type;
	/**所属的射击*/
	ShootBase shootBase;

	int hp;
	int hpmax;
	/**攻击力*/
	int i_damage;
	/**浮动偏移*/
	float fixy = 0;

	public Unit(int _kind, float _x, float _y, int _width, int _height) {
		super(_x, _y, _width, _height);
		i_kind = _kind;
		B_exist = 1;
	}

	public Unit(ShootBase _shootBase, int _kind, float _x, float _y,
			int _width, int _height, int _type) {
		this(_kind, _x, _y, _width, _height);
		shootBase = _shootBase;
		i_type = _type;
	}

	public int getKind() {
		return i_kind;
	}

	public void setType(int _type) {
		i_type = _type;
	}

	/**以底部中点为锚点的范围*/
	public Rect getRect() {
		// For f_x 100, f_y 200, width 30 and height 40 this gives left 85, top 160, right 115,
		// bottom 200; an odd width loses a pixel to integer halving.
		return new Rect((int) (f_x - i_width / 2), (int) (f_y - i_height),
				(int) (f_x + i_width / 2), (int) f_y);
	}

	public abstract int getFrame();

	/**特效的坐标*/
	public abstract float[] geteffectCoordinates();

	public abstract void initAtk(byte stateID, Unit attackUnit);

	public abstract void initDie(byte actionID);

	public abstract void initHurt(Unit attackUnit);

	public abstract void logic();
}
