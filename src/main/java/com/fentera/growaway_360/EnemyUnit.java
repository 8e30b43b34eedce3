package com.fentera.growaway_360;

/**
 * 敌神单元:帧总为 0,动作处理为空,没有特效坐标。
 */
public class EnemyUnit extends Unit {

	public EnemyUnit(int iIndex, float iX, float iY, int iWidth, int iHeight) {
		super(iIndex, iX, iY, iWidth, iHeight);
	}

	@Override
	public int getFrame() {
		return 0;
	}

	@Override
	public float[] geteffectCoordinates() {
		return null;
	}

	@Override
	public void initAtk(byte stateID, Unit attackUnit) {

	}

	@Override
	public void initDie(byte actionID) {

	}

	@Override
	public void initHurt(Unit attackUnit) {

	}

	@Override
	public void logic() {

	}
}
