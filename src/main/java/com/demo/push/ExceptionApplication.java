/*
 * Installs a UEHandler as the process-wide default handler for uncaught exceptions when the
 * application starts, and exposes an error-log file path on external storage.
 */
package com.demo.push;

import android.app.Application;
import android.os.Environment;

/**
 * 全局程序类
 * 
 */
public class ExceptionApplication extends Application {
	
	/**
	 * 错误日志的存储位置
	 */
	public static final String PATH_ERROR_LOG = Environment
			.getExternalStorageDirectory() + "/error.txt";
	private UEHandler ueHandler;
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		ueHandler = new UEHandler();
		Thread.setDefaultUncaughtExceptionHandler(ueHandler);// 程序崩溃时触发线程
	}

	
}
