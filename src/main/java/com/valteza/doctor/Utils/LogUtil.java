/*
 * Writes info-level log lines, tagged either with the calling class's simple name or with the
 * fixed tag LogUtil.
 */
package com.valteza.doctor.Utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

	private static final String TAG = "LogUtil";

	public static void info(Class<?> clazz, String msg, int level) {
		Log.i(clazz.getSimpleName(), msg);
	}

	public static void info(String msg, int level) {
		Log.i(TAG, msg);
	}
}
