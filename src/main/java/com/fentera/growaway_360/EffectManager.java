/*
 * Records battle effects: addEffect packs a unit, kind and position into a new Effect and appends
 * it to the effects list, which keeps them in the order they were added.
 */
package com.fentera.growaway_360;

import java.util.Vector;

/**
 * 特效管理:保存加入的每个特效。
 */
class EffectManager {

	/**特效:所属单元、种类与位置*/
	static class Effect {
		Unit unit;
		int kind;
		int x;
		int y;
	}

	Vector<Effect> effects = new Vector<Effect>();

	public void addEffect(Unit _unit, int _kind, int _x, int _y) {
		Effect effect = new Effect();
		effect.unit = _unit;
		effect.kind = _kind;
		effect.x = _x;
		effect.y = _y;
		effects.add(effect);
	}
}
