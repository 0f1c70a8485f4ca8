/*
 * Shows a Toast at once, using Token.getMcontext when no context is given. The shown Toast is
 * returned, so a caller can still cancel it.
 */
package com.valteza.doctor.Utils;

import android.content.Context;
import android.widget.Toast;

import com.valteza.doctor.Bean.Token;

/**
 * 弹出Toast：DefaultmakeText 显示并返回这个Toast
 */
public class MyToast {

	public static Toast DefaultmakeText(Context context, String text, int duration) {
		Toast toast = Toast.makeText(context == null ? Token.getMcontext() : context, text, duration);
		toast.show();
		return toast;
	}
}
