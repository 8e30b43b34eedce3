/*
 * Background service that cannot be bound: onCreate keeps the first context in a static field and
 * starts one daemon Timer with two repeating tasks, one fetching a push message right away and
 * then every message interval and showing it as a notification, the other uploading user info
 * every user-info interval after a first wait of one interval. onDestroy cancels the timer, which
 * stops both tasks. The static device fields are read by HttpConnect.getParams when it builds
 * queries.
 */
package com.quaridex.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.demo.push.PushMessageActivity;
import com.demo.push.R;
import com.quaridex.data.MessageInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 推送服务：定时拉取推送消息并通知，定时上传用户信息
 */
public class PushService extends Service {
	public static String IMEI = null;
	public static String Model = null;
	public static long GAMEID = 0;
	public static String VersionName = null;
	public static Context context = null;
	public static Location User_Location = null;
	private Timer timer = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (context == null) {
			context = this;
		}
		//间隔的单位是毫秒；用户信息在PushApplication.init时已上传过一次
		long messageInterval = Long.parseLong(getString(R.string.get_push_message_interval));
		// Both intervals come from string resources in milliseconds; a value that is not a number
		// makes Long.parseLong throw here.
		long userInfoInterval = Long.parseLong(getString(R.string.get_upload_user_info_interval));
		// One Timer thread runs both tasks, so a slow fetch delays the upload; as a daemon it does
		// not keep the process alive.
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			public void run() {
				MessageInfo mInfo = PushApplication.pushMessage(PushService.this);
				if (mInfo != null && mInfo.isPushMessage()) {
					showNotification(mInfo);
				}
			}
		}, 0, messageInterval);
		timer.schedule(new TimerTask() {
			public void run() {
				PushApplication.uploadUserInfo();
			}
		}, userInfoInterval, userInfoInterval);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	//发通知，点开后进入PushMessageActivity
	private void showNotification(MessageInfo mInfo) {
		Intent i = new Intent(this, PushMessageActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra(PushMessageActivity.Title, mInfo.getMessageTitile());
		i.putExtra(PushMessageActivity.Content, mInfo.getMessageContent());
		i.putExtra(PushMessageActivity.DownloadUrl, mInfo.getMessageURL());
		i.putExtra(PushMessageActivity.PictureUrl, mInfo.getMessagePictureURL());
		i.putExtra(PushMessageActivity.SmallPictureUrl, mInfo.getPreviewPictureURL());
		i.putExtra(PushMessageActivity.IconUrl, mInfo.getIconUrl());
		i.putExtra(PushMessageActivity.MidTitile, mInfo.getMidTitle());
		// Request code 0 with FLAG_UPDATE_CURRENT makes a new message replace the extras of any
		// earlier pending intent.
		PendingIntent pi = PendingIntent.getActivity(this, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification n = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setTicker(mInfo.getMessageTitile())
				.setContentTitle(mInfo.getMessageTitile())
				.setContentText(PushApplication.toContent(mInfo.getMessageContent()))
				.setContentIntent(pi)
				.setAutoCancel(true)
				.getNotification();
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 1 means each new notification replaces the previous one instead of stacking.
		nm.notify(1, n);
	}
}
