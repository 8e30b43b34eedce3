/*
 * Unit subclass in which every override does nothing: the frame is always 0, effect coordinates
 * are null, and the attack, death, hurt and logic hooks are empty.
 */
package com.fentera.growaway_360;

public class BulletObject extends Unit{

	public BulletObject(int iIndex, float iX, float iY, int iWidth,
			int iHeight) {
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
