/*
 * Android entry activity that sets up the game engine and passes lifecycle, billing and tick
 * callbacks on to game code. start reads the SIM subscriber ID to pick a billing mode in lll and
 * starts the engine with LoadingMoudule and a 480x800 design size. It then derives zoom factors
 * from the real screen, replaces the design size with the real one, creates the shared ad helper
 * and chooses the first module. Pause, Resume and Destory use burstlyAdverting, so they rely on
 * start having run. smsOK grants the reward for a completed purchase and saves.
 */
package com.fentera.growaway_360;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.bridetra.util.Keygen;
import com.fentera.sign.SocoSign;
import com.socoGameEngine.Config;
import com.socoGameEngine.GameConfig;
import com.socoGameEngine.GameLogo;
import com.socoGameEngine.GameManager;
import com.socoGameEngine.GameMedia;
import com.socoGameEngine.LogShow;
import com.socoGameEngine.MainActivity;
import com.quaridex.push.PushApplication;
import com.tendcloud.tenddata.TCAgent;

public class Main extends MainActivity {
	/**
	 * Billing mode chosen in start, 1 by default; only when it is 1 does start initialize
	 * GameInterface.
	 */
	static int lll = 1;
	static String ddddString = "";
	LoadingMoudule loadingMoudule = new LoadingMoudule();
	GameEquipMent2 gameEquipMent;
	Dialog ddDialog = null;


	public static void initsound() {
		GameMedia.loadSounds(new int[] { R.raw.light, R.raw.boom, R.raw.buy,
				R.raw.changeitem, R.raw.click, R.raw.diemetal,
				R.raw.dienormal, R.raw.dropitem, R.raw.droppickup,
				R.raw.enemyatk, R.raw.fly, R.raw.getreward, R.raw.hurt,
				R.raw.hyper, R.raw.icebreak, R.raw.jump, R.raw.ice,
				R.raw.putitem, R.raw.reload, R.raw.shock, R.raw.shoot,
				R.raw.skill, R.raw.stageoff, R.raw.stageon, R.raw.stonedie,
				R.raw.summon, R.raw.timeup, R.raw.touch, R.raw.touchwall, R.raw.wind,
				R.raw.hyperboom, R.raw.fire, R.raw.gotoequip,
				R.raw.startstage, R.raw.atk, R.raw.die, R.raw.eat,
				R.raw.equip, R.raw.gamblelose, R.raw.gamblereward,
				R.raw.gamblewin, R.raw.ketchup, R.raw.result, R.raw.stun,
				R.raw.winding, R.raw.fog , R.raw.recover ,R.raw.scare,
				R.raw.intoground,R.raw.weatherlight,R.raw.charge,R.raw.kapian});
	}

	@Override
	public void ConfigurationChanged(Configuration arg0) {
	}

	@Override
	public void Destory() {
		burstlyAdverting.onDestroy();
	}

	/**
	 * Hides the ad. Only when no pause screen is up and nothing is loading does it also pause
	 * banner events and hand a new GamePause2 module to GameManager.
	 */
	@Override
	public boolean Pause() {		
		burstlyAdverting.onHide();
		if(GamePause2.B_Pausestate==0&&GameManager.getLoadState()==0){
			burstlyAdverting.bannerExternalEventsPause();

			GameManager.forbidModule(new GamePause2(GamePause2.B_MobilePause));
		}
		return false;
	}

	public static BurstlyAdverting burstlyAdverting;

	/**
	 * Returns true only when GameBegin2.i_musicstate is 1; moving it to 2 makes the opening track
	 * start once, not on every resume.
	 */
	@Override
	public boolean Resume() {
		if ((GameSetting.eaAbout)) {
			GameMedia.resumeMusic();
			GameSetting.eaAbout = false;
		}
		burstlyAdverting.onShow();
		boolean result = false;
		if (GameBegin2.i_musicstate == 1) {
			GameMedia.playMusic2(R.raw.gamebegin, true, true);
			GameBegin2.i_musicstate = 2;
			result = true;
		}
		return result;
	}

	@Override
	public void receiveMessage(int flag) {
		GameHandler.receiveMessage(flag);
	}

	int i_time=0;
	@Override
	public void start() {
		
		
		// The subscriber ID prefix picks lll. Where one prefix fits two modes, the Config flags
		// decide between them, and a null ID or an unmatched prefix leaves lll unchanged.
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);  
	       String imsi = telManager.getSubscriberId();  	       
	       if (imsi != null) {  	              
	    	   if (imsi.startsWith("46000") || imsi.startsWith("46002"))  	            {
	    		   if (Config.bMobile){	    			   
				   lll = 1;
	    		   } else if (Config.bUnicom){
	    			   lll = 2;
	    		   }		        	  
	    	    } else if (imsi.startsWith("46001")){   
	    	    	if (Config.bUnicom){
	    	    		lll = 2;
	    	    	} else if (Config.bMobile){
	    	    		lll = 1;
	    	    	}
	    	    } else if (imsi.startsWith("46003")) {  	                   
	    	    	lll = 3;
	    	    }  
		       }	
		SocoSign.checkCR(getPackageName(), this);
		PushApplication.init(this);
		if(lll==1)
		{		
			GameInterface.initializeApp(this);
		}
		GameSetting.Language="zh";
		GameWord.useLanguage=0;
		
		waibu=false;
		if (GameSetting.isFlurry) {
			if (GameSetting.isandroidJishu) {
			}
		}

		// Design size the engine is started with; it is replaced by the real screen size below.
		GameSetting.GameScreenWidth=480;
		GameSetting.GameScreenHeight=800;
		MainActivity.initGame(this, loadingMoudule, 0,
				GameSetting.GameScreenWidth, GameSetting.GameScreenHeight);
		initsound();

		// On API level HONEYCOMB_MR1 the usable height is cut by 45 before the zoom factors are
		// derived.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1) {
			GameConfig.GameScreen_Height-=45;
		}
				
		
		GameConfig.b_showMemory = false;
		
		
		GameConfig.b_PngRead=true;

		
		GameManager.setAnti(false);
		LogShow.SHOWLOG = false;

		// Zoom factors must be taken before the design size is overwritten: a 720x1280 screen
		// gives 720/480 = 1.5 and 1280/800 = 1.6.
		GameSetting.f_zoomx=GameConfig.GameScreen_Width/(float)GameSetting.GameScreenWidth;
		GameSetting.f_zoomy=GameConfig.GameScreen_Height/(float)GameSetting.GameScreenHeight;

		GameSetting.GameScreenWidth=GameConfig.GameScreen_Width;
		GameSetting.GameScreenHeight=GameConfig.GameScreen_Height;
		
		System.out.println("clpqy:GameConfig.f_zoom="+GameConfig.f_zoom
				+"GameSetting.f_zoomx="+GameSetting.f_zoomx
				+" GameSetting.f_zoomy="+GameSetting.f_zoomy
				+" GameScreen_Width="+GameConfig.GameScreen_Width
				+" GameScreen_Height="+GameConfig.GameScreen_Height);
		
		this.setContentView(GameManager.getGameManager());

	    burstlyAdverting = new BurstlyAdverting();
		burstlyAdverting.init(GameManager.getGameManager(), this);
		// Saved data is loaded first, because GameData2.tishi decides whether GameMianze or the
		// logo leading to GameBegin2 comes first.
		if(GameSetting.b_logo){		
			GameData2 gameData2 = new GameData2();
			gameData2.loadGame();
			if(PaopaoApplication.isplayplus&&GameData2.tishi){
				GameManager.ChangeModule(new GameMianze());
			}else {
				GameBegin2.gotoGamemap2=false;				
				GameManager.ChangeModule(new GameLogo(new GameBegin2()));
			}
		}

		
		// Passes LoadingMoudule's static tip order to Library2.RandomArray with 20.
		Library2.RandomArray(LoadingMoudule.tipindex, 20);
		
		initDianXin();
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode, KeyEvent event) {
		return false;
	}

	/**
	 * keyUp resets backstate and never consumes the key.
	 */
	int backstate=0;
	@Override
	public boolean keyUp(int keycode, KeyEvent arg1) {
		backstate=0;
		return false;
	}
	public void gotoMenu() {
	}

	public void openGameModel(String Url) {
	}


	
	
	public static String DianXin00;
	public static String DianXin01;
	public static String DianXin02;
	public static String DianXin03;
	public static String DianXin04;
	public static String DianXin05;
	public static String DianXin06;
	
	/**
	 * Each DianXin string joins three string resources in order, _01 then _02 then _03.
	 */
	private void initDianXin() {				

			DianXin00 = getString(R.string.dianxin_00_01) + getString(R.string.dianxin_00_02) + getString(R.string.dianxin_00_03);			
				DianXin01 = getString(R.string.dianxin_01_01) + getString(R.string.dianxin_01_02) + getString(R.string.dianxin_01_03);
				DianXin02 = getString(R.string.dianxin_02_01) + getString(R.string.dianxin_02_02) + getString(R.string.dianxin_02_03);	
				DianXin03 = getString(R.string.dianxin_03_01) + getString(R.string.dianxin_03_02) + getString(R.string.dianxin_03_03);	
				DianXin04 = getString(R.string.dianxin_04_01) + getString(R.string.dianxin_04_02) + getString(R.string.dianxin_04_03);	
				DianXin05 = getString(R.string.dianxin_05_01) + getString(R.string.dianxin_05_02)+ getString(R.string.dianxin_05_03);	
				DianXin06 = getString(R.string.dianxin_06_01) + getString(R.string.dianxin_06_02) + getString(R.string.dianxin_06_03);			
		
	}
	
	/**
	 * Grants the reward tied to the fee name: gems for B, C and D, and gems, money and unlocked
	 * items for E, F and G. When Config.bBaiduLink is set, A opens a browser page keyed by the
	 * device ID. Every call, matched or not, ends with a save.
	 */
	@Override
	public void smsOK(String feeName) {
		if(feeName.equals("Mode_A")){
			if (Config.bBaiduLink)
			{
	            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://duokoo.baidu.com/wap/?pageid=Adstidla&drawid=" + new Keygen().generate(getIEMIStatus(getActivity()))));
	            it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
	            MainActivity.getActivity().startActivity(it);
			}
			TCAgent.onEvent(getActivity(),"电信激活关卡","电信激活关卡");
		} else if(feeName.equals("Mode_B")){
			GameData.addgem(10);
			TCAgent.onEvent(getActivity(),"电信1元宝石","电信1元宝石");
		} else if(feeName.equals("Mode_C")){
			GameData.addgem(25);
			TCAgent.onEvent(getActivity(),"电信2元宝石","电信2元宝石");
		} else if(feeName.equals("Mode_D")){
			GameData.addgem(70);
			TCAgent.onEvent(getActivity(),"电信5元宝石","电信5元宝石");
		} else if(feeName.equals("Mode_E")){
			TCAgent.onEvent(getActivity(),"电信蔬菜小礼盒","电信蔬菜小礼盒");
			GameData.addgem(18);
			GameData.addmoney(1000);
			GameData.additem((short)9, (short)5);
			GameData.setItemIsOpen(9, 1);
		} else if(feeName.equals("Mode_F")){
			TCAgent.onEvent(getActivity(),"电信特权大礼包","电信特权大礼包");
			GameData.addgem(88);
			GameData.addmoney(3000);
			GameData.additem((short)7, (short)3);
			GameData.additem((short)2, (short)3);
			GameData.setItemIsOpen(7, 1);
			GameData.setItemIsOpen(2, 1);
		} else if(feeName.equals("Mode_G")){
			TCAgent.onEvent(getActivity(),"电信尊享豪华礼包 ","电信尊享豪华礼包 ");
			GameData.addgem(150);
			GameData.addmoney(5000);
			GameData.additem((short)7, (short)5);
			GameData.additem((short)2, (short)5);
			GameData.setItemIsOpen(7, 1);
			GameData.setItemIsOpen(2, 1);
		}

		GameData gd = new GameData();
		gd.saveGame();
	}
	
	@Override
	public void smsCancel(String feeName, int functionNumber) {}
	@Override
	public void smsFail(String feeName, int functionNumber) {}
	
	/**
	 * Returns the telephony device ID, which smsOK passes to Keygen.
	 */
	public static String getIEMIStatus(Context context) {
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    String deviceid = tm.getDeviceId();
	    tm.getSimSerialNumber();

	    return deviceid;
	}

	/**
	 * Clears the GameMedia buffer on every 16th tick: i_time counts up to 16, clears the buffer
	 * and starts over from 0.
	 */
	@Override
	public void run(){
		i_time++;
		if(i_time>15){
			GameMedia.clearBuffer();
			i_time=0;
		}
	}
}
