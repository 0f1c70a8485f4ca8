/*
 * Null-tolerant helpers for emptiness checks, conversion to string and integer, and short toasts.
 */
package com.valteza.doctor.Utils;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

/**
 * 常用工具方法
 */
public class Util {

	public static boolean isEmpty(String str) {
		// A string made only of spaces has a length above 0, so it does not count as empty.
		return str == null || str.length() == 0;
	}

	public static boolean isEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}

	/** null 返回 "" */
	public static String toString(Object obj) {
		return obj == null ? "" : String.valueOf(obj);
	}

	/** 转为整数，无法转换时返回 0 */
	public static int toInteger(Object obj) {
		// Numbers are truncated by intValue: 3.9 gives 3, and 3000000000L wraps to -1294967296.
		// Strings are trimmed, so " 42 " gives 42, while "4.5", null and out-of-range text give 0.
		if (obj instanceof Number) {
			return ((Number) obj).intValue();
		}
		String str = toString(obj).trim();
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static void toastMessage(Context context, String message) {
		MyToast.DefaultmakeText(context, message, Toast.LENGTH_SHORT);
	}
}
