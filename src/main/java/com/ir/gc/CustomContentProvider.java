/*
 * Static wrapper around the native "anticopy" library for storing and reading values. Each call
 * first makes sure jac_store.dat exists in the app's files directory, copying it from assets on
 * first use. It then calls the native function with the package name, the telephony device ID, the
 * key and the content ID.
 */
package com.ir.gc;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CustomContentProvider { // 封裝程

	static {
		// Runs when the class is first used, so the native methods are linked before any call; if
		// the library cannot be loaded, class initialisation fails.
		System.loadLibrary("anticopy");
	}

	public static int setContentValue(Context ct, String key, String conID,String conValue) {
		TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);

		// The existence check uses this hand-built path, while the copy goes through
		// openFileOutput into the app's private files directory; the check only finds the copy
		// when those two locations match.
		String targetPath = "/data/data/" + ct.getPackageName() + "/files/";
		String targetFileName = "jac_store.dat";
		try {
			File f = new File(targetPath + targetFileName);

			if (!f.exists()) { // 檢查檔案是否存

				InputStream is = ct.getAssets().open(targetFileName); // file is inputStream

				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();

				FileOutputStream fos = ct.openFileOutput(targetFileName,Context.MODE_PRIVATE); // 開檔
				fos.write(buffer); // 寫檔
				fos.close(); // 關檔
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return nSetContentValue(ct.getPackageName(), tm.getDeviceId(), key,conID, conValue);
	}

	/**
	 * Same asset-seeding step as setContentValue, then a native read of the value for the key and
	 * content ID.
	 */
	public static String getContentValue(Context ct, String key, String conID) {
		TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);

		String targetPath = "/data/data/" + ct.getPackageName() + "/files/";
		String targetFileName = "jac_store.dat";
		try {
			File f = new File(targetPath + targetFileName);

			if (!f.exists()) { // 檢查檔案是否存

				InputStream is = ct.getAssets().open(targetFileName); // file is inputStream

				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();

				FileOutputStream fos = ct.openFileOutput(targetFileName,Context.MODE_PRIVATE); // 開檔
				fos.write(buffer); // 寫檔
				fos.close(); // 關檔
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return nGetContentValue(ct.getPackageName(), tm.getDeviceId(), key,conID);
	}

	private static native int nSetContentValue(String packageName, String deviceId, String key, String conID, String conValue);

	private static native String nGetContentValue(String packageName, String deviceId, String key, String conID);
}
