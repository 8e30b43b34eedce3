/*
 * Base game object holding position, size, scale, rotation, alpha, speed, timers and a guarded
 * state byte. The constructors record the start position and seed the sort key from y.
 */
package com.fentera.growaway_360;

/**
 * 逻辑单元
 */
class ObjectEvent implements Cloneable{

	float initx, inity;
	float f_x, f_y, f_z, f_r;
	/**排序关键字*/
	float f_sortkeyword;
	/**缩放*/
	float f_scalex = 1.0f;
	float f_scaley = 1.0f;
	/**宽度*/
	int i_width = 0;
	/**高度*/
	int i_height = 0;

	
	int i_time = 0;
	/**现有存在时间*/
	public int existtime;

	/**角度*/
	float f_angle = 0;
	/**旋转角度*/
	float f_rotateangle = 0;
	int alpha = 255;

	/**飞行的速度*/
	float f_speed = 0;

	private byte B_state = 0;


	/*** 方向 */
	public byte B_dir;
	byte B_exist = 0;

	public int i_color;

	/**更改颜色*/
	public ColorChange colorChange;

	int B_frame = 0;
	
	public ObjectEvent() {

	}
	
	
	public ObjectEvent(float _x, float _y) {
		init(_x, _y);
	}
	
	



	public ObjectEvent(float _x, float _y, int w, int h) {
		i_width = w;
		i_height = h;
		init(_x, _y);
	}

	private void init(float _x, float _y) {

		f_x = _x;
		f_y = _y;

		initx = f_x;
		inity = f_y;

		f_z = 0;

		f_sortkeyword = f_y;

	}

	/**
	 * Makes a shallow copy via Object.clone, so the copy shares the same colorChange object;
	 * returns null if cloning fails.
	 */
	@Override
	public Object clone() {
		ObjectEvent obj=null;
		  try{
	            obj=(ObjectEvent)super.clone();    
	        }catch(CloneNotSupportedException e)   {   
	            
	        }
	        return obj; 
	}

	public byte getState() {
		return B_state;
	}

	/**
	 * State 23 is final: once it is reached, later calls only print the requested value and leave
	 * the state unchanged.
	 */
	public void setState(byte _state) {
		if(B_state== 23){
			System.out.println("clpqy:Unit.EnemyDie:"+_state);
		}
		else{
		B_state = _state;
		}
	}
}
