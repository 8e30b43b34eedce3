package com.fentera.growaway_360;

import android.graphics.Canvas;

import com.socoGameEngine.GameLibrary;
import com.socoGameEngine.GameMedia;

public class DrawColletGas {
	/**
	 * Of these states, run itself only sets ready, releasing and releaseover; over and release
	 * arrive through setCollectstate.
	 */
	final static byte B_collecting = 0;
	final static byte B_collectover = 1;
	final static byte B_collectready = 2;
	final static byte B_collectrelease = 3;
	final static byte B_collectreleasing = 4;
	final static byte B_collectreleaseover = 5;
	SpeicalLine[] speicalLines = new SpeicalLine[10];
	float i_aimx = GameSetting.GameScreenWidth>>1;
	float i_aimy = GameSetting.GameScreenHeight>>1;
	byte B_collectstate = DrawColletGas.B_collecting;
	int i_width = 8;
	int i_color = 0xffffffff;
	byte B_exist;
	
	public DrawColletGas(){
		for (int i = 0; i < speicalLines.length; i++) {
			speicalLines[i] = new SpeicalLine();
		}
	}
	
	public void init(float _aimx, float _aimy, int _width, int _color){
		i_aimx = _aimx;
		i_aimy = _aimy;
		i_width = _width;
		i_color = _color;
		B_collectstate = B_collecting;
		
		for (int i = 0; i < speicalLines.length; i++) {
			speicalLines[i].B_exist = 0;
		}
		B_exist = 1;
	}
	
	public void paint(Canvas canvas){
		if (B_exist != 0) {
			for (int i = 0; i < speicalLines.length; i++) {
				speicalLines[i].paint(canvas);
			}
		}
	}
	
	public void run(){
		if (B_exist != 0) {
			for (int i = 0; i < speicalLines.length; i++) {
				if (speicalLines[i].B_exist == 0 && B_collectstate == DrawColletGas.B_collecting) {
					int tempmul = speicalLines.length;
					
					// i要乘震荡角度
					int i_angle = (i%tempmul+(tempmul%2 == 0?0:1))*(360/tempmul) + GameLibrary.getIntRandom(-(360/tempmul)/2, (360/tempmul)/2); 
					int appeartime = GameLibrary.getIntRandom(0, 10);
					int i_speed = GameLibrary.getIntRandom(10, 15);
					int i_length = GameLibrary.getIntRandom(20, 80);
					int i_r = GameLibrary.getIntRandom(20, 80);
					
					GameMedia.playSound(R.raw.hyper, 0);
					speicalLines[i].init(i_aimx, i_aimy, i_r, i_angle, i_length, i_width, i_color, i_speed, appeartime);
				}else if(i == 0 && speicalLines[i].B_exist == 0 && B_collectstate == B_collectrelease){
					speicalLines[i].initBig();
					B_collectstate = B_collectreleasing;
					break;
				}else{
					if (speicalLines[i].B_exist != 0) {
						speicalLines[i].run();
					}
				}
			}
			
			// 组合带动画准备
			if (B_collectstate == B_collectover) {
				for (int i = 0; i < speicalLines.length; i++) {
					if (speicalLines[i].B_exist != 0) {
						break;
					}
					// This is reached only if the loop never broke, meaning every line is dead.
					if(i == speicalLines.length-1){
						B_collectstate = B_collectready;
					}
				}
			}
			
			// 组合带动画准备·释放
			if (B_collectstate == B_collectreleasing) {
				if (speicalLines[0].B_exist == 0) {
					B_collectstate = B_collectreleaseover;
					B_exist = 0;
				}
			}
		}
	}
	
	public void over(){
		
	}

	public byte getCollectstate() {
		return B_collectstate;
	}

	public void setCollectstate(int b_collectstate) {
		B_collectstate = (byte) b_collectstate;
	}
	
	
}
