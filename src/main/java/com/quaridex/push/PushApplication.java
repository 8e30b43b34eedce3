/*
 * Ties a game activity to a set of server requests. init stores the activity, fills PushService's
 * device fields, starts PushService if it is not already running, loads more-game data and icons
 * on a worker thread, and then checks for an update. Each network helper first tests connectivity
 * with HttpConnect.netCheckIn, then calls sendUrl with a URL string resource and an
 * XMLContentHandler request code, and on success casts XMLContentHandler.getResponse() to the type
 * it expects. Most helpers go through instance, so init must run before them.
 */
package com.quaridex.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.demo.push.ExitActivity;
import com.demo.push.InputNameActivity;
import com.demo.push.PushMessageActivity;
import com.demo.push.R;
import com.demo.push.RankActivity;
import com.quaridex.data.AppInfo;
import com.quaridex.data.GameInfo;
import com.quaridex.data.MessageInfo;
import com.quaridex.data.MyScore;
import com.quaridex.data.PlayerInfo;

import java.util.ArrayList;
import java.util.List;

public class PushApplication {

	/**
	 * The activity given to init; dialogs, intents and resource lookups go through it, and it
	 * stays null until init runs.
	 */
	public static Activity instance = null;
	public static HttpConnect httpConnect = null;
	/**
	 * Built once in init for instance and reused by updateAPP for the update dialog.
	 */
	private static AlertDialog.Builder aPPBuilder = null;
	public static Location location = null;

	public static final String Result = "Result";
	public static final int ResultCode = 100;
	/**
	 * Score and PlayName start at -1 and empty and are overwritten by uploadScore just before its
	 * request.
	 */
	public static long Score = -1;
	public static String PlayName = "";
	/**
	 * Row count for the newest-score request; getNewestScore only replaces it with a size of 10 or
	 * less, so it starts at 10.
	 */
	public static int Size = 10;
	private static ProgressDialog pb = null;

	//初始化。
	public static void init(Activity activity) {
		httpConnect = new HttpConnect();
		instance = activity;
		PushService.IMEI = getIEMIStatus(instance);
		Log.i("info","IMEI ="+PushService.IMEI);
		PushService.Model = android.os.Build.MODEL;
		Log.i("info","Model ="+PushService.Model);
		// game_id must be a numeric string resource; otherwise Long.parseLong throws and init
		// stops before the service is started.
		PushService.GAMEID = Long.parseLong(instance.getString(R.string.game_id));
		Log.i("info","GameId ="+PushService.GAMEID);
		PushService.VersionName = getVersionName(instance);
		Log.i("info","version ="+PushService.VersionName);
		aPPBuilder = new AlertDialog.Builder(instance);
		startService();
		// getMoreGameIcon reads ExitActivity.listGameInfos, so it has to run after getMoreGame,
		// and this thread keeps that order.
		new Thread() {
			public void run() {
				uploadUserInfo();
				ExitActivity.listGameInfos = getMoreGame();
				ExitActivity.listGameIcons = getMoreGameIcon();
			}
		}.start();
		// updateAPP starts its own thread, so init returns without waiting for either background
		// task.
		updateAPP();
	}

	//获取IEMI
	public static String getIEMIStatus(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = tm.getDeviceId();
		tm.getSimSerialNumber();
		Log.e("DEVICE_ID ", deviceid + " ");
		return deviceid;
	}

	//获取ANDROID_ID
	public static String getAndroidId() {
		// Reads the ANDROID_ID key through the content resolver of instance, so init must have run
		// first.
		String id = Settings.System.getString(
				instance.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		Log.e("ANDROID_ID", id + " ");
		return id;
	}

	//检查是否更新
	private static AppInfo updateVersion() {
		AppInfo aInfo = null;
		HttpConnect httpConnect = new HttpConnect();
		// Returns null both when the network is down and when the request fails, so the caller
		// cannot tell the two cases apart.
		if (!HttpConnect.netCheckIn(instance)) {
			return null;
		}
		if (httpConnect.sendUrl(instance.getString(R.string.checkversion_url),
				XMLContentHandler.getVersionCode, 1)) {
			aInfo = (AppInfo) XMLContentHandler.getResponse();
		} else {
			aInfo = null;
		}
		return aInfo;
	}

	//上传用户信息
	public static boolean uploadUserInfo() {
		HttpConnect httpConnect = new HttpConnect();
		boolean b = false;
		// Falls back to the init activity while PushService.context is still null, so this can run
		// from the activity or from the service.
		if (PushService.context == null) {
			PushService.context = instance;
		}
		if (!HttpConnect.netCheckIn(PushService.context)) {
			return b;
		}
		// Success needs both a completed request and Result text that is exactly true; the handler
		// stores that text as a String.
		if (httpConnect.sendUrl(
				PushService.context.getString(R.string.uploaduserinfo_url),
				XMLContentHandler.UploadUserInfoCode, 1)
				&& String.valueOf(XMLContentHandler.getResponse()).equals("true")) {
			PushService.User_Location = null;
			b = true;
		}
		return b;
	}

	//主动拉数据
	public static MessageInfo pushMessage(Context c) {
		HttpConnect httpConnect = new HttpConnect();
		MessageInfo mInfo = null;
		if (!HttpConnect.netCheckIn(c)) {
			return mInfo;
		}
		if (httpConnect.sendUrl(c.getString(R.string.pushmessage_GID_url),
				XMLContentHandler.PushMessageCode, 1)) {
			mInfo = (MessageInfo) XMLContentHandler.getResponse();
		}
		return mInfo;	
	}

	//获取服务器时间
	public static long getServerTime() {
		HttpConnect httpConnect = new HttpConnect();
		long ServerTime = -1;
		if (!HttpConnect.netCheckIn(instance)) {
			return ServerTime;
		}
		if (httpConnect.sendUrl(instance.getString(R.string.servertime_url),
				XMLContentHandler.getServerTimeCode, 1)) {
			// The value is treated as seconds and multiplied by 1000 to get milliseconds, so
			// 1700000000 becomes 1700000000000; non-numeric text makes parseLong throw.
			ServerTime = Long.parseLong(String.valueOf(XMLContentHandler.getResponse()));
			ServerTime = ServerTime * 1000;
		}
		return ServerTime;
	}

	//开启服务
	public static void startService() {
		// The service is started only when no PushService is found running, and
		// PushService.context is set only on that branch.
		if (!isServiceRunning(instance)) {
			instance.startService(new Intent(instance, PushService.class));
			PushService.context = instance;
		}
	}

	//服务是否在运行
	public static boolean isServiceRunning(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The check matches the fully qualified class name against every running service the
		// ActivityManager reports.
		List<ActivityManager.RunningServiceInfo> list = am
				.getRunningServices(Integer.MAX_VALUE);
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).service.getClassName().equals(
						"com.quaridex.push.PushService")) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	//获取版本号
	public static String getVersionName(Context context) {
		// Stays the literal string null if the package lookup fails.
		String verName = "null";
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;

	}

	//显示更新信息。
	public static void updateAPP() {
		// 版本检查走网络，放在后台线程；对话框回到界面线程显示，界面已关闭则不显示
		new Thread() {
			public void run() {
				// The check runs on this worker thread, and only the dialog work is posted back to
				// the UI thread.
				final AppInfo aInfo = updateVersion();
				instance.runOnUiThread(new Runnable() {
					public void run() {
						if (aInfo != null && !instance.isFinishing()) {
							if (aInfo.isNeedUpdate()) {
								aPPBuilder.setTitle(aInfo.getTitle());
								// Information uses | as a line separator, and toContent turns each
								// one into a newline before the prompt string is appended.
								aPPBuilder.setMessage(toContent(aInfo.getInformation()
										+ instance.getString(R.string.p_isUpdate)));
								aPPBuilder.setPositiveButton(
										instance.getString(R.string.p_yes),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												dialog.dismiss();
												// The APK file name is app_name followed by the
												// server version, so Game and 1.2 give Game1.2.apk;
												// the download callback ignores its result.
												DownLoad.download(aInfo.getDownloadURL(),
														instance.getString(R.string.app_name) + aInfo.getVersion() + ".apk",
														instance, 
														true,
														new DownloadState() {
															public void onDownloadState(boolean b) {
															}									
													});
												Toast.makeText(instance,
														instance.getString(R.string.p_downloading),
														Toast.LENGTH_SHORT).show();
											}

										});
								aPPBuilder.setNegativeButton(
										instance.getString(R.string.p_no),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												// When the update is required, declining closes the
												// activity instead of just the dialog.
												if (aInfo.isMustUpdate()) {
													instance.finish();
												} else {
													dialog.dismiss();
												}
											}
										});
								aPPBuilder.show();
							}
						}
					}
				});
			}
		}.start();
	}

	//上传分数
	public static boolean uploadScore(long score, String playName) {
		HttpConnect httpConnect = new HttpConnect();
		boolean b = false;
		if (!HttpConnect.netCheckIn(instance)) {
			return b;
		}
		// Score and PlayName are stored only after the network check passes, so an offline call
		// leaves the previous values in place.
		PushApplication.Score = score;
		PushApplication.PlayName = playName;
		if (httpConnect.sendUrl(instance.getString(R.string.uploadScore_url),
				XMLContentHandler.uploadScoreCode, 1)) {
			// The handler stores the text of the boolean element; only true, in any letter case,
			// gives true.
			b = new Boolean(String.valueOf(XMLContentHandler.getResponse())).booleanValue();
		}
		return b;
	}
	//获取该玩家的分数信息
	public static MyScore getMyScore(Context c) {
		HttpConnect httpConnect = new HttpConnect();
		MyScore mScore = null;
		if (!HttpConnect.netCheckIn(c)) {
			return mScore;
		}
		if (httpConnect.sendUrl(c.getString(R.string.getmyscore_url),
				XMLContentHandler.getMyScoreCode, 1)) {
			mScore = (MyScore) XMLContentHandler.getResponse();
		}
		return mScore;
	}
	//获取动态排行数据
	public static List<PlayerInfo> getNewestScore(int size) {
		HttpConnect httpConnect = new HttpConnect();
		List<PlayerInfo> list = null;
		if (!HttpConnect.netCheckIn(instance)) {
			return list;
		}
		// A size above 10 is ignored and the previous Size is kept, so 25 leaves 10; zero and
		// negative values are stored as given.
		if(size <= 10)
			PushApplication.Size = size;
		if (httpConnect.sendUrl(instance.getString(R.string.getnewestscore_url),
				XMLContentHandler.getNewestScoreCode, 1)) {
			// The handler publishes the list only at the closing ArrayOfUserPointInfo tag, so a
			// reply without that tag returns null here.
			list = (List<PlayerInfo>) (XMLContentHandler.getResponse());
		}
		return list;
	}
	//获取更多游戏数据
	public static List<GameInfo> getMoreGame() {
		HttpConnect httpConnect = new HttpConnect();
		List<GameInfo> list = null;
		if (!HttpConnect.netCheckIn(instance)) {
			return list;
		}
		if (httpConnect.sendUrl(instance.getString(R.string.getmoregame_GID_url),
				XMLContentHandler.getMoreGameCode, 1)) {
			list = (List<GameInfo>) (XMLContentHandler.getResponse());
		}
		return list;
	}

	//输入名称界面
	public static void toInputNameerrorView(long score){
		Intent i = new Intent(instance, InputNameActivity.class);
		i.putExtra("Score", score);
		// Request code 1 lets the calling activity recognise this result when it comes back.
		instance.startActivityForResult(i, 1);
	
	}
	//排行界面
	public static void toRankView(){
		Intent i = new Intent(instance, RankActivity.class);
		instance.startActivity(i);
	}
	
	/**
	 * Fetches each icon in list order and skips any that come back null, so the bitmap list can be
	 * shorter than the game list; returns null when no game list was loaded.
	 */
	private static List<Bitmap> getMoreGameIcon() {
		List<Bitmap> listBmps = new ArrayList<Bitmap>();
		if (ExitActivity.listGameInfos != null) {
			for (int i = 0; i < ExitActivity.listGameInfos.size(); i++) {
				Bitmap bmp = PushMessageActivity.getBitMap(instance, ExitActivity.listGameInfos.get(i).getIconUrl());
				if (bmp != null) {
					listBmps.add(bmp);
				}
			}
			return listBmps;
		} else {
			return null;
		}
	}

	//调到退出界面
	public static void toExit(GameToExit _gte){
		// The exit callback is handed to ExitActivity before that activity is started.
		ExitActivity.setGameToExit(_gte);
		Intent i = new Intent(instance, ExitActivity.class);
		instance.startActivity(i);
	}
	
	/**
	 * Turns every | into a newline without adding one at the end, so a|b|c gives three lines;
	 * split drops trailing empty parts, so a|b| gives two lines, and a null str throws.
	 */
	public static String toContent(String str) {
		String str1 = "";
		String[] temp=str.split("\\|");
		for(int i=0;i<temp.length;i++){
			str1+=temp[i];
			if(i==(temp.length-1)){
				break;
			}
			str1+="\n";
		}
		return str1;
	}

}
