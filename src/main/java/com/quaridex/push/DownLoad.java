/*
 * Downloads a file on a new thread: download names the target under the external storage root,
 * save streams the HTTP response into it, an APK that saved is handed to the package installer,
 * and the DownloadState callback then gets the result on that same background thread.
 */
package com.quaridex.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程把文件下载到存储卡，apk下载完就打开安装
 */
public class DownLoad {

	public static void download(final String url, final String fileName,
			final Context context, final boolean isApk, final DownloadState state) {
		new Thread() {
			public void run() {
				File file = new File(Environment.getExternalStorageDirectory(), fileName);
				boolean ok = save(url, file);
				if (ok && isApk) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					// The context may not be an Activity, and starting an activity from any other
					// context requires this flag.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
				state.onDownloadState(ok);
			}
		}.start();
	}

	private static boolean save(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Any status but 200 gives false before a file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			file.getParentFile().mkdirs();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int len;
			// Copies in 4096-byte chunks until read returns -1 at the end of the body.
			while ((len = is.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
			fos.close();
			is.close();
			return true;
		} catch (Exception e) {
			Log.e("info", "download " + url + " : " + e);
			return false;
		}
	}
}
