/*
 * Steps a loading screen through stages kept in B_state, which run advances each tick and paint
 * reads each frame. Stage 1 grows a gradient-filled circle from the center. Stage 2 shows a tip
 * picture, a wave of bouncing letter bitmaps and a progress bar. Stage 3 paints the gradient
 * outside a growing circle, and in stage 4 nothing is drawn and the bitmaps are freed. paint loads
 * each missing bitmap lazily and returns after each load, so stage 2 fills in over several frames.
 * initialize must run first to set stage 1 and size the letter array.
 */
package com.fentera.growaway_360;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Region;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.socoGameEngine.GameConfig;
import com.socoGameEngine.GameImage;
import com.socoGameEngine.GameLibrary;
import com.socoGameEngine.GameMedia;
import com.socoGameEngine.Loading;

public class LoadingMoudule extends Loading{	
	Bitmap[] loadingbitmap,loadingSlotbitmap;
	Bitmap loadingbg,loadingbg2;
	private int waittime;
	int i_x = GameSetting.GameScreenWidth/2;
	int i_y = GameSetting.GameScreenHeight/2;
	private float iTime;
    Word[] word;
    String wordString;
    int i_speed;
    int index;
    int moveangle;
    int angle=0;
    int icoke=0;
    int tip=0;
    /**
     * Static, so the tip order set by Library2.RandomArray in Main and the position in tipindex2
     * persist from one load to the next.
     */
    public static int[] tipindex = {0,1,2,3,4,5,6,7};
    public static int tipindex2=0;
	/**
	 * Advances tipindex2, wrapping to 0 after the last entry (with eight entries, 7 becomes 0),
	 * and loads that tip's picture.
	 */
	public void initwordpic() {
		if(tipindex2>=tipindex.length-1)
		{
			tipindex2=0;
		}
		else
		{
			tipindex2++;
		}
		tip=tipindex[tipindex2];
		loadingbg = GameImage.getImage("loading/" + tip);
	
	}
	int r = 0;
	@Override
	public boolean initialize() {		
		peffect = new CornerPathEffect(50);
		B_state = 1;
		wordString = GameWord.loading[GameWord.useLanguage];
		word = new Word[wordString.length()];
		return false;
	}
	@Override
	public void paint(Canvas canvas) {
		if(B_state!=4)
		{
			if(B_state==2){
				LinearGradient linearGradient = new LinearGradient(
	  					0,
	  					0,
	  					GameSetting.GameScreenWidth,
	  					GameSetting.GameScreenHeight,
						-16340245,
						-4069901, Shader.TileMode.CLAMP);
				Paint paint = new Paint();
				paint.setShader(linearGradient);
				canvas.drawPaint(paint);
				if(word != null){
					// A missing tip picture clears the image cache and loads the next tip instead
					// of drawing this frame.
					if(loadingbg==null){
						GameImage.RemoveAllImage();
						initwordpic();
						return;
					}
					canvas.drawBitmap(loadingbg, GameSetting.GameScreenWidth/2-loadingbg.getWidth()/2, 
						GameSetting.GameScreenHeight-loadingbg.getHeight(), null);
					if(loadingbg2==null){
						loadingbg2 = GameImage.getImage("language/" + GameSetting.Language + "/loading/" + tip);
						return;
					}
					canvas.drawBitmap(loadingbg2, GameSetting.GameScreenWidth/2-loadingbg2.getWidth()/2, 
							GameSetting.GameScreenHeight-182*GameConfig.f_zoomy, null);
					
					
					if(loadingbitmap == null){
						loadingbitmap = GameImage.getAutoSizecutBitmap("language/" + GameSetting.Language + "/loading", wordString.length(), 1, (byte) 0);
						int d = 0;
						i_x = GameSetting.GameScreenWidth / 2;
						i_y = GameSetting.GameScreenHeight-loadingbitmap[0].getHeight();
						for(int i=0; i<this.word.length; i++){
							this.word[i] = new Word();
							// Letters sit one bitmap width apart around i_x: with 7 letters 40 px
							// wide and i_x 240, letter 0 is at 240-3*40=120 and letter 6 at 360.
							this.word[i].x = i_x-((this.word.length-1)/2)*loadingbitmap[0].getWidth()+loadingbitmap[0].getWidth()*i+d;
							this.word[i].y = i_y;
							this.word[i].inity = i_y;
						}
						return;
					}
					else
					{
						// At most one idle letter starts per frame. Letter 0 may start freely, and
						// any other only once its predecessor's speed has left initspeed, so the
						// letters start in turn.
						for(int k=0; k<this.word.length; k++){
							if(this.word[k].state==0){
								if(k==0 || (k>0&&this.word[k-1].speed!=this.word[k-1].initspeed)){
									this.word[k].state = 1;
									break;
								}
							}
						}
						
						for(int j=0; j<this.word.length; j++){
							// A moving letter is drawn speed pixels off its rest line, and speed
							// grows by 2 per frame. Once the letter falls below the line it snaps
							// back, is marked done and gets its initial speed again.
							if(this.word[j].state==1){
								this.word[j].y=this.word[j].inity+this.word[j].speed;
								this.word[j].speed+=2;
								if(this.word[j].y>this.word[j].inity){
									this.word[j].y = this.word[j].inity;
									this.word[j].state = 2;
									this.word[j].speed = this.word[j].initspeed;
								}
							}
							GameLibrary.DrawBitmap(canvas, loadingbitmap[j], this.word[j].x, this.word[j].y, null, 4, null);
						}
						// The wave restarts with all letters idle only when every letter is done;
						// the loop stops at the first letter still moving or idle.
						for(int ii=0;ii<this.word.length;ii++){
							if(this.word[ii].state==2){
								if(ii==this.word.length-1){
									for(int iii=0;iii<this.word.length;iii++){
										this.word[iii].state = 0;
									}
								}
							}else break;
						} 
					}
				}else{
					paint.setTextSize(20);
					canvas.drawText(wordString, GameSetting.GameScreenWidth/2, GameSetting.GameScreenHeight/2, paint);
				}
				
				if(loadingSlotbitmap==null)
				{
					loadingSlotbitmap = GameImage.getAutoSizecutBitmap("loadingslot", 1, 2, (byte) 1);
					return;
				}
				int tempy=(int)(loadingbitmap[0].getHeight()+loadingSlotbitmap[0].getHeight()+10*GameConfig.f_zoom);
				GameLibrary.DrawBitmap(canvas, loadingSlotbitmap[0], GameSetting.GameScreenWidth>>1, 
				GameSetting.GameScreenHeight-tempy, null, 4, null);			
				int templength=(int)GameLibrary.getPercent(iTime, loadingSlotbitmap[1].getWidth(), 100);
				// The clip shows only a left-aligned strip templength wide of the fill frame, so
				// the bar fills as iTime rises toward 100.
				canvas.clipRect((GameSetting.GameScreenWidth>>1)-loadingSlotbitmap[1].getWidth()/2, 
						GameSetting.GameScreenHeight-tempy-loadingSlotbitmap[1].getHeight()/2, 
						(GameSetting.GameScreenWidth>>1)-loadingSlotbitmap[1].getWidth()/2+templength, 
						GameSetting.GameScreenHeight-tempy+loadingSlotbitmap[1].getHeight()/2);
				GameLibrary.DrawBitmap(canvas, loadingSlotbitmap[1], GameSetting.GameScreenWidth>>1, 
						GameSetting.GameScreenHeight-tempy, null, 4, null);
			}
			
			canvas.save();
			// The gradient is clipped to the area outside a circle 2 px past r, so the growing
			// hole uncovers what lies beneath; restore keeps this clip off the rings drawn next.
			if(B_state==3)
			{
				Path tempPath = makePath(r+2);
				canvas.clipPath(tempPath, Region.Op.DIFFERENCE);
				LinearGradient linearGradient = new LinearGradient(
	  					0,
	  					0,
	  					GameSetting.GameScreenWidth,
	  					GameSetting.GameScreenHeight,
						-16340245,
						-4069901, Shader.TileMode.CLAMP);
				Paint paint2 = new Paint();
				paint2.setShader(linearGradient);
				canvas.drawPaint(paint2);				
			}			
			canvas.restore();
			drawRing(canvas,0,r,Color.rgb(129, 207, 238), 40, B_state==3?Paint.Style.STROKE:Paint.Style.FILL );
			drawRing(canvas,1,r+(B_state==3?16:10),Color.rgb(129, 207, 238), 20, Paint.Style.STROKE );
		}
	}
	PathEffect peffect;
	private void drawRing(Canvas canvas, int kind,int r,int color, int strokewidth, Paint.Style style ){
		Paint p = new Paint();
		p.setStyle(style);
		if(B_state!=2)
		{
			p.setStrokeWidth(strokewidth);
			Path line=makePath(r);
			p.setPathEffect(peffect);
			if(kind==0)
			{
				LinearGradient linearGradient = new LinearGradient(
	  					0,
	  					0,
						GameSetting.GameScreenWidth,
						GameSetting.GameScreenHeight,
						-16340245,
						-4069901, Shader.TileMode.CLAMP);
				p.setShader(linearGradient);
			}
			else
			{
				p.setColor(color);				
			}
			canvas.drawPath(line, p);
		}
	}
	
	private Path makePath(final int r) {
		Path p = new Path();
		p.addCircle(GameSetting.GameScreenWidth/2, GameSetting.GameScreenHeight/2,r, Path.Direction.CCW);
		p.close();
		return p;
	}

	/**
	 * Stages 1 and 3 grow r by a speed that rises 3 per tick, so r runs 0, 3, 9, 18, 30 until it
	 * passes the larger screen side; then r and speed reset for the next stage.
	 */
	@Override
	public void run() {
		int limit;
		if(GameSetting.GameScreenWidth>GameSetting.GameScreenHeight)
		{
			limit=GameSetting.GameScreenWidth;
		}
		else
		{
			limit=GameSetting.GameScreenHeight;
		}
		moveangle+=5;
		if(moveangle>360)
			moveangle -= 360;		
		switch(B_state){
			case 1:		
				GameMedia.pauseMusic();
				r += i_speed;
				i_speed+=3;
				if(r>limit){
					r=limit;
					B_state = 2;
					r=0;
					i_speed=0;
				}
				
			break;
			case 2:
				iTime++;
				if(iTime>Loading.Time){
					iTime = Loading.Time;
				}
				if(iTime>=100){
					iTime = 100;
					// At 100 the bar holds until waittime ticks times GameConfig.getSleepTime()
					// reach 1000, which is 20 ticks with a sleep time of 50.
					if(waittime*GameConfig.getSleepTime()/1000>=1){
						B_state = 3;
						waittime = 0;
						iTime = 0;
						Loading.Time = 0;
					}else{
						waittime++;
					}
				}
				
			break;
			case 3:
				r+=i_speed;
				i_speed+=3;
				if(r>limit){
					
					r=limit;
					B_state = 4;
					r=0;
					i_speed=0;
					// Setting freed bitmaps to null makes paint reload them on the next load.
					GameImage.delImageArray(loadingbitmap);
					GameImage.delImage(loadingbg);
					GameImage.delImage(loadingbg2);
					 GameImage.delImageArray(loadingSlotbitmap);
					loadingbitmap = null;
					loadingbg = null;
					loadingbg2 = null;
					loadingSlotbitmap = null;
					
				}
		}
	}
	@Override
	public byte getLoadingState() {
		return B_state;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;
	}
	@Override
	public void onTouchEvent(MotionEvent event) {
	}
	@Override
	public void reset() {
	}
	@Override
	public byte release() {
		return 0;
	}
	@Override
	public void Release() {
		
	}
}
