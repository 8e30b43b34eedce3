/*
 * Shared battle state: the GameUnit built last becomes the static instance, holding the total hit
 * points, their starting maximum and an EffectManager.
 */
package com.fentera.growaway_360;

/**
 * 战斗中共用的状态:角色的总血量与特效。
 */
public class GameUnit {

	public static GameUnit instance;

	/**角色总血量*/
	int i_totalhp;
	int i_totalhpMax;

	EffectManager effectManager = new EffectManager();

	public GameUnit(int _totalhp) {
		i_totalhp = _totalhp;
		i_totalhpMax = _totalhp;
		instance = this;
	}

	/**角色受伤减血*/
	public void ObjectHurt(int _damage) {
		// Only the bottom is clamped: 30 hit points taking 50 damage leave 0.
		i_totalhp = Math.max(0, i_totalhp - _damage);
	}
}
