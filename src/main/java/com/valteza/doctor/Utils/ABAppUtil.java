/*
 * Static helpers: one hides the soft keyboard for an activity's focused view, the other reads the
 * app package's version name.
 */
package com.valteza.doctor.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valteza.doctor.Bean.Token;

/**
 * 应用相关工具
 */
public class ABAppUtil {

	/** 隐藏软键盘 */
	public static void hideSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing happens.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 应用的版本名，取不到时返回 "0" */
	public static String getAppVersion(Context context) {
		if (context == null) {
			// A null context is replaced by the one returned by Token.getMcontext().
			context = Token.getMcontext();
		}
		try {
			String versionName = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName == null ? "0" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// "0" is returned both for a null versionName and for a package that cannot be found.
			return "0";
		}
	}
}
