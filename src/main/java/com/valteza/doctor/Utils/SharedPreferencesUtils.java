/*
 * Stores and reads string values in a single private SharedPreferences file named share_data.
 */
package com.valteza.doctor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valteza.doctor.Bean.Token;

/**
 * 本地保存的字符串参数。Context 为 null 时使用应用的 Context（Token.getMcontext）。
 */
public class SharedPreferencesUtils {

	private static final String FILE_NAME = "share_data";

	public static void setParam(Context context, String key, String value) {
		// commit blocks until the value has been written, unlike apply.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static String getParam(Context context, String key, String defaultValue) {
		// Returns defaultValue when the key has never been set.
		return getPreferences(context).getString(key, defaultValue);
	}

	private static SharedPreferences getPreferences(Context context) {
		if (context == null) {
			context = Token.getMcontext();
		}
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}
}
