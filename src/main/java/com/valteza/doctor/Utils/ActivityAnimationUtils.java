/*
 * Starts or finishes an Activity, then swaps in the platform fade-in and fade-out animations.
 * overridePendingTransition has to follow the start or finish call directly to take effect.
 */
package com.valteza.doctor.Utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 带切换动画的打开 / 关闭界面
 */
public class ActivityAnimationUtils {

	public static void startNewActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void finish(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
