/*
 * Crash handler that renders an uncaught exception's stack trace to text, logs it, appends it with
 * a timestamp to an error-log file and then hands the exception to the handler that was the
 * default when this object was built.
 */
package com.demo.push;

import android.text.format.Time;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class UEHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	private File fileErrorLog;

	/**
	 * The previous default handler is captured here, at construction, so uncaughtException can
	 * forward to it at the end.
	 */
	public UEHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		fileErrorLog = new File(ExceptionApplication.PATH_ERROR_LOG);
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		String strEx = null;
		ByteArrayOutputStream baos = null;
		PrintStream ps = null;
		try {
			baos = new ByteArrayOutputStream();
			ps = new PrintStream(baos);
			// The stack trace is printed into an in-memory buffer so it can be logged and written
			// as a single string.
			ex.printStackTrace(ps);
			strEx = new String(baos.toByteArray());
		} catch (Exception eb) {
			eb.printStackTrace();
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 这个Thread可以取得当初与Android系统沟通产生这次error的那个Thread
		long threadId = thread.getId();
		Log.e("ANDROID_LAB",
				"Thread.getName()=" + thread.getName() + " id=" + threadId
						+ " state=" + thread.getState());
		Log.e("ANDROID_LAB", "Error[" + strEx + "]");

		Time t = new Time();
		t.setToNow();
		// Time.month is zero-based, hence the +1; fields are not zero-padded, so a time can look
		// like "2024:3:7:9:5:2".
		strEx = t.year + ":" + (t.month+1) + ":" + t.monthDay + ":" + t.hour
				+ ":" + t.minute + ":" + t.second + "\n" + strEx + "\n";
		write2ErrorLog(fileErrorLog, strEx);
		// Forwarding happens last, after the log file has been written.
		defaultHandler.uncaughtException(thread, ex);
	}

	private void write2ErrorLog(File file, String content) {
		FileOutputStream fos = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// Append mode, so each crash adds a new entry instead of replacing earlier ones.
			fos = new FileOutputStream(file, true);
			fos.write(content.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
