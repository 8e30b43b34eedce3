/*
 * Record of one money drop: the constructor sets kind, position, speed and frame limit and marks
 * it existing.
 */
package com.fentera.growaway_360;

public class MoneyDrop {
    int x,y;
    byte B_kind;
    float f_speed;
    int i_time=0;
    byte B_frame=0,B_framelimit=0;
    boolean b_exist=false;
    public MoneyDrop(int _kind,int _x,int _y,float _speed,int _framelimit)
    {
        B_kind=(byte)_kind;
        x=_x;
        y=_y;
        f_speed=_speed;
        B_framelimit=(byte)_framelimit;
        b_exist=true;
    }
}
