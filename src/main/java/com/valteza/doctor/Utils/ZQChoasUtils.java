/*
 * Returns the class name of the top activity in the most recent task from ActivityManager and
 * prints it to standard output.
 */
package com.valteza.doctor.Utils;

import android.app.ActivityManager;
import android.content.Context;

public class ZQChoasUtils {
	// 获取当前activity
	public static String getRunningActivityName(Context mcontext) {
		String runningActivity = ((ActivityManager) mcontext
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity
				.getClassName();
		System.out.println("当前界面========" + runningActivity);
		return runningActivity;

	}

}
