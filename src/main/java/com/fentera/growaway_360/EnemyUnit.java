/*
 * Enemy unit that adds nothing of its own, passing its index, position and size straight to
 * BulletObject.
 */
package com.fentera.growaway_360;

/**
 * 敌神单元:与 BulletObject 同形(帧总为 0,动作处理为空,没有特效坐标)。
 */
public class EnemyUnit extends BulletObject {

	public EnemyUnit(int iIndex, float iX, float iY, int iWidth, int iHeight) {
		super(iIndex, iX, iY, iWidth, iHeight);
	}
}
