/*
 * Scene object that logic drives once per tick. Each tick first runs deflogic for the bob and
 * hurt-scale effects, then a state machine for fading (7) and red hurt tint (10). Kind 0 follows
 * the shared total hp in GameUnit.instance for its frame and fades at zero. Kind 1 plays three
 * frames, then fades after eight seconds. Kind 2 spawns circling effects until its time limit.
 * initHurt starts the tint that logic fades.
 */
package com.fentera.growaway_360;

import android.graphics.Rect;

import com.socoGameEngine.GameConfig;
import com.socoGameEngine.GameLibrary;

public class ObjectUnit extends Unit {

	/**闪烁的效果*/
	public int defalpha;
	float f_defscale;
	EnemyUnit unit;
	/**颜色*/
	int red = 0;
	/**第几张图片*/
	int indextile = 0;
	

	byte B_defstate = 0;
	byte B_defhp = 0;
	byte B_deftype = 0;
	/*** 闪烁的方式 */
	byte B_defmovestate = 0;
	byte B_deftime = 0;
	/*** 被攻击 */
	byte B_defhurtstate = 0;
	byte B_effecttime = 0;
	byte B_ground=0;
	int i_existtimelimit=0;

	public ObjectUnit(byte Kind, float x, float y, int width,
			int height,int _ground) {
		super(null, Kind, x, y, width, height, 0);
		B_ground=(byte)_ground;
		init();
	}

	public ObjectUnit(ShootBase shootBase, int kind, float x, float y,
			int width, int height) {
		super(shootBase, kind, x, y, width, height, 0);
		init();
	}

	private void init() {

		setType(2);
		
		colorChange=new ColorChange();
		
		i_damage=0;
		if (getKind() == 0) {
			hp = 40;
			B_ground=1;
		}
		if(getKind()==2){
			i_existtimelimit=3;
		}

		hpmax = hp;
	}

	@Override
	public void initAtk(byte B_level, Unit _unit) {

	}

	/**
	 * For kind 0, the frame is 3 minus getPercent of total over max hp in quarters, clamped to
	 * 0..3 and forced to 3 at zero hp. Other kinds return the frame that logic advances.
	 */
	public int getFrame() {
		if (getKind() == 0) {
			B_frame = (byte) (3 - (byte) (int) GameLibrary.getPercent(GameUnit.instance.i_totalhp,
					4, GameUnit.instance.i_totalhpMax));

		
			B_frame = (byte) Math.max(B_frame, 0);
			B_frame = (byte) Math.min(3, B_frame);
			if (GameUnit.instance.i_totalhp == 0) {
				B_frame = 3;
			}
		}
		return B_frame;
	}

	@Override
	public void logic() {

		if(getKind()==0){
			if (GameUnit.instance.i_totalhp == 0) {
				setState((byte) 7);
			}
		}

		deflogic();
		switch (getState()) {
		// Starting from 255, alpha drops 30 per tick and passes zero on the ninth tick (255 −
		// 270), when the object is removed.
		case 7:

			alpha -= 30;
			if (alpha <= 0) {
				B_exist = 0;
			}
			break;
		// The tint is applied before the decrement, so from 255 the values 255, 205, 155, 105, 55
		// and 5 are shown. On that sixth tick red is clamped to 0 and the state returns to 0.
		case 10:
			colorChange.setRed(red);
			red = red - 50;
			if (red <= 0) {
				red = 0;
				setState((byte) 0);
			}

			break;
		default:
			break;
		}
		
		if(getKind()==2){
			// Ticks become seconds through the millisecond sleep time. For example, with a 40 ms
			// sleep, 100 ticks give 4 seconds, which is above the limit of 3.
			int time=i_time*GameConfig.getSleepTime()/1000;
			if(time>i_existtimelimit){
				B_exist=0;
		}
			else{
			i_time++;
			// Every 12 ticks, one effect 23 is placed 30–40 zoomed units away at 72 × (frame+1)
			// degrees, with up to 15 degrees of jitter. B_frame cycles from 0 to 4.
			if(i_time%12==0){
				int tempnum=5;
				int tempr=(int)((GameLibrary.getIntRandom(0, 10)+30)*GameConfig.f_zoom);
				int tempangle=360/tempnum*(B_frame+1)+GameLibrary.getIntRandom(-15, 15);
				int tempx=(int)(f_x+GameLibrary.cos(tempangle, tempr));
				int tempy=(int)(f_y+GameLibrary.sin(tempangle, tempr));
				GameUnit.instance.effectManager.addEffect(this, 23, tempx, tempy);
				
				B_frame++;
				if(B_frame>tempnum-1){
					B_frame=0;
				}
			}
			}
		}
		else if(getKind()==1){
			if(getState()!=7){
				if(B_frame<2){
					if(i_time>5){
						B_frame++;
						if(B_frame>2){
						B_frame=2;
						}
						i_time=0;
					}
					else{
						i_time++;
					}
				}
				if(B_frame==2){
					if(i_time*GameConfig.getSleepTime()/1000>=8){
						setState((byte) 7);
					}
					else{
						i_time++;
					}
				}
			}
		}
	}

	private void deflogic() {

		if (B_defstate == 0) {
			return;
		}
		if (B_defstate != 2) {

			// fixy moves by 1 every fourth call, rising to 5 and then falling back to 0.
			if (B_deftime > 2) {
				if (B_defmovestate == 0) {
					if (fixy > 5) {
						B_defmovestate = 1;
						fixy = 5;
					} else {
						fixy = fixy + 1f;
					}
				} else if (B_defmovestate == 1) {

					if (fixy <= 0) {
						B_defmovestate = 0;
						fixy = 0;
					} else {
						fixy = fixy - 1f;
					}

				}
				B_deftime = 0;
			} else {
				B_deftime++;
			}

		}
		// 缩放处理
		if (B_defhurtstate == 1) {
			if (B_effecttime > 0) {
				f_defscale = (float) (f_defscale + 0.2);
				defalpha = defalpha - 12;
				if (defalpha <= 0) {
					defalpha = 180;
					f_defscale = 0f;
					B_defhurtstate = 0;
					if (B_defstate == 2) {
						B_defstate = 0;
					}
				}
				B_effecttime = 0;
			} else {
				B_effecttime++;
			}

		}

	}

	@Override
	public void initDie(byte B_kind) {

	}

	@Override
	public float[] geteffectCoordinates() {

		return null;
	}

	@Override
	public void initHurt(Unit _unit) {
		unit = (EnemyUnit) _unit;
		setState((byte) 10);
		red = 255;

	}

	 
	public boolean contains(float x, float y) {
		Rect rect=this.getRect();
		if (x >= rect.left && x <= rect.right && y >= rect.top
				&& y <= rect.bottom) {
			return true;
		} else {
			return false;
		}
	}

}
